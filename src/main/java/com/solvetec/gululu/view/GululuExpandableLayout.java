/*
 * RelativeLayout that exposes header and content FrameLayout fields through getters and sends
 * setLayoutAnimationListener to its own animation field instead of the base layout animation.
 */
package com.solvetec.gululu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class GululuExpandableLayout extends RelativeLayout{

    private Boolean isExpanded = false;
    private Boolean isAnimating = false;
    private FrameLayout headerLayout, contentLayout;

    private Animation animation;


    /**
     * Only constructors taking an AttributeSet exist, and that is the form XML inflation calls.
     */
    public GululuExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GululuExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
    }

    public FrameLayout getHeaderLayout(){
        return headerLayout;
    }

    public FrameLayout getContentLayout(){
        return contentLayout;
    }


    @Override
    public void setLayoutAnimationListener(Animation.AnimationListener listener){
        // If no animation is set the listener is dropped, and the base implementation is never
        // called.
        if (animation != null) {
            animation.setAnimationListener(listener);
        }
    }
}
