/*
 * Shared default page transformer whose one action is setting each page's horizontal scale to
 * 0.999.
 */
package com.solvetec.gululu.modules.pet;

import android.support.v4.view.ViewPager;
import android.view.View;

public class NoOpPageTransformer implements ViewPager.PageTransformer {
    public static final ViewPager.PageTransformer NO_OP = new NoOpPageTransformer();

    @Override
    public void transformPage(View page, float position) {
        page.setScaleX(0.999F);
    }
}
