package com.solvetec.gululu.modules.pet;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The delegate runs first, then transformPage, so the subclass's changes win on any page property
 * both of them set.
 */
public abstract class DelegatingPageTransformer implements ViewPager.f {

    protected ViewPager.f delegate;

    public DelegatingPageTransformer() {
        this.delegate = NoOpPageTransformer.NO_OP;
    }

    @Override
    @TargetApi(11)
    public void a(View view, float position) {
        // A subclass may set delegate to null. Then only transformPage runs.
        if (this.delegate != null) {
            this.delegate.a(view, position);
        }

        this.transformPage(view, position);
    }

    protected abstract void transformPage(View view, float position);
}
