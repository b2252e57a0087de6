/*
 * Shows a standard horizontal progress bar turned upright. Measuring and size changes swap width
 * and height so the base class lays out an unrotated bar, and onDraw rotates the canvas to stand
 * it up.
 */
package com.solvetec.gululu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import unnamed.DimenUtils;

public class VerticalProgressBar extends ProgressBar {

	public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setMinimumWidth(DimenUtils.dpToPx(context, 28.0F));
		setMinimumHeight(DimenUtils.dpToPx(context, 156.0F));
	}

	public VerticalProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VerticalProgressBar(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas c) {
		c.rotate(-90);
		// After the -90 rotation, this shift puts a point x along the bar at height H - x, so
		// progress 0 sits at the bottom edge and growth goes upward.
		c.translate(-getHeight(), 0);
		
		super.onDraw(c);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldw, oldh);
	}
}
