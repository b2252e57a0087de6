/*
 * A RelativeLayout holding a ViewPager of pages built by the caller, with a row of dot indicators
 * and optional timed advancing. setData stores the items, rebuilds the dots and installs an
 * adapter. The adapter asks the ImageViewFactory for each page view and routes clicks to the
 * OnPageClickListener. A page-change listener moves the selected dot. While autoCycle is on, a
 * Handler loop moves ahead one page every cycleDelay milliseconds; touches and detaching from the
 * window pause it, and lifting the finger or attaching again resumes it. Reflection swaps the
 * pager's internal scroller so every page transition runs at a fixed speed.
 */
package com.solvetec.gululu.CLD_weapon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.solvetec.gululu.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.DimenUtils;
import unnamed.Logger;

public class ImageCycleView extends RelativeLayout {
	/** 上下文 */
	private Context context;
	/** 图片轮播视图 */
	private CycleViewPager pager;
	/** 图片轮播指示器控件 */
	private LinearLayout indicatorLayout;
	/** 轮播图片数据 */
	private List<ImageInfo2> infos = new ArrayList<ImageInfo2>();

    public enum IndicationStyle {
        COLOR,
        IMAGE
    }

    /** 图片总数量 */
    private int count = 0;

    private ImageViewFactory viewFactory;
    /**
     * Both 8 dp indicator bitmaps are built once in initView and shared by all dots.
     */
    private Bitmap normalDot, selectedDot;
    private float indicatorRatio = 0.5f;

    /**
     * When true, the adapter and the page listener reduce positions modulo count. Touch and attach
     * events also start and stop the loop only while this is true.
     */
    private boolean autoCycle = false;
    /**
     * Milliseconds between automatic advances. It is also the wait after a finger is lifted before
     * the next advance.
     */
    private long cycleDelay = 5000; //默认

    /**
     * 构造函数
     *
     * @param context
     */
    public ImageCycleView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化控件
     *
     * @param context
     */
    private void initView(Context context) {
        this.context = context;
        normalDot = createCircle(dpToPx(8), Color.parseColor("#BEBEBE"));
        selectedDot = createCircle(dpToPx(8), getResources().getColor(R.color.blue));
        initViewPager();// 初始化图片轮播视图
    }

    /**
     * 初始化组件
     */
    private void initViewPager() {
        pager = new CycleViewPager(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pager.setLayoutParams(params);
        pager.setPadding(0, DimenUtils.dpToPx(context, 100),
                            0, DimenUtils.dpToPx(context, 100));
        
        // Registered before any adapter exists, so the dots follow every page change, including
        // changes made from code.
        pager.addOnPageChangeListener(new PageChangeListener());
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        //滚动速度控制
        try {
            Field mScroller;
            // Looks up ViewPager's private scroller field by name. If the field is missing or
            // cannot be reached, the exception is logged and the default scroll speed stays in
            // place.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(pager.getContext(),
                    new AccelerateInterpolator());
            mScroller.set(pager, scroller);
            // The scroller reads duration on each startScroll, so setting it after installation
            // still makes every page change take 200 ms.
            scroller.setDuration(200);
        } catch (Exception e) {
            Logger.logDebugWithThrowable("自定义滚动速度失败", e);
        }

        addView(pager);
    }

    /**
     * Takes effect at the next scheduled advance; a message already queued keeps its old delay.
     */
    public void setCycleDelayed(long millisec){
        cycleDelay = millisec;
    }

