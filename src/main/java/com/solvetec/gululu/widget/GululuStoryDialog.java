/*
 * Shows a full-screen dialog with a single text passed to newInstance and one button that reports
 * taps to a GululuStoryDialogListener. The text travels in the arguments under infoKey and is put
 * on tvInfo after the views are bound in onViewCreated.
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

public class GululuStoryDialog extends BaseDialogFragment {


    @Bind(R.id.tv_info) TextView tvInfo;
    @Bind(R.id.bt_know) Button tvKnow;
    private GululuStoryDialogListener listener;

    public static GululuStoryDialog newInstance(String info) {
        GululuStoryDialog dialogFragment = new GululuStoryDialog();
        Bundle args = new Bundle();
        // infoKey is the only argument stored, and loadInfo reads the text back with the same key.
        args.putString(infoKey, info);
        dialogFragment.setArguments(args);
        return dialogFragment;

    }

    @Override
    protected void setListener(DialogCallback dialogCallback) {
        // Callbacks of any other type are ignored. While listener is null, taps on bt_know do
        // nothing.
        if (dialogCallback instanceof GululuStoryDialogListener) {
            this.listener = (GululuStoryDialogListener) dialogCallback;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before onCreateDialog builds the dialog.
        setStyle(BaseDialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs after onCreateDialog, so the dialog window already exists here and takes the
        // colour parsed from the string as its background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b3000000")));
        View rootView = inflater.inflate(R.layout.dialog_play_story, container, false);
        return rootView;
    }

    @OnClick(R.id.bt_know)
    public void onClickKnow() {
        if (listener != null) {
            listener.onKnowClick();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        loadInfo();
    }

    private void loadInfo() {
        Bundle bundle = getArguments();
        // With no arguments, tvInfo keeps its layout text. A missing key passes null, which a
        // TextView shows as empty.
        if (bundle != null) {
            String info = bundle.getString(infoKey);
            tvInfo.setText(info);
        }
    }

    public interface GululuStoryDialogListener extends DialogCallback {
        void onKnowClick();
    }
    /**
     * Shared by newInstance and loadInfo. Changing it between writing and reading the arguments
     * would leave loadInfo finding no text.
     */
    public static String infoKey = "show_info";

}
