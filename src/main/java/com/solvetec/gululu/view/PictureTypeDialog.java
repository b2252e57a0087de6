/*
 * Bottom-anchored dialog with three choices, camera, gallery and cancel, each forwarded to one
 * PictureTypeListener. The constructor builds all views and window settings, so only the listener
 * is left to set afterwards.
 */
package com.solvetec.gululu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvetec.gululu.R;

import unnamed.DimenUtils;

public class PictureTypeDialog extends Dialog {

    private TextView cameraText;
    private TextView galleryText;
    private TextView cancelText;
    private View contentView;
    private Context context;
    /**
     * Must be set before any row is tapped, because each click handler calls it with no null
     * check.
     */
    PictureTypeDialog.PictureTypeListener listener;

    public PictureTypeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.select_picture_type, null);
        cameraText = (TextView) contentView.findViewById(R.id.take_camera);
        galleryText = (TextView) contentView.findViewById(R.id.take_gallery);
        cancelText = (TextView) contentView.findViewById(R.id.btn_cancel);
        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTakeCamera();
            }
        });
        galleryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTakeGallery();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // None of the three handlers dismisses the dialog, so closing it is up to the
                // listener.
                listener.onCancel();
            }
        });
        this.setContentView(contentView);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Screen width minus DimenUtils.dpToPx(context, 40); if that call returns 120 on a
        // 1080-pixel-wide screen, the width is 960.
        lp.width = context.getResources().getDisplayMetrics().widthPixels - DimenUtils.dpToPx(context, 40);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Gravity and the animation style are set on the window, so every show slides in at the
        // bottom.
        dialogWindow.setWindowAnimations(R.style.MenuDialogAnimation);
    }

    public void setPictureTypeListener(PictureTypeDialog.PictureTypeListener listener) {
        this.listener = listener;
    }

    public interface PictureTypeListener {
        public void onTakeCamera();

        public void onTakeGallery();

        public void onCancel();
    }
}
