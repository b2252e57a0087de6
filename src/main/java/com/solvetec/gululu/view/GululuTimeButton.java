/*
 * A button that turns a sustained press into a timed hold: on press it asks its ProgressListener
 * whether it may start, then runs a ValueAnimator from 0 to 1000 over maxTime seconds and passes
 * each value to onProgress. Lifting or cancelling the touch cancels the animator, and onFinished
 * then reports whether the hold was cut short. The two animator listeners share the cancelled
 * flag: it is reset at start and set on cancel, before the end callback reads it. Detaching from
 * the window cancels the animator and strips its listeners, and reattaching rebuilds it.
 */
package com.solvetec.gululu.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GululuTimeButton extends AppCompatButton {
    private ValueAnimator animator;
    private ProgressListener progressListener;
    private boolean cancelled = false;
    /**
     * Hold length in seconds; setupAnimator and setMaxTime turn it into milliseconds, so the
     * default 3 gives a 3000 ms animation.
     */
    private int maxTime = 3;

    public GululuTimeButton(Context context) {
        super(context);
        setupAnimator();
    }

    public GululuTimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAnimator();
    }

    public GululuTimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAnimator();
    }

    private void setupAnimator() {
        animator = ValueAnimator.ofInt(0, 1000);
        animator.setDuration(maxTime*1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (Integer) animator.getAnimatedValue();
                if(progressListener != null){
                    progressListener.onProgress(value);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Cleared on each start so a cancel from an earlier hold does not mark this one as
                // cancelled.
                cancelled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs after cancel(), because the animator calls onAnimationCancel before
                // onAnimationEnd; cancelled is already true then, so the listener can tell a
                // release from a completed hold.
                if(progressListener != null){
                    progressListener.onFinished(cancelled);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if(progressListener.canStart(this)) {
                    startAnimation();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelAnimation();
                break;
            case MotionEvent.ACTION_UP:
                cancelAnimation();
                break;
        }
        // Every event is consumed and super is never called, so the button's ordinary click
        // handling never runs.
        return true;
    }

    public void setMaxTime(int maxTime){
        this.maxTime = maxTime;
        // Changes the duration of the existing animator; a rebuild in onAttachedToWindow also
        // picks up the new value.
        animator.setDuration(maxTime*1000);
    }

    private void startAnimation(){
        if(animator == null){
            return;
        }
        animator.start();
    }

    private void cancelAnimation(){
        if(animator == null){
            return;
        }
        animator.cancel();
    }

    public void setOnProgressListener(final ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners are dropped on detach, so a reattached button gets a fresh animator.
        if(animator == null || animator.getListeners() == null){
            setupAnimator();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
        animator.removeAllListeners();
    }

    public interface ProgressListener {
        void onProgress(int progress);

        void onFinished(boolean cancelled);

        boolean canStart(View v);
    }
}
