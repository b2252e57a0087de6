/*
 * Paints a mask colour over the whole view except a centred square window of side maskSize, drawn
 * as four strips; computeMaskRect gives callers the same square in integer pixels. When inflated,
 * the colour and size come from default resources.
 */
package com.solvetec.gululu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvetec.gululu.R;

/**
 * 矩形遮罩View
 */

public class MaskView extends View {

    /**
     * 遮罩Paint
     */
    private Paint maskPaint;

    /**
     * maskRect宽高
     */
    private float maskSize;

    public MaskView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initAttributes(attrs);

    }

    private void initAttributes(AttributeSet attrs) {

        TypedArray attributeSet = getContext().obtainStyledAttributes(attrs, R.styleable.MaskView);

        setMaskColor(getResources().getColor(R.color.def_mask_color));
        maskSize = getResources().getDimension(R.dimen.def_mask_size);

        attributeSet.recycle();

    }

    /**
     * Each call replaces the Paint, so only the colour differs from Paint defaults, and the view
     * is not invalidated.
     */
    public void setMaskColor(int maskColor) {

        maskPaint = new Paint();
        maskPaint.setColor(maskColor);

    }

    public float getMaskSize() {

        return maskSize;

    }

    public void computeMaskRect(Rect maskRect) {

        if (maskRect != null) {

            int viewWidth  = getWidth(),
                viewHeight = getHeight();

            // The size is truncated to whole pixels, so this rect can be up to a pixel smaller
            // than the drawn window; a view smaller than the square gives a negative left or top.
            int size = (int) maskSize;

            int left = (viewWidth - size) / 2,
                top  = (viewHeight - size) / 2;

            maskRect.set(left, top, left + size, size + top);

        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        float viewWidth  = getWidth(),
              viewHeight = getHeight();

        // A view smaller than the square in either direction draws no mask.
        if (viewWidth < maskSize || viewHeight < maskSize) {

            return;

        }

        // For example, a 400 by 300 view with size 200 puts the window at x 100..300 and y
        // 50..250, with strips top 0..50, left 0..100, right 300..400 and bottom 250..300.
        float left = (viewWidth - maskSize) / 2,
              top  = (viewHeight - maskSize) / 2;

        RectF dummyRect = new RectF();

        dummyRect.set(0, 0, viewWidth, top);
        canvas.drawRect(dummyRect, maskPaint);

        dummyRect.set(0, top, left, top + maskSize);
        canvas.drawRect(dummyRect, maskPaint);

        dummyRect.set(left + maskSize, top, viewWidth, top + maskSize);
        canvas.drawRect(dummyRect, maskPaint);

        dummyRect.set(0, top + maskSize, viewWidth, viewHeight);
        canvas.drawRect(dummyRect, maskPaint);

    }

}
