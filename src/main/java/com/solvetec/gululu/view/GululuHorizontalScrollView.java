/*
 * HorizontalScrollView that reports each scroll-position change to one optional listener after the
 * base class has handled it.
 */
package com.solvetec.gululu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class GululuHorizontalScrollView extends HorizontalScrollView {

    private OnScrollChangedListener scrollListener = null;

    public GululuHorizontalScrollView(Context context) {
        super(context);
    }

    public GululuHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GululuHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Behaves exactly as the base fling.
     */
    @Override
    public void fling(int velocityX) {
        super.fling(velocityX);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener, only the base behaviour runs.
        if(null != scrollListener) {
            scrollListener.onScrollChanged2(l,t,oldl,oldt);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setOnScollChangedListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }

    /**
     * Receives the new and previous horizontal and vertical scroll offsets exactly as
     * onScrollChanged got them.
     */
    public interface OnScrollChangedListener {
        void onScrollChanged2(int l, int t, int oldl, int oldt);
    }

}
