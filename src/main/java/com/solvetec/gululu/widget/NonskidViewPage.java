/*
 * A ViewPager whose touch swiping can be switched off. When scanScroll is false, both touch
 * handlers return false, so the pager neither intercepts nor consumes gestures and its children
 * receive them, while setCurrentItem still changes pages from code.
 */
package com.solvetec.gululu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solvetec.gululu.R;

public class NonskidViewPage extends ViewPager {

  // When false, touch swiping between pages is disabled
  private boolean scanScroll = false;

  /**
   * When the pager is built from code, swiping stays off because scanScroll keeps its false
   * default.
   */
  public NonskidViewPage(Context context) {
    super(context);

  }

  public NonskidViewPage(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray attributes = getContext().obtainStyledAttributes(attrs,
        R.styleable.ViewPageItem);
    // Reads the first attribute of ViewPageItem with a default of true, so an inflated pager
    // swipes unless the layout turns it off; the TypedArray must be recycled afterwards.
    scanScroll = attributes.getBoolean(0, true);
    attributes.recycle();
  }

  public void setScanScroll(boolean enable) {
    this.scanScroll = enable;
  }

  @Override
  public void scrollTo(int x, int y) {

    super.scrollTo(x, y);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (scanScroll) {
      return super.onTouchEvent(event);
    } else {
      return false;
    }

  }

  @Override
  public void setCurrentItem(int item, boolean smooth) {
    super.setCurrentItem(item, smooth);
  }

  @Override
  public void setCurrentItem(int item) {
    super.setCurrentItem(item);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (scanScroll) {
      return super.onInterceptTouchEvent(event);
    } else {
      return false;
    }
  }
}
