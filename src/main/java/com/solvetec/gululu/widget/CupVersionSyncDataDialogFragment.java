/*
 * Shows a one-button dialog with an optional title, a message and an image view, and forwards
 * right-button taps to a CupVersionSyncDataDialogListener. newInstance stores the title, message,
 * cancelable flag and right-button settings in the arguments. onCreate reads the button settings,
 * onViewCreated binds the views, and refreshViews applies the settings. message is taken from the
 * base class in restoreState.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;

public class CupVersionSyncDataDialogFragment extends BaseDialogFragment {

    @Bind(R.id.title) TextView titleTextView;
    @Bind(R.id.message) TextView messageTextView;
    @Bind(R.id.rightButton) Button rightButton;
    @Bind(R.id.imageDialog) ImageView imageViewDialog;

    private CupVersionSyncDataDialogListener listener;
    private String rightButtonText;
    private boolean showTitle;
    private boolean showRightButton;

    private String message;


    /**
     * Values are kept in the arguments Bundle so that they come back when the system recreates the
     * fragment. The title, message and cancelable helpers come from the base class.
     */
    public static CupVersionSyncDataDialogFragment newInstance(String title, String message,
                                                    String rightText, boolean cancelable,
                                                    boolean hasTitle,
                                                    boolean hasRightButton) {
        CupVersionSyncDataDialogFragment dialogFragment = new CupVersionSyncDataDialogFragment();
        Bundle args = new Bundle();
        putTitle(args, title);
        putMessage(args, message);
        putCancelable(args, cancelable);
        putArguments(args, rightText, hasTitle, hasRightButton);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * Callbacks of any other type are ignored and leave listener as it was. While listener is
     * null, taps do nothing.
     */
    @Override
    protected void setListener(DialogCallback dialogCallback) {
        if (dialogCallback instanceof CupVersionSyncDataDialogFragment.CupVersionSyncDataDialogListener) {
            this.listener = (CupVersionSyncDataDialogFragment.CupVersionSyncDataDialogListener) dialogCallback;
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before content is set on the dialog, so it is called right
        // after the dialog is built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before refreshViews, which dereferences the bound fields.
        ButterKnife.bind(this, view);
        refreshViews();
    }

    /**
     * GONE removes a hidden title or button from the layout entirely. imageViewDialog is not
     * touched, so it stays as the layout defines it.
     */
    private void refreshViews() {
        if (showTitle) {
            titleTextView.setText(title);
        } else {
            titleTextView.setVisibility(View.GONE);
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
        // getDialog returns null when the fragment is not shown as a dialog, so the window is
        // changed only when a dialog exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            //更改弹出框background
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_cup_version_sync_data, container, false);
        return rootView;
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
        this.message = getMessage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the Bundle set by newInstance. A null arguments Bundle would throw inside
        // readArguments.
        readArguments(getArguments());
    }

    /**
     * Keys must match readArguments exactly. The same key strings are also used by
     * ConfirmDialogFragment.
     */
    protected static void putArguments(Bundle args, String rightText, boolean hasTitle, boolean hasRightButton) {
        args.putString("extra_right_button_text_key", rightText);
        args.putBoolean("extra_show_title_key", hasTitle);
        args.putBoolean("extra_show_right_button_key", hasRightButton);
    }

    /**
     * Absent keys give empty button text with both the title and the button shown. For example, an
     * empty Bundle shows a visible right button with a blank label.
     */
    protected void readArguments(Bundle args) {
        this.rightButtonText = args.getString("extra_right_button_text_key", "");
        this.showTitle = args.getBoolean("extra_show_title_key", true);
        this.showRightButton = args.getBoolean("extra_show_right_button_key", true);

    }


    /**
     * Listener contract
     */
    public interface CupVersionSyncDataDialogListener extends DialogCallback{

        void onRightClick();
    }
}