    /**
     * Setting this neither starts nor stops a loop that is already running; the flag is only read
     * on attach, on touch, on page selection and when pages are built.
     */
    public void setAutoCycle(Boolean flag) {
        autoCycle = flag;
    }
    /**
     * 设置数据源
     * @param list
     * @param viewFactory
     */
    public void setData(List<ImageInfo2> list, ImageViewFactory viewFactory) {
        // Order matters: count must be set before initIndicators reads it, and the factory before
        // the adapter builds pages. The list is kept by reference, so the adapter's getCount sees
        // later size changes but count does not.
        this.infos = list;
        this.count = list.size();
        initIndicators();
        if(viewFactory == null) {
            new IllegalArgumentException("LoadImageCallBack 回调函数不能为空！");
        }
        this.viewFactory = viewFactory;
        // A fresh adapter makes the pager drop the pages it built for the previous list.
        pager.setAdapter(new ImageAdapter());
    }

    private OnPageClickListener pageClickListener;
    public void setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
    }

    /**
     * Removes any earlier dot row first, so repeated setData calls do not stack rows. With zero or
     * one item no row is added; otherwise the first dot starts selected.
     */
    private void initIndicators() {
        if(indicatorLayout != null) {
            removeView(indicatorLayout);
            indicatorLayout = null;
        }
        if(count > 1) {
            indicatorLayout = new LinearLayout(context);
            LayoutParams params = new LayoutParams(new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.setMargins(0, DimenUtils.dpToPx(context, 20),
                              0, DimenUtils.dpToPx(context, 125));
            indicatorLayout.setLayoutParams(params);
            indicatorLayout.setGravity(Gravity.CENTER);
            indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
            indicatorLayout.setPadding(0, dpToPx(20), 0, 0);
            for(int i = 0; i < count; ++i) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params2.setMargins(dpToPx(5), 0, 0, 0);
                imageView.setLayoutParams(params2);
                if(i == 0)
                    imageView.setImageBitmap(selectedDot);
                else
                    imageView.setImageBitmap(normalDot);
                indicatorLayout.addView(imageView);
            }
            addView(indicatorLayout);
        }
    }

    /**
     * The parameter is the bitmap's side length, so the circle's radius is half of it. For
     * example, 8 dp at density 2 gives a 16 px square holding a circle of radius 8 px centred at
     * (8, 8). Integer division truncates odd sizes.
     */
    private Bitmap createCircle(int radius, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        Bitmap bitmap = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(radius/2, radius/2, radius/2, paint);
        return bitmap;
    }

    /**
     * 添加页面切换事件监听器
     * @param listener
     */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    /**
     * 自动轮播启动函数, 发下一张消息给Handler
     */
    private void startCycle() {
        // Queues one delayed message. The handler posts again after each advance, so the loop
        // keeps going until stopCycle runs.
        cycleHandler.sendEmptyMessageDelayed(0, cycleDelay);
    }

    /**
     * 自动轮播停止函数, 取消所有下一张消息
     */
    private void stopCycle() {
        // Passing null removes every pending message and callback on this handler, which ends the
        // loop.
        cycleHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 事件控制。 a. 点击或手指按住，停止自动轮播 b. 恢复手指 , 启动自动轮播
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every action other than ACTION_UP, including down, move and cancel, stops the loop, and
        // only ACTION_UP restarts it. After a cancelled gesture, cycling stays stopped until the
        // next up event or the next attach.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if(autoCycle) startCycle();
        } else {
            if(autoCycle) stopCycle();
        }
        // The pager still receives the event; the loop control does not consume it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * view不再显示时, 停止轮播
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops whatever autoCycle holds, so no advance messages outlive the window attachment.
        stopCycle();
    }

    /**
     * View加载完毕, 启动自动轮播.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(autoCycle) startCycle();
    }

    /**
     * dp转换成px
     * @param dp
     * @return
     */
    private int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, and
        // 7.5 + 0.5 gives 8.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 单击图片事件监听器
     */
    public interface OnPageClickListener {
        void onClick(View imageView, ImageInfo2 imageInfo);
    }

    public int getCurrentPage(){
        return pager.getCurrentItem();
    }

    public void setCurrentPage(int index) {
        if (index <= count -1)
            pager.setCurrentItem(index, false);
    }

    public int getCount(){
        return count;
    }

    public void showNext(){
        int index = getCurrentPage() + 1;
        // Animated. Nothing happens on the last page, so showNext never wraps around.
        if (index <= count -1 )
            pager.setCurrentItem(index, true);
    }

    public void showPrevious(){
        int index = getCurrentPage() - 1;
        if (index <= count -1 && index >= 0 )
            pager.setCurrentItem(index, true);
    }
    /**
     * 图片轮播视图
     */
    public class CycleViewPager extends ViewPager {
        /**
         * 构造函数
         *
         * @param context
         */
        public CycleViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return super.onInterceptTouchEvent(ev);
        }

        /**
         * 重载ViewPager的分发响应请求的消息
         */
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Asks the parent chain not to intercept this gesture, so swipes stay with the pager
            // even inside a scrolling container.
            getParent().requestDisallowInterceptTouchEvent(true);
            return super.dispatchTouchEvent(event);
        }

        /**
         * 调用super.onTouchEvent
         */
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * 轮播控件的监听事件
     *
     */
    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int pos) {
            // Clears every dot, then selects the one at pos.
            if(count > 1) {
                // 设置图片滚动指示器背景
                if(autoCycle)
                    pos = pos % count;

                // The modulo above maps position 7 with 5 items to dot 2. The count > 1 check
                // guarantees the dot row exists.
                for(int i = 0; i < indicatorLayout.getChildCount(); ++i)
                    ((ImageView) indicatorLayout.getChildAt(i)).setImageBitmap(normalDot);
                ((ImageView) indicatorLayout.getChildAt(pos)).setImageBitmap(selectedDot);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }
    }

    /**
     * 填充ViewPager的数据适配器
     *
     */
    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads the list's current size, while count is the size taken when setData ran.
            return  infos.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the view itself, because instantiateItem returns the view it
            // added.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageInfo2 info;
            if (autoCycle)
                info = infos.get(position%count);
            else
                info = infos.get(position);

            View view = viewFactory.createView(info);
            // The item rides on the view's tag, so the shared click code gets it back from
            // whichever view was clicked.
            view.setTag(info);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up at click time, so a listener set after setData
                    // still applies.
                    if (pageClickListener == null)
                        return;

                    ImageInfo2 info = (ImageInfo2)v.getTag();

                    if(info != null)
                        pageClickListener.onClick(v, info);
                }
            });

            container.addView(view);
            return view;
        }
    }

    /**
     * 轮播（自动）
     */
    private Handler cycleHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            if(pager == null) return false;
            int next = pager.getCurrentItem() + 1;
            // Wraps from the last page to the first: with 3 items, page 2 moves on to page 0.
            if(next >= count) next = 0;
            pager.setCurrentItem(next);
            // Posts itself again, so the loop runs until stopCycle clears the queue; autoCycle is
            // not checked again here.
            cycleHandler.sendEmptyMessageDelayed(0, cycleDelay);
            // Returning false makes the Handler fall through to its own handleMessage, which has
            // no override here.
            return false;
        }
    });

    /**
     * A plain holder passed to the factory and to the click listener; this view never reads its
     * fields.
     */
    public static class ImageInfo2 {
        public Object data;
        public String title = "";
        public Object extra;
        public ImageInfo2(Object _data, String _title, Object _extra) {
            data = _data;
            title = _title;
            extra = _extra;
        }
    }

    public interface ImageViewFactory {
        /**
         * Called each time a page is built; the view it returns is added straight to the pager.
         */
        View createView(ImageInfo2 imageInfo2);
    }

    /**
     * Both startScroll overloads drop the requested duration, so every scroll run through this
     * scroller lasts duration: 500 ms until setDuration changes it.
     */
    public class FixedSpeedScroller extends Scroller {

        private int duration = 500;//滑动速度

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }


        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, duration);
        }

        public void setDuration(int time){
            duration = time;
        }
    }
}
