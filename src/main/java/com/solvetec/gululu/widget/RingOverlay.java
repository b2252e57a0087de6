/*
 * Draws the inherited circle shifted right by horizontalOffset pixels, then two concentric
 * 14-pixel rings around it: an opaque white one, and an outer one in white at alpha 77 of 255.
 */
package com.solvetec.gululu.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import unnamed.CircleOverlay;

public class RingOverlay extends CircleOverlay {

    /**
     * The stroke is centred on its radius, so a gap of 7 starts the white ring at
     * scaledBitmapWidth + getRadius(), and a gap of 21 starts the translucent ring exactly where
     * the white one ends, at base + 14.
     */
    private int whiteRingGap = 7;
    private int translucentRingGap = 21;
    private int horizontalOffset = 25;

    public void setHorizontalOffset(int width) {
        this.horizontalOffset = width;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int centerX, int centerY, int scaledBitmapWidth) {
        super.draw(canvas, paint, centerX + horizontalOffset, centerY, scaledBitmapWidth);
        Paint whit_circle_paint = new Paint();
        whit_circle_paint.setAntiAlias(true);
        whit_circle_paint.setStyle(Paint.Style.STROKE);
        whit_circle_paint.setColor(Color.WHITE);
        whit_circle_paint.setStrokeWidth(14);
        canvas.drawCircle(centerX + horizontalOffset, centerY, scaledBitmapWidth + getRadius() + whiteRingGap, whit_circle_paint);

        whit_circle_paint.setColor(Color.argb(77, 255, 255, 255));
        canvas.drawCircle(centerX + horizontalOffset, centerY, scaledBitmapWidth + getRadius() + translucentRingGap, whit_circle_paint);
    }
}
