/*
 * Turns the vertical scroll offset into a visibility value for a listener: View.GONE when scrolled
 * to the very top and View.VISIBLE otherwise.
 */
package com.solvetec.gululu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class MyTextView extends TextView {
    private String tag  = "MyTextView";
    private ScrollChangedListener scrollListener;
    private boolean ready = org.xutils.x.isDebug();
    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollChange(ScrollChangedListener listener){
        this.scrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener!=null){
            // Runs on every scroll change, so the listener can get the same value many times in a
            // row; only an offset of exactly 0 counts as the top, and t = 1 already sends VISIBLE.
            if(t==0)
                scrollListener.onVisibilityChanged(View.GONE);
            else
                scrollListener.onVisibilityChanged(View.VISIBLE);
        }
    }

    public interface ScrollChangedListener{

        void onVisibilityChanged(int visibility);
    }
}
