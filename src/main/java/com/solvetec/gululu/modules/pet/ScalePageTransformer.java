/*
 * Shrinks ViewPager pages by scroll position, without rotation, about a point four fifths down the
 * page. The centred page is at full size, and pages one or more positions away sit at 0.2.
 */
package com.solvetec.gululu.modules.pet;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class ScalePageTransformer extends DelegatingPageTransformer {

    private float minScale = 0.2f;
    private float maxRotation = 25f;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onTransform(View page, float position) {

        int pageWidth = page.getWidth();

        page.setPivotY(page.getHeight() * 4 / 5);
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.

            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setPivotX(pageWidth);
            page.setPivotX(page.getWidth());

        } else if (position <= 1) { // [-1,1]

            if (position < 0) {      //[-1,0]  ViewPager 正在向左移动
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = minScale + (1 - minScale) * (1f + position);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(page.getWidth() * (0.5f + (-0.5f) * (position)));

            } else {                //[0,1] // 正在向右移动
                float scaleFactor = minScale + (1 - minScale) * (1f - position);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                // The pivot moves from the middle at 0 to the left edge at 1, mirroring the left
                // branch, where it reaches the right edge at -1.
                page.setPivotX(page.getWidth() * (0.5f * (1f - position)));

            }

        } else {
            page.setPivotX(0);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        }
    }
}
