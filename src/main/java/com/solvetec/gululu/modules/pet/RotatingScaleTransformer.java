/*
 * Shrinks and tilts ViewPager pages by scroll position, where 0 is centred and -1 or 1 is one page
 * to a side. Pages further left stay at half scale, tilted -35 degrees about the right edge; pages
 * further right tilt 35 degrees about the left edge.
 */
package com.solvetec.gululu.modules.pet;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class RotatingScaleTransformer extends DelegatingPageTransformer {

    private float minScale = 0.5f;
    private float maxRotation = 35f;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onTransform(View page, float position) {

        int pageWidth = page.getWidth();

        page.setPivotY(page.getHeight() / 2);
        page.setPivotX(pageWidth / 2);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.

            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setPivotX(pageWidth);
            page.setRotation(-maxRotation);

        } else if (position <= 1) { // [-1,1]

            if (position < 0) {      //[-1,0]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = minScale + (0.8f - minScale) * (0.8f + position);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                // The pivot slides from the centre at 0 to the right edge at -1, while the
                // rotation grows to -35 degrees.
                page.setPivotX(pageWidth * (0.5f + (-0.5f) * (position)));
                page.setRotation(maxRotation * (position));

            } else {                //[0,1]
                float scaleFactor = minScale + (0.8f - minScale) * (0.8f - position);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                // Mirror of the left side: the pivot moves from the centre at 0 to the left edge
                // at 1, and the rotation grows to 35 degrees.
                page.setPivotX(pageWidth * ((1f - position) * 0.5f));

                page.setRotation(maxRotation * (position));

            }

        } else {
            page.setPivotX(0);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setRotation(maxRotation);
        }
    }
}
