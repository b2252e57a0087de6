/*
 * Animates a TextView's text while a ViewPager is dragged and settles. The constructor finds the
 * alpha and scale property names by reflection. It then builds a colour-cycling or alpha animator
 * plus scale-X and scale-Y pulse animators, each 3000 ms long and sharing one redraw listener.
 * onPageScrolled does not play these animators; it moves all of them to the point matching the
 * swipe offset. onPageSelected plays a short scale bounce. Registering the instance as a
 * page-change listener drives both.
 */
package com.solvetec.gululu.CLD_weapon;

import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Method;

public class TextAnimator implements ValueAnimator.AnimatorUpdateListener, ViewPager.OnPageChangeListener {
    private ValueAnimator alphaAnimator = null;
    private ValueAnimator scaleXAnimator = null;
    private ValueAnimator scaleYAnimator = null;
    private TextView  textView;
    private String alphaProperty;
    private String scaleXProperty;
    private String scaleYProperty;
    private int duration;

    public TextAnimator(TextView view, int durationInMillisec, float... values) {
        textView = view;

        // Searches the view's public methods for the property setters; a property name stays null
        // when its setter is not found.
        for (Method method : view.getClass().getMethods()) {
            if(TextUtils.equals(method.getName(), "setAlpha"))
                alphaProperty = "alpha";
            if(TextUtils.equals(method.getName(), "setScaleX"))
                scaleXProperty = "scaleX";
            if(TextUtils.equals(method.getName(), "setScaleY"))
                scaleYProperty = "scaleY";
        }

        setDuration(durationInMillisec);

        // With no values, the text colour is cycled; otherwise alpha animates through the given
        // values.
        if (values.length == 0) {
            createAlphaAnimator();
        }
        else {
            setupAnimators(values);
        }
        scaleXAnimator = createPulseAnimator(scaleXProperty);
        scaleYAnimator = createPulseAnimator(scaleYProperty);
    }

    /**
     * Sets each animator's value for the given time without starting it, and first rebuilds any
     * animator that is missing. If the alpha animator is missing, it is rebuilt as the colour
     * cycle.
     */
    private void seekTo(long timeInMillisec) {
        if(alphaAnimator == null ) createAlphaAnimator();
        if(scaleXAnimator == null || scaleYAnimator == null) {
            scaleXAnimator = createPulseAnimator(scaleXProperty);
            scaleYAnimator = createPulseAnimator(scaleYProperty);
        }
        alphaAnimator.setCurrentPlayTime(timeInMillisec);
        scaleXAnimator.setCurrentPlayTime(timeInMillisec);
        scaleYAnimator.setCurrentPlayTime(timeInMillisec);
    }

    private void setupAnimators(float... values) {
        if (alphaAnimator == null) {
            alphaAnimator = ObjectAnimator.ofFloat(textView,alphaProperty, values);
            alphaAnimator.setEvaluator(new FloatEvaluator());
            alphaAnimator.setDuration(3000);
            alphaAnimator.addUpdateListener(this);
        }
        if(scaleXAnimator == null || scaleYAnimator == null) {
            scaleXAnimator = createPulseAnimator(scaleXProperty);
            scaleYAnimator = createPulseAnimator(scaleYProperty);
        }
    }

    private ValueAnimator createPulseAnimator(String property) {
        // Over 3000 ms the scale goes 1 to 0 to 1, so at 1500 ms the text is flattened to nothing
        // along that axis.
        ValueAnimator animator = ObjectAnimator.ofFloat(textView,property, 1, 0, 1);
        animator.setEvaluator(new FloatEvaluator());
        animator.setDuration(3000);
        animator.addUpdateListener(this);
        return animator;
    }

    /**
     * Animates textColor through five colour stops that start and end on the same value, so the
     * cycle closes without a jump. ArgbEvaluator blends each channel on its own rather than
     * treating the colour as one integer.
     */
    private void createAlphaAnimator() {
        alphaAnimator = ObjectAnimator.ofInt(textView,"textColor", 0xFFFFFFFF,
                0xFFFF8080,0xFF8080FF,0xFF80FF80, 0xFFFFFFFF);
        alphaAnimator.setEvaluator(new ArgbEvaluator());
        alphaAnimator.setDuration(3000);
        alphaAnimator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Forces a redraw on every frame of any of the three animators, since they all share this
        // listener.
        textView.invalidate();
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(getDuration()-1 != 0) {
            // positionOffset runs from 0 to 1 across a swipe. An offset of 0.25 moves every
            // animator to 750 ms, and half a swipe moves the scale pulses to their 0 point.
            seekTo((int) (3000 * positionOffset));
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The bounce animators are built on the first selection and reused after that. Each later
        // start plays them again from the beginning: scale 1 to 1.05 to 1 over 600 ms.
        if(bounceXAnimator == null)
            bounceXAnimator = createPropertyAnimator(textView,"scaleX", 600, 1, 1.05f, 1);
        bounceXAnimator.start();
        if(bounceYAnimator == null)
            bounceYAnimator = createPropertyAnimator(textView,"scaleY", 600, 1, 1.05f, 1);
        bounceYAnimator.start();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Helper for creating a float property animator.
     */
    public static ValueAnimator createPropertyAnimator(View target, String property, int duration,
                                                float... values) {
        // Returns an animator that has not been started; the caller starts it.
        ValueAnimator animator =
                ObjectAnimator.ofFloat(target, property, values);
        animator.setEvaluator(new FloatEvaluator());
        animator.setDuration(duration);

        return animator;
    }

    /**
     * Null until the first onPageSelected builds it.
     */
    ValueAnimator bounceXAnimator;
    ValueAnimator bounceYAnimator;
}
