/*
 * Stand-in for the florent37 ViewAnimator library (not served by any registry): builds Android
 * property animators for the given views and plays them together.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    private final AnimatorSet animatorSet = new AnimatorSet();

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(views);
    }

    public static class AnimationBuilder {
        private final View[] views;
        private final List<Animator> animators = new ArrayList<>();
        /**
         * When duration() is not called, this stub leaves each animator at Android's default
         * length, whereas the library falls back to its own default of 3000 ms.
         */
        private long duration = -1;
        private long startDelay;

        AnimationBuilder(View[] views) {
            this.views = views;
        }

        public AnimationBuilder custom(final AnimationListener.Update update, float... values) {
            for (final View view : views) {
                ValueAnimator animator = ValueAnimator.ofFloat(values);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        update.update(view, (Float) animation.getAnimatedValue());
                    }
                });
                animators.add(animator);
            }
            return this;
        }

        public AnimationBuilder textColor(int... colors) {
            for (final View view : views) {
                if (view instanceof TextView) {
                    ValueAnimator animator = ValueAnimator.ofInt(colors);
                    animator.setEvaluator(new ArgbEvaluator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            ((TextView) view).setTextColor((Integer) animation.getAnimatedValue());
                        }
                    });
                    animators.add(animator);
                }
            }
            return this;
        }

        public AnimationBuilder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationBuilder startDelay(long startDelay) {
            this.startDelay = startDelay;
            return this;
        }

        public ViewAnimator start() {
            ViewAnimator viewAnimator = new ViewAnimator();
            viewAnimator.animatorSet.playTogether(animators);
            if (duration >= 0) {
                viewAnimator.animatorSet.setDuration(duration);
            }
            viewAnimator.animatorSet.setStartDelay(startDelay);
            viewAnimator.animatorSet.start();
            return viewAnimator;
        }
    }
}
