/*
 * An EditText that tells one registered listener each time it gains or loses focus; every other
 * override only passes the call through to the framework.
 */
package com.solvetec.gululu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class MyEditText extends EditText {

  public MyEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
  }

  @Override
  protected void onFocusChanged(boolean focused, int direction,
      Rect previouslyFocusedRect) {
    // Notify only when the focus state actually flips
    if (this.focused == !focused && focusListener != null) {
      focusListener.onFocusToggled(this, focused);
    }
    // This is stored after the check so that the next call compares against the last reported
    // state; because it starts false, the first gain of focus is reported.
    this.focused = focused;
    super.onFocusChanged(focused, direction, previouslyFocusedRect);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }
public interface FocusChangeListener {
    void onFocusToggled(View v, Boolean hasFocus);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  /**
   * This replaces any earlier listener; passing null stops the callbacks.
   */
  public void setOnfocuschanged(FocusChangeListener listener) {
    this.focusListener = listener;
  }

  private FocusChangeListener focusListener;

  private boolean focused = false;
}
