/*
 * Reports changes in its own bottom edge to one listener as coded ints: -1 on the first layout, -3
 * whenever the bottom is above the largest bottom seen so far, and -2 when it gets back to that
 * largest bottom after a shrink. onLayout keeps the largest bottom in maxBottom and a shrink flag
 * in wasShrunk, so the events depend on each layout pass being seen in order.
 */
package com.solvetec.gululu.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyLinearLayout extends RelativeLayout {
    private String tag = "MyLinearLayout";
    private boolean enabled = true;
    private int maxBottom;
    /**
     * False until the first onLayout, which seeds maxBottom instead of comparing against it.
     */
    private boolean laidOut;
    private boolean wasShrunk = false;
    private SizeChangedListener sizeChangedListener;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The -1 event fires only on the first layout, so a listener set after that never receives it.
     */
    public void setOnSizeChangedListener(SizeChangedListener sizeChangeListener) {
        this.sizeChangedListener = sizeChangeListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = getHeight();

        //first draw
        if (!laidOut) {
            laidOut = true;
            maxBottom = bottom;
            if(sizeChangedListener!=null)
                sizeChangedListener.onChanged(-1);
        } else {
            // Only grows: bottoms 1800, 1000, 1800 leave maxBottom at 1800.
            maxBottom = maxBottom < bottom ? bottom : maxBottom;
        }


        //layout shrank below the largest bottom seen so far
        if (laidOut && maxBottom > bottom) {
            wasShrunk = true;
            if(sizeChangedListener!=null)
                sizeChangedListener.onChanged(-3);
        }

        //layout is back at its largest bottom after shrinking
        if (laidOut && wasShrunk && maxBottom == bottom) {
            wasShrunk = false;
            if(sizeChangedListener!=null)
                sizeChangedListener.onChanged(-2);
        }

    }

    public interface SizeChangedListener {
        void onChanged(int visible);
    }

}
