/*
 * Shows a confirm dialog with an optional title, a message and up to two buttons, and forwards
 * button taps to a ConfirmDialogListener. newInstance packs the title, message, cancelable flag
 * and button settings into the arguments Bundle. onCreate reads the button settings back into
 * fields, and onViewCreated binds the views and applies those fields in refreshViews. The message
 * field is filled in restoreState from the base class, and title is also read from the base class.
 */
package com.solvetec.gululu.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;

public class ConfirmDialogFragment extends BaseDialogFragment {

    @Bind(R.id.title) TextView titleTextView;
    @Bind(R.id.message) TextView messageTextView;
    @Bind(R.id.leftButton) Button leftButton;
    @Bind(R.id.rightButton) Button rightButton;
    @Bind(R.id.vertical_bar) View vertical_bar;

    private ConfirmDialogListener listener;
    private String leftButtonText;
    private String rightButtonText;
    private boolean showTitle;
    private boolean showLeftButton;
    private boolean showRightButton;

    private String message;


    /**
     * Values go into the arguments Bundle so that they come back when the system recreates the
     * fragment. The title, message and cancelable helpers belong to the base class, and the button
     * keys are written by putArguments below.
     */
    public static ConfirmDialogFragment newInstance(String title, String message, String leftText,
                                                    String rightText, boolean cancelable,
                                                    boolean hasTitle, boolean hasLeftButton,
                                                    boolean hasRightButton) {
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        putTitle(args, title);
        putMessage(args, message);
        putCancelable(args, cancelable);
        putArguments(args, leftText, rightText, hasTitle, hasLeftButton, hasRightButton);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * Only a callback that implements ConfirmDialogListener is kept. Any other type leaves the
     * current listener unchanged, and while listener is null both click handlers do nothing.
     */
    @Override
    public void setListener(DialogCallback dialogCallback) {
        if (dialogCallback instanceof ConfirmDialogListener) {
            this.listener = (ConfirmDialogListener) dialogCallback;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before content is set on the dialog, so it is called right
        // after the dialog is built rather than later.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before refreshViews, because refreshViews dereferences every bound
        // field.
        ButterKnife.bind(this, view);
        refreshViews();
    }

    /**
     * Hidden parts use GONE, so they take no space. Hiding the left button also hides
     * vertical_bar, while hiding only the right button leaves vertical_bar visible.
     */
    private void refreshViews() {
        if (showTitle) {
            titleTextView.setText(title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        if (showLeftButton) {
            leftButton.setText(leftButtonText);
        } else {
            vertical_bar.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
        }
        if (showRightButton) {
            rightButton.setText(rightButtonText);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        messageTextView.setText(message);
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, so the window is
        // touched only when a dialog exists.
        if (dialog != null) {
            //更改弹出框background
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view to its window
        // itself.
        View rootView = inflater.inflate(R.layout.dialog_confirm, container, false);
        return rootView;
    }

    @OnClick(R.id.leftButton)
    void onLeftBtnClick() {

        if (listener != null) {
            listener.onLeftClick();
        }

    }

    @OnClick(R.id.rightButton)
    void onRightBtnClick() {

        if (listener != null) {
            listener.onRightClick();
        }

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // message is refreshed from the base class after the base class has finished its own
        // restore step.
        this.message = getMessage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must already be set, as newInstance does. A null Bundle would throw inside
        // readArguments.
        readArguments(getArguments());
    }

    /**
     * These keys must match readArguments exactly. A misspelt key silently falls back to the
     * defaults there.
     */
    protected static void putArguments(Bundle args, String leftText, String rightText, boolean hasTitle, boolean hasLeftButton, boolean hasRightButton) {
        args.putString("extra_left_button_text_key", leftText);
        args.putString("extra_right_button_text_key", rightText);
        args.putBoolean("extra_show_title_key", hasTitle);
        args.putBoolean("extra_show_left_button_key", hasLeftButton);
        args.putBoolean("extra_show_right_button_key", hasRightButton);
    }

    /**
     * Missing keys default to empty button text with everything shown. For example, an empty
     * Bundle gives a dialog with a title and two blank-labelled buttons.
     */
    protected void readArguments(Bundle args) {
        this.leftButtonText = args.getString("extra_left_button_text_key", "");
        this.rightButtonText = args.getString("extra_right_button_text_key", "");
        this.showTitle = args.getBoolean("extra_show_title_key", true);
        this.showLeftButton = args.getBoolean("extra_show_left_button_key", true);
        this.showRightButton = args.getBoolean("extra_show_right_button_key", true);

    }


    /**
     * Listener contract
     */
    public interface ConfirmDialogListener extends DialogCallback{

        void onLeftClick();

        void onRightClick();
    }
}
