/*
 * Builds a dialog fragment whose whole view tree is created in code, and picks one of three
 * layouts from the mode string: a single-button alert, a two-button alert, or a bare progress bar.
 * Callers set the mode, texts, bar flags and click listener through the setters before the dialog
 * is shown, because onCreateDialog reads them once while it builds the views. Colors, fonts, sizes
 * and backgrounds come from public static fields shared by every instance, so one assignment
 * styles every dialog created afterwards. onCreate first resolves the spacing unit and the
 * fallback text color, and onCreateDialog then lays out the views. A button click is turned into a
 * flag string and passed to the listener.
 */
package com.solvetec.gululu.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvetec.gululu.R;

import unnamed.DimenUtils;
import unnamed.Logger;

/**
 * 万能对话框：可替代 警告对话框、进度条对话框、自定义(button和text)样式对话框
 * <p>
 * 模式(mode)：alert、alert_dual、progressBar
 * <p>
 * 背景、字体样式、字体大小、文字颜色通过静态字段统一配置
 */
public class VarietyDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Spacing unit in dp, shared by all instances and turned into pixels in onCreate. Title top
     * margin is 1.5 units and message margins are 2 units at the sides and 1 unit above and below.
     * For example, baseSize 10 at density 2 gives unitSize 20 px, a 30 px title margin and 40 px
     * message side margins.
     */
    public static int baseSize;//全局变量，控制对话框边距

    private LinearLayout container;
    private TextView titleView, messageView;
    private ProgressBar progressBar;
    private Button leftButton, centerButton, rightButton;
    private LinearLayout buttonContainer;

    private Context context;
    private Dialog dialog;
    private OnButtonClickListener clickListener;

    /**
     * Expected to be "alert", "alert_dual" or "progressBar". It is read only while the dialog is
     * being built.
     */
    private String mode;
    private String title;
    private String message;
    private String leftText;
    private String centerText;
    private String rightText;
    /**
     * Both separators are shown unless a caller turns them off before the dialog is created.
     */
    private boolean showHorizontalBar = true;
    private boolean showVerticalBar = true;

    private int unitSize;
    /**
     * Must name a valid color resource before any instance is created, because onCreate resolves
     * it without checking. It becomes the text color of any view that has no color of its own
     * configured.
     */
    public static int defaultColorRes;

    /**
     * A positive backgroundRes wins over backgroundDrawable. If neither is set, the container
     * keeps no background, except in progressBar mode, which always replaces it.
     */
    public static int backgroundRes = 0;
    public static Drawable backgroundDrawable;
    public static int progressDrawableRes = 0, indeterminateDrawableRes = 0;      //progressBar相关

    /**
     * Null typefaces leave the platform default font in place.
     */
    public static Typeface titleTypeface, messageTypeface;
    public static Typeface leftButtonTypeface, rightButtonTypeface, centerButtonTypeface;

    public static int titleColorRes = 0, messageColorRes = 0;
    public static int leftButtonColorRes = 0, rightButtonColorRes = 0, centerButtonColorRes = 0;

    /**
     * Sizes are in sp and are applied only when greater than zero. Zero keeps the default size.
     */
    public static float titleTextSize;
    public static float messageTextSize;
    public static float leftButtonTextSize, rightButtonTextSize, centerButtonTextSize;

    /**
     * A ColorStateList is applied first. A positive matching ...ColorRes then overrides it, and
     * defaultTextColor is used only when neither is set.
     */
    public static ColorStateList titleColor, messageColor;
    public static ColorStateList leftButtonColor, rightButtonColor, centerButtonColor;
    private int defaultTextColor;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // onCreate runs before onCreateDialog, so unitSize and defaultTextColor are ready when the
        // views are laid out.
        unitSize = dipToPx(baseSize);
        defaultTextColor = getResources().getColor(defaultColorRes);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.logDebug("\u521b\u5efa\u5bf9\u8bdd\u6846---\u542f\u52a8\u6a21\u5f0f\u4e3a:" + mode);
        // Only progressBar mode uses the loading_dialog style. Both alert modes use the default
        // dialog theme.
        if ("progressBar".equals(mode)){
            dialog = new Dialog(getContext(), R.style.loading_dialog);
        }else {
            dialog = new Dialog(getContext());
        }
        // The no-title feature has to be requested before setContentView at the end of this
        // method.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);

        // Together with the touch-outside setting above, neither back presses nor outside taps
        // close the dialog. It goes away only when code dismisses it.
        setCancelable(false);

        // Every view for all modes is built here whatever the mode. The switch below decides which
        // of them are attached.
        container = new LinearLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.VERTICAL);

        //设置container背景
        if (backgroundRes > 0) {
            container.setBackgroundResource(backgroundRes);
        } else if (backgroundDrawable != null) {
            container.setBackground(backgroundDrawable);
        }

        //设置title
        titleView = new TextView(context);
        titleView.setId(R.id.variety_Dialog_title);
        titleView.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleLayoutParams.gravity = Gravity.CENTER;
        // The int cast truncates, so a unitSize of 15 px gives a 22 px top margin.
        titleLayoutParams.setMargins(0, (int) (unitSize * 1.5), 0, 0);
        titleView.setLayoutParams(titleLayoutParams);
        //默认标题内容
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        //默认标题字体样式
        if (titleTypeface != null) {
            titleView.setTypeface(titleTypeface);
        }
        //默认标题字体大小
        if (titleTextSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        }
        //默认标题颜色
        if (titleColor != null) {
            titleView.setTextColor(titleColor);
        }
        //默认标题颜色资源id
        if (titleColorRes > 0) {
            titleView.setTextColor(context.getResources().getColor(titleColorRes));
        } else if (titleColor == null) {
            titleView.setTextColor(defaultTextColor);
        }

        //设置 ProgressBar
        progressBar = new ProgressBar(context);
        progressBar.setId(R.id.variety_Dialog_progress);

        // Fixed 50 by 30 dp, whatever the screen size.
        LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                dipToPx(50), dipToPx(30)));
        progressBar.setLayoutParams(progressLayoutParams);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setIndeterminate(false);
        // Without a custom resource, the platform's horizontal progress and indeterminate
        // drawables are used.
        if (progressDrawableRes > 0) {
            progressBar.setProgressDrawable(getResources().getDrawable(progressDrawableRes));
        } else {
            progressBar.setProgressDrawable(getResources().getDrawable(android.R.drawable.progress_horizontal));
        }
        if (indeterminateDrawableRes > 0) {
            progressBar.setIndeterminateDrawable(getResources().getDrawable(indeterminateDrawableRes));
        } else {
            progressBar.setIndeterminateDrawable(getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
        }

        //设置 Message
        messageView = new TextView(context);
        messageView.setId(R.id.variety_Dialog_message);
        messageView.setGravity(Gravity.START);
        LinearLayout.LayoutParams ContentLayoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ContentLayoutParams.gravity = Gravity.LEFT;
        // The message gets wider side margins than the title, 2 units against none.
        ContentLayoutParams.setMargins(unitSize * 2, unitSize, unitSize * 2, unitSize);
        messageView.setLayoutParams(ContentLayoutParams);
        //默认内容
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        //默认内容字体样式
        if (messageTypeface != null) {
            messageView.setTypeface(messageTypeface);
        }
        //默认内容字体大小
        if (messageTextSize > 0) {
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
        }
        //默认内容文字颜色
        if (messageColor != null) {
            messageView.setTextColor(messageColor);
        }
        //默认内容文字颜色资源id
        if (messageColorRes > 0) {
            messageView.setTextColor(context.getResources().getColor(messageColorRes));
        } else if (messageColor == null) {
            messageView.setTextColor(defaultTextColor);
        }

        // A vertical strip 50 dp tall: the optional 2 dp separator on top, then the button or
        // button row filling the rest.
        buttonContainer = new LinearLayout(context);
        LinearLayout.LayoutParams buttonContainerParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dipToPx(50)));
        buttonContainer.setLayoutParams(buttonContainerParams);
        buttonContainer.setOrientation(LinearLayout.VERTICAL);

        leftButton = new Button(context);
        leftButton.setId(R.id.variety_Dialog_btn_left);
        leftButton.setAllCaps(false);
        leftButton.setBackground(null);//去掉按钮默认背景
        leftButton.setOnClickListener(this);

        LinearLayout.LayoutParams leftButtonParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Left and right each get weight 1, so they split the row equally around the optional
        // vertical bar.
        leftButtonParams.weight = 1;
        leftButton.setLayoutParams(leftButtonParams);
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        } else {
            // An empty or null text falls back to a fixed label: "cancel" for the left button and
            // "ok" for the center and right buttons.
            leftButton.setText("cancel");
        }
        //默认左边按钮样式
        if (leftButtonTypeface != null) {
            leftButton.setTypeface(leftButtonTypeface);
        }
        //默认左边按钮字体大小
        if (leftButtonTextSize > 0) {
            leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, leftButtonTextSize);
        }
        //默认左边按钮颜色
        if (leftButtonColor != null) {
            leftButton.setTextColor(leftButtonColor);
        }
        //默认左边按钮颜色资源id
        if (leftButtonColorRes > 0) {
            leftButton.setTextColor(context.getResources().getColor(leftButtonColorRes));
        } else if (leftButtonColor == null) {
            leftButton.setTextColor(defaultTextColor);
        }

        centerButton = new Button(context);
        centerButton.setId(R.id.variety_Dialog_btn_center);
        centerButton.setAllCaps(false);
        centerButton.setBackground(null);//去掉按钮默认背景
        centerButton.setOnClickListener(this);

        // Unlike the side buttons, the center button wraps its text and is centered in the strip.
        LinearLayout.LayoutParams centerButtonParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        centerButtonParams.gravity = Gravity.CENTER;
        centerButton.setLayoutParams(centerButtonParams);

        if (!TextUtils.isEmpty(centerText)) {
            centerButton.setText(centerText);
        } else {
            centerButton.setText("ok");
        }
        //默认中间按钮样式
        if (centerButtonTypeface != null) {
            centerButton.setTypeface(centerButtonTypeface);
        }
        //默认中间按钮字体大小
        if (centerButtonTextSize > 0) {
            centerButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, centerButtonTextSize);
        }
        //默认中间按钮颜色
        if (centerButtonColor != null) {
            centerButton.setTextColor(centerButtonColor);
        }
        //默认中间按钮颜色资源id
        if (centerButtonColorRes > 0) {
            centerButton.setTextColor(context.getResources().getColor(centerButtonColorRes));
        } else if (centerButtonColor == null) {
            centerButton.setTextColor(defaultTextColor);
        }

        rightButton = new Button(context);
        rightButton.setId(R.id.variety_Dialog_btn_right);
        rightButton.setAllCaps(false);
        rightButton.setBackground(null);//去掉按钮默认背景
        rightButton.setOnClickListener(this);

        LinearLayout.LayoutParams rightButtonParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rightButtonParams.weight = 1;
        rightButton.setLayoutParams(rightButtonParams);

        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        } else {
            rightButton.setText("ok");
        }
        //默认右边按钮样式
        if (rightButtonTypeface != null) {
            rightButton.setTypeface(rightButtonTypeface);
        }
        //默认右边按钮字体大小
        if (rightButtonTextSize > 0) {
            rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightButtonTextSize);
        }
        //默认右边按钮颜色
        if (rightButtonColor != null) {
            rightButton.setTextColor(rightButtonColor);
        }
        //默认右边按钮颜色资源id
        if (rightButtonColorRes > 0) {
            rightButton.setTextColor(context.getResources().getColor(rightButtonColorRes));
        } else if (rightButtonColor == null) {
            rightButton.setTextColor(defaultTextColor);
        }

        //设置 horizontalBar
        View horizontalBar = new View(context);
        horizontalBar.setId(R.id.variety_Dialog_horizontal_bar);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 2.0F)));
        horizontalBar.setLayoutParams(barParams);
        horizontalBar.setBackgroundColor(context.getResources().getColor(R.color.half_transparent));

        //设置 verticalBar
        View verticalBar = new View(context);
        verticalBar.setId(R.id.variety_Dialog_vertical_bar);
        LinearLayout.LayoutParams verticalBarParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                dipToPx(2), ViewGroup.LayoutParams.MATCH_PARENT));
        verticalBarParams.gravity = Gravity.CENTER;
        verticalBar.setLayoutParams(verticalBarParams);
        verticalBar.setBackgroundColor(context.getResources().getColor(R.color.half_transparent));

        // A null mode throws NullPointerException at this string switch. Any other unlisted value
        // adds no views, leaving the container empty.
        switch (mode) {
            case "alert":
                // The title is attached only when it has text, so an untitled alert also drops the
                // title's 1.5-unit top margin.
                if (!TextUtils.isEmpty(title)) {
                    container.addView(titleView);
                }
                container.addView(messageView);
                if (showHorizontalBar) {
                    buttonContainer.addView(horizontalBar);
                }
                buttonContainer.addView(centerButton);
                container.addView(buttonContainer);
                break;
            case "alert_dual":
                if (!TextUtils.isEmpty(title)) {
                    container.addView(titleView);
                }
                container.addView(messageView);
                if (showHorizontalBar) {
                    buttonContainer.addView(horizontalBar);
                }
                // Horizontal row laid out as left button, optional 2 dp vertical bar, then right
                // button.
                LinearLayout leftAndRightContainer = new LinearLayout(context);
                leftAndRightContainer.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                leftAndRightContainer.setOrientation(LinearLayout.HORIZONTAL);
                leftAndRightContainer.addView(leftButton);
                if (showVerticalBar) {
                    leftAndRightContainer.addView(verticalBar);
                }
                leftAndRightContainer.addView(rightButton);

                buttonContainer.addView(leftAndRightContainer);
                container.addView(buttonContainer);
                break;
            case "progressBar":
                // This replaces any background set earlier from backgroundRes or
                // backgroundDrawable.
                container.setBackgroundResource(R.color.half_transparent_login_background_color);
                container.addView(progressBar);
                break;
        }

        dialog.setContentView(container);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // An unmatched view id leaves the flag empty, and the empty flag is still dispatched.
        String flag = "";
        switch (view.getId()) {
            case R.id.variety_Dialog_btn_left:
                flag = "left";
                break;
            case R.id.variety_Dialog_btn_center:
                flag = "center";
                break;
            case R.id.variety_Dialog_btn_right:
                flag = "right";
                break;
        }
        // Nothing here dismisses the dialog, so the listener has to close it if it should close.
        dispatchClick(flag);
    }

    public interface OnButtonClickListener {
        /**
         * @param flag: "left","center","right"
         */
        void onButtonClick(String flag);
    }

    /**
     * 分发点击事件
     */
    private void dispatchClick(String flag) {
        // With no listener set, clicks are dropped silently.
        if (clickListener != null) {
            clickListener.onButtonClick(flag);
        }
    }

    private int dipToPx(float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
        // example, 10 dp at density 1.5 is 15.0 + 0.5, which truncates to 15, and 3 dp at density
        // 1.5 is 4.5 + 0.5, which gives 5.
        float density = getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 公共接口
    ///////////////////////////////////////////////////////////////////////////

    public void setClickListener(OnButtonClickListener l) {
        this.clickListener = l;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * The parameter controls whether the separator above the buttons is attached, in both alert
     * modes.
     */
    public void setShowHorizontalBar(boolean mode) {
        this.showHorizontalBar = mode;
    }

    public void setShowVerticalBar(boolean mode) {
        this.showVerticalBar = mode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String content) {
        this.message = content;
    }

    public void setLeftText(String content) {
        this.leftText = content;
    }

    public void setCenterText(String content) {
        this.centerText = content;
    }

    public void setRightText(String content) {
        this.rightText = content;
    }
}
