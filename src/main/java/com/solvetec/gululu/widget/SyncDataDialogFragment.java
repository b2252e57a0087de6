/*
 * newInstance builds the arguments, writing title, message and cancelable through the
 * BaseDialogFragment helpers and the button text and visibility flags through putButtonArgs.
 * onCreate reads the button arguments, restoreState copies the message, and onViewCreated binds
 * the views before updateViews applies all of them. onStart starts the spin and the delayed image
 * swap only once per instance, and the right button just forwards to a listener that implements
 * RightButtonListener.
 */
package com.solvetec.gululu.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;

/**
 * Dialog with a spinning sync icon that switches to a done image after 3 seconds. Title, message
 * and show-dialog (cancelable) arguments are written by BaseDialogFragment's put helpers.
 */
public class SyncDataDialogFragment extends BaseDialogFragment {

  @Bind(R.id.title) TextView titleTextView;
  @Bind(R.id.message) TextView messageTextView;
  @Bind(R.id.rightButton)
  Button rightButton;
  @Bind(R.id.imageDialog) ImageView imageViewDialog;
  @Bind(R.id.syncImage) ImageView syncImage;

  /**
   * These are filled by readArguments and restoreState and read only by updateViews; title is
   * inherited.
   */
  private String rightButtonText;
  private String message;
  private boolean showTitle;
  private boolean showRightButton;

  private RightButtonListener listener;

  /**
   * onStart runs again each time the dialog returns to the foreground, and this flag keeps those
   * later runs from restarting the spin and posting another swap. The flag is not saved, so a
   * recreated fragment starts over.
   */
  private boolean animationStarted;

  /**
   * showDialog is stored as the cancelable flag, and connectFailedMsg becomes the dialog message.
   */
  public static SyncDataDialogFragment newInstance(String title, String connectFailedMsg, String rightButtonText, boolean showDialog, boolean showTitle, boolean showRightButton) {
    SyncDataDialogFragment fragment = new SyncDataDialogFragment();
    Bundle args = new Bundle();
    putTitle(args, title);
    putMessage(args, connectFailedMsg);
    putCancelable(args, showDialog);
    putButtonArgs(args, rightButtonText, showTitle, showRightButton);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Callbacks of any other type are ignored, which leaves the right button with no effect.
   */
  @Override protected void setListener(DialogCallback callback) {
    if (callback instanceof RightButtonListener) {
      listener = (RightButtonListener) callback;
    }
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // The title feature must be dropped before the dialog gets any content, so it is done right
    // after the dialog is created.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    updateViews();
  }

  /**
   * Hidden parts are set GONE so they take no space; the message is always set, whatever its
   * value.
   */
  private void updateViews() {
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

  @Override public void onStart() {
    super.onStart();

    Dialog dialog = getDialog();
    if (dialog != null) {
      // A transparent window background lets the layout's own shape show at the edges.
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

      // Spin the sync icon once, then swap in the "done" image after 3 seconds
      if (!animationStarted) {
        // The Handler is created on the thread running onStart, which is the main thread, so the
        // swap also runs there.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
          @Override public void run() {
            // The dialog may be gone before the 3 seconds pass, and getResources throws on a
            // detached fragment, hence this check.
            if (isAdded()) {
              syncImage.setImageDrawable(getResources().getDrawable(R.mipmap.sync_data_done));
            }
          }
        }, 3000);

        Animation animRotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        animRotate.setInterpolator(new LinearInterpolator());
        // The later image swap does not stop this rotation.
        syncImage.startAnimation(animRotate);
        animationStarted = true;
      }
    }
  }

  /**
   * This does not dismiss the dialog; that is left to the listener.
   */
  @OnClick(R.id.rightButton)
  void onRightBtnClick() {
    if (listener != null) {
      listener.onRightButtonClicked();
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_sync_data, container, false);
  }

  /**
   * Copies the message parsed by BaseDialogFragment into the field that updateViews shows.
   */
  @Override protected void restoreState(Bundle args) {
    super.restoreState(args);

    message = getMessage();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    readArguments(getArguments());
  }

  protected static void putButtonArgs(Bundle args, String rightButtonText, boolean showTitle, boolean showRightButton) {
    args.putString(EXTRA_RIGHT_BUTTON_TEXT_KEY, rightButtonText);
    args.putBoolean(EXTRA_SHOW_TITLE_KEY, showTitle);
    args.putBoolean(EXTRA_SHOW_RIGHT_BUTTON_KEY, showRightButton);
  }

  /**
   * Missing keys fall back to an empty button text and to showing both the title and the button;
   * args must not be null.
   */
  protected void readArguments(Bundle args) {
    rightButtonText = args.getString(EXTRA_RIGHT_BUTTON_TEXT_KEY, "");
    showTitle = args.getBoolean(EXTRA_SHOW_TITLE_KEY, true);
    showRightButton = args.getBoolean(EXTRA_SHOW_RIGHT_BUTTON_KEY, true);
  }

  /**
   * These keys are shared by putButtonArgs and readArguments.
   */
  public static final String EXTRA_RIGHT_BUTTON_TEXT_KEY = "extra_right_button_text_key";
  public static final String EXTRA_SHOW_TITLE_KEY = "extra_show_title_key";
  public static final String EXTRA_SHOW_RIGHT_BUTTON_KEY = "extra_show_right_button_key";

  public interface RightButtonListener extends DialogCallback {
    void onRightButtonClicked();
  }

}
