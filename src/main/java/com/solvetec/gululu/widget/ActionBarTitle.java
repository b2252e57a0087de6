/*
 * Title bar built entirely in code from XML attributes: a slot on the left for a back or close
 * icon, a centred title with an optional icon next to it, and optional text and icon buttons at
 * the left and right edges. The constructor reads the attributes, creates every child view and
 * then adds and styles them according to the flags, in that order, because setup needs both the
 * flags and the views. All clickable children share one click listener that dispatches to the
 * matching callback interface, and the back action also calls the host Activity's onBackPressed.
 */
package com.solvetec.gululu.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseActivity;

import unnamed.DimenUtils;
import unnamed.StringUtils;
import unnamed.TypefaceManager;

public class ActionBarTitle extends FrameLayout {

    /**
     * One button is both back and close; its icon and the callback a tap runs depend on showBack
     * and showClose.
     */
    private ImageButton backButton;

    private TextView titleView;
    private ImageButton titleRightIcon;
    private ImageButton rightIconButton;
    private Button rightTextButton;
    private ImageButton leftIconButton;
    private Button leftTextButton;

    /**
     * Flags from the XML attributes; each is false when its attribute is absent.
     */
    private boolean showBack;
    private boolean showClose;
    private boolean showLeftText;
    private boolean showLeftIcon;
    private boolean showRightText;
    private boolean showRightIcon;
    private boolean showTitle;
    private boolean showSubtitle;

    /**
     * readAttributes overwrites these and stores null when an attribute is absent; setup checks
     * them with TextUtils.isEmpty, which treats null and "" alike.
     */
    private String rightText = "";
    private String leftText = "";
    private String titleText = "";

    /**
     * -1 when the attribute is absent; setup treats any value not above 0 as no icon.
     */
    private int rightIconRes;
    private int backIconRes;
    private int closeIconRes;
    private int leftIconRes;


    private int titleIconRes;



    private OnBackClickListener backClickListener;
    private OnRightButtonClickListener rightButtonClickListener;
    private OnCloseClickListener closeClickListener;
    private OnLeftButtonClickListener leftButtonClickListener;
    private OnTitleRightIconClickListener titleRightIconClickListener;

