package com.solvetec.gululu.modules.pet;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The delegate runs first, then onTransform, so the subclass's changes win on any page property
 * both of them set.
 */
public abstract class DelegatingPageTransformer implements ViewPager.PageTransformer {

    protected ViewPager.PageTransformer delegate;

    public DelegatingPageTransformer() {
        this.delegate = NoOpPageTransformer.NO_OP;
    }

    @Override
    @TargetApi(11)
    public void transformPage(View view, float position) {
        // A subclass may set delegate to null. Then only onTransform runs.
        if (this.delegate != null) {
            this.delegate.transformPage(view, position);
        }

        this.onTransform(view, position);
    }

    protected abstract void onTransform(View view, float position);
}