    /**
     * The only constructor takes an AttributeSet. The click listener field is initialised before
     * this body runs, so setupViews can attach it, and the three steps must stay in this order.
     */
    public ActionBarTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        createViews();
        setupViews();
    }

    /**
     * Dispatch is by view identity. Back wins over close when both flags are set. A missing
     * listener is skipped on every path.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == backButton && showBack)
                onClickBack();
            else if(v==backButton && showClose) {
                if (closeClickListener != null)
                    closeClickListener.onClick();
            }
            else if (v == rightIconButton || v == rightTextButton) {
                if (rightButtonClickListener != null)
                    rightButtonClickListener.onClick();
            }
            else if(v==leftIconButton || v== leftTextButton){

                if (leftButtonClickListener != null)
                    leftButtonClickListener.onClick();

            }
            else if (v == titleRightIcon) {
                if (titleRightIconClickListener != null)
                    titleRightIconClickListener.onClick();
            }

        }
    };

    private void readAttributes(AttributeSet attrs) {
        // The numeric indices are positions in the generated R.styleable.ActionBarTitle array, so
        // they must follow any change to that styleable's attributes.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ActionBarTitle);
        showBack = attributes.getBoolean(6, false);
        showTitle = attributes.getBoolean(12, false);
        showClose = attributes.getBoolean(7, false);
        showSubtitle = attributes.getBoolean(13, false);
        showRightText = attributes.getBoolean(11, false);
        showRightIcon = attributes.getBoolean(10, false);
        showLeftText = attributes.getBoolean(9, false);
        showLeftIcon = attributes.getBoolean(8, false);
        titleText = attributes.getString(15);
        titleIconRes = attributes.getResourceId(14, -1);
        leftText = attributes.getString(3);
        leftIconRes = attributes.getResourceId(2, -1);
        rightText = attributes.getString(5);
        rightIconRes = attributes.getResourceId(4, -1);
        // Back and close fall back to the bundled mipmap icons, so the slot has an image as soon
        // as either mode is turned on.
        backIconRes = attributes.getResourceId(0, R.mipmap.back);
        closeIconRes = attributes.getResourceId(1, R.mipmap.close);
        // The TypedArray is recycled here, so every value has to be read before this line.
        attributes.recycle();
    }


    /**
     * Every child is created even when its flag is off, so the setters and the click dispatch can
     * use them without null checks.
     */
    private void createViews() {
        Context context = getContext();
        backButton = new ImageButton(context);
        titleView = new TextView(context);
        titleRightIcon = new ImageButton(context);
        rightIconButton = new ImageButton(context);
        rightTextButton = new Button(context);
        leftIconButton = new ImageButton(context);
        leftTextButton = new Button(context);
    }

    private void setupViews() {
        setupBackButton();
        setupTitleViews();
        setupLeftViews();
        setupRightViews();
    }

    private void setupBackButton() {
        // A 40dp square, vertically centred at the left edge.
        LayoutParams backButtonLayout = new LayoutParams(DimenUtils.dpToPx(getContext(), 40.0F), DimenUtils.dpToPx(getContext(), 40.0F));
        backButtonLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

        backButton.setClickable(true);
        backButton.setOnClickListener(clickListener);
        backButton.setBackgroundResource(R.color.transparent);

        // Back takes priority when both flags are set; with neither, the slot is GONE but still
        // added, so setShowBack and setShowClose can show it later.
        if (showBack) {
            backButton.setImageResource(backIconRes);
            backButton.setScaleType(ImageView.ScaleType.CENTER);
        } else if (showClose) {
            backButton.setImageResource(closeIconRes);
            backButton.setScaleType(ImageView.ScaleType.CENTER);
        }

        if (!showBack && !showClose)
            backButton.setVisibility(View.GONE);

        addView(backButton, backButtonLayout);
    }

    private void setupTitleViews() {
        LayoutParams titleTextLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTextLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

        // The title and its optional icon sit side by side in a horizontal row, and that row is
        // what is centred in the bar.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(titleTextLayout);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);

        if (!TextUtils.isEmpty(titleText))
            titleView.setText(titleText);
        // The bold typeface is only applied when the host is a BaseActivity; any other context
        // keeps the default typeface.
        if (getContext() instanceof BaseActivity)
            titleView.setTypeface(TypefaceManager.getInstance().getBoldTypeface());
        titleView.setTextSize(21);


        titleView.setTextColor(getResources().getColor(R.color.white));
        titleView.setClickable(true);
        titleTextLayout.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(titleView, titleTextLayout);
        // A missing title icon (-1) fails this test, so the icon is not added to the row.
        if (titleIconRes > 0) {
            titleRightIcon.setImageResource(titleIconRes);
            titleRightIcon.setClickable(true);
            titleRightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            titleRightIcon.setOnClickListener(clickListener);
            titleRightIcon.setBackgroundResource(R.color.transparent);
            titleTextLayout.width = DimenUtils.dpToPx(getContext(), 40.0F);
            titleTextLayout.height = DimenUtils.dpToPx(getContext(), 40.0F);
            titleTextLayout.gravity = Gravity.CENTER_VERTICAL;
            linearLayout.addView(titleRightIcon, titleTextLayout);
        }
        // The shared params object was sized to 40dp for the icon; width, height and gravity are
        // put back so the row itself is added wrap-content and centred.
        titleTextLayout.width = LayoutParams.WRAP_CONTENT;
        titleTextLayout.height = LayoutParams.WRAP_CONTENT;
        titleTextLayout.gravity = Gravity.CENTER;
        addView(linearLayout, titleTextLayout);
        // Only the children are hidden; the row is added to the bar either way.
        if (!showTitle) {
            titleView.setVisibility(GONE);
            titleRightIcon.setVisibility(GONE);
        }

    }

    /**
     * The icon gets its own params object with a 40dp size, so the text button keeps its own size.
     */
    private void setupLeftViews() {
        LayoutParams leftTextLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftTextLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

        if (showLeftText) {

            leftTextButton.setAllCaps(false);
            leftTextButton.setTextSize(21);
            leftTextButton.setTextColor(getResources().getColor(R.color.white));
            leftTextButton.setClickable(true);
            leftTextButton.setOnClickListener(clickListener);
            leftTextButton.setBackgroundResource(R.color.transparent);

            // Empty text keeps the button in the bar but INVISIBLE, so setLeftTextVisible and
            // setBtn_leftText can bring it up later.
            if (!TextUtils.isEmpty(leftText))
                leftTextButton.setText(leftText);
            else
                leftTextButton.setVisibility(View.INVISIBLE);
            if (getContext() instanceof BaseActivity)
                leftTextButton.setTypeface(TypefaceManager.getInstance().getRegularTypeface());


            // The text button and the icon both use left gravity in this FrameLayout, so when both
            // are shown they share the same edge, with the icon drawn on top since it is added
            // later.
            addView(leftTextButton, leftTextLayout);
        } else
            leftTextButton.setVisibility(View.GONE);

        if (showLeftIcon) {
            // As with the title icon, -1 fails this test and the icon button is added but kept
            // INVISIBLE.
            if (leftIconRes > 0)
                leftIconButton.setImageResource(leftIconRes);

            else
                leftIconButton.setVisibility(View.INVISIBLE);
            leftIconButton.setClickable(true);
            leftIconButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            leftIconButton.setOnClickListener(clickListener);
            leftIconButton.setBackgroundResource(R.color.transparent);
            leftTextLayout = new LayoutParams(DimenUtils.dpToPx(getContext(), 40.0F), DimenUtils.dpToPx(getContext(), 40.0F));
            leftTextLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            addView(leftIconButton, leftTextLayout);
        } else
            leftIconButton.setVisibility(View.GONE);

    }

    private void setupRightViews() {
        LayoutParams rightIconLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightIconLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

        // Mirrors the left side at the right edge, except that the text button gets the bold
        // typeface instead of the regular one.
        if (showRightText) {

            rightTextButton.setAllCaps(false);
            rightTextButton.setTextSize(21);
            rightTextButton.setTextColor(getResources().getColor(R.color.white));
            rightTextButton.setClickable(true);
            rightTextButton.setOnClickListener(clickListener);
            rightTextButton.setBackgroundResource(R.color.transparent);

            if (!TextUtils.isEmpty(rightText))
                rightTextButton.setText(rightText);
            else
                rightTextButton.setVisibility(View.INVISIBLE);

            if (getContext() instanceof BaseActivity)
                rightTextButton.setTypeface(TypefaceManager.getInstance().getBoldTypeface());


            addView(rightTextButton, rightIconLayout);
        } else
            rightTextButton.setVisibility(View.GONE);

        if (showRightIcon) {
            if (rightIconRes > 0)
                rightIconButton.setImageResource(rightIconRes);

            else
                rightIconButton.setVisibility(View.INVISIBLE);
            rightIconButton.setClickable(true);
            rightIconButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            rightIconButton.setOnClickListener(clickListener);
            rightIconButton.setBackgroundResource(R.color.transparent);
            rightIconLayout = new LayoutParams(DimenUtils.dpToPx(getContext(), 40.0F), DimenUtils.dpToPx(getContext(), 40.0F));
            rightIconLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            addView(rightIconButton, rightIconLayout);
        } else
            rightIconButton.setVisibility(View.GONE);

    }

    /**
     * Hiding uses INVISIBLE rather than the GONE used during setup; showing always reloads the
     * back icon, so it also replaces a close icon.
     */
    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
        if (this.showBack) {
            backButton.setImageResource(backIconRes);
            backButton.setVisibility(VISIBLE);
        } else
            backButton.setVisibility(INVISIBLE);
    }
    /**
     * When shown, loads the close icon into the shared back slot.
     */
    public void setShowClose(boolean showClose) {
        this.showBack = showClose;
        if (this.showBack) {
            backButton.setImageResource(closeIconRes);
            backButton.setVisibility(VISIBLE);
        } else
            backButton.setVisibility(INVISIBLE);
    }

    /**
     * onBackPressed runs first and the listener afterwards, so the listener cannot stop the back
     * action; in a non-Activity context only the listener runs.
     */
    private void onClickBack() {
        Context context = getContext();
        if (context instanceof Activity)
            ((Activity) context).onBackPressed();
        if (backClickListener != null) {
            backClickListener.onClick();
        }
    }

    public String getTitle() {
        return titleView != null ? titleView.getText().toString() : "";
    }

    /**
     * null is ignored and the previous title kept, while an empty string clears it.
     */
    public void setTitle(String title) {
        if (title != null)
            titleView.setText(title);

    }

    public void setLeftTextVisible(boolean visible) {
        if (visible)
            leftTextButton.setVisibility(VISIBLE);
        else
            leftTextButton.setVisibility(View.INVISIBLE);

    }

    /**
     * A button whose flag was off during setup was never added to the bar, so making it visible
     * here shows nothing.
     */
    public void setRightTextVisible(boolean visible) {
        if (visible)
            rightTextButton.setVisibility(VISIBLE);
        else
            rightTextButton.setVisibility(View.INVISIBLE);

    }

    public void setRightIconVisible(boolean visible) {
        if (visible)
            rightIconButton.setVisibility(VISIBLE);
        else
            rightIconButton.setVisibility(View.INVISIBLE);

    }


    /**
     * Null or empty text is ignored, as decided by StringUtils.isNonEmpty; setBtn_rightText below
     * sets any value.
     */
    public void setBtn_leftText(String text) {
        if (StringUtils.isNonEmpty(text))
            leftTextButton.setText(text);

    }

    public void setBtn_rightText(String text) {

        rightTextButton.setText(text);
    }

    /**
     * Each setter replaces the single listener for its control, and null turns that callback off.
     */
    public void setOnBackClickListener(OnBackClickListener listener) {
        this.backClickListener = listener;
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.closeClickListener=listener;
    }

    public void setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
        this.leftButtonClickListener = listener;
    }

    public void setOnRightButtonClickListener(OnRightButtonClickListener listener) {
        this.rightButtonClickListener = listener;
    }

    public void setOnTitleRightIconClickListener(OnTitleRightIconClickListener listener) {
        this.titleRightIconClickListener = listener;
    }

    /**
     * The callbacks take no arguments; a caller knows which control was tapped only from which
     * interface is called.
     */
    public interface OnBackClickListener {
        void onClick();
    }
    public interface OnCloseClickListener {
        void onClick();
    }

    public interface OnLeftButtonClickListener {
        void onClick();
    }

    public interface OnRightButtonClickListener {
        void onClick();
    }


    public interface OnTitleRightIconClickListener {
        void onClick();
    }

}
