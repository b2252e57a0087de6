/*
 * Fills the view fields of a StoryActivity from its layout and wires its click handlers, then
 * clears those fields again on unbind. bind looks up each view by resource id through the Finder
 * and casts it to the field's type. For clickable views it also attaches a listener that calls the
 * matching activity method. unbind is meant to follow bind; it nulls every field that bind set, so
 * the activity stops holding those views.
 */
package com.solvetec.gululu.modules.other;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The type parameter lets one binder fill any StoryActivity subclass. It writes the activity's
 * package-level fields directly, so it has to live in the activity's package.
 */
public class StoryActivity$$ViewBinder<T extends  StoryActivity> implements  ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder,  T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is absent, and
        // castView fails the same way when the view is not the field's type. Either way a layout
        // mismatch shows up at bind time rather than on first use.
        target.llSelectBtns = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_select_btns, "field 'llSelectBtns'"), R.id.ll_select_btns, "field 'llSelectBtns'");
        // One looked-up view serves both the field and the click handler, so each id is searched
        // only once. The quoted text names both, so a failure message points to either.
        View view = (View) finder.findRequiredView(source, R.id.iv_world1, "field 'ivWorld1' and method 'onWorld1Click'");
        target.ivWorld1 = (ImageView) finder.castView(view, R.id.iv_world1, "field 'ivWorld1'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a fast double tap calls the activity method only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWorld1Click();
            }
        });
        // Each clickable world icon repeats the same look-up, cast and listener steps, with its
        // own id and handler.
        view = (View) finder.findRequiredView(source, R.id.iv_world2, "field 'ivWorld2' and method 'onWorld2Click'");
        target.ivWorld2 = (ImageView) finder.castView(view, R.id.iv_world2, "field 'ivWorld2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWorld2Click();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_world3, "field 'ivWorld3' and method 'onWorld3Click'");
        target.ivWorld3 = (ImageView) finder.castView(view, R.id.iv_world3, "field 'ivWorld3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWorld3Click();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_world4, "field 'ivWorld4' and method 'onWorld4Click'");
        target.ivWorld4 = (ImageView) finder.castView(view, R.id.iv_world4, "field 'ivWorld4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWorld4Click();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_world5, "field 'ivWorld5' and method 'onWorld5Click'");
        target.ivWorld5 = (ImageView) finder.castView(view, R.id.iv_world5, "field 'ivWorld5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWorld5Click();
            }
        });
        // These two fields are declared as plain View, so no cast is needed.
        target.bottomLayout = (View) finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
        target.playStroyContent = (View) finder.findRequiredView(source, R.id.play_stroy_content, "field 'playStroyContent'");
        // The resource id and the field name are spelled differently; only the id has to match the
        // layout.
        target.vpStoryItems = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_stroy_items, "field 'vpStoryItems'"), R.id.vp_stroy_items, "field 'vpStoryItems'");
        view = (View) finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onStoryNextClick'");
        target.ivNext = (ImageView) finder.castView(view, R.id.iv_next, "field 'ivNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStoryNextClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_stop, "field 'ivStop' and method 'onStoryStopClick'");
        target.ivStop = (ImageView) finder.castView(view, R.id.iv_stop, "field 'ivStop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStoryStopClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_prve, "field 'ivPrev' and method 'onStoryPrevClick'");
        target.ivPrev = (ImageView) finder.castView(view, R.id.iv_prve, "field 'ivPrev'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStoryPrevClick();
            }
        });
        // Here too the id spelling differs from the field name, and only the id is looked up.
        target.spvPetInfo = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.sdv_pet_ifno, "field 'spvPetInfo'"), R.id.sdv_pet_ifno, "field 'spvPetInfo'");
        target.seekbProcess = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.seekb_process, "field 'seekbProcess'"), R.id.seekb_process, "field 'seekbProcess'");
        view = (View) finder.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'onCloseClick'");
        target.ibClose = (ImageButton) finder.castView(view, R.id.ib_close, "field 'ibClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        // The remaining views are display-only and get no click handler.
        target.ivWifi = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_wifi, "field 'ivWifi'"), R.id.iv_wifi, "field 'ivWifi'");
        target.ivSignal = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_signal, "field 'ivSignal'"), R.id.iv_signal, "field 'ivSignal'");
        target.tvCurrentTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_current_time, "field 'tvCurrentTime'"), R.id.tv_current_time, "field 'tvCurrentTime'");
        target.tvTotalTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_time, "field 'tvTotalTime'"), R.id.tv_total_time, "field 'tvTotalTime'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, but the click listeners stay attached to the
        // views themselves.
        target.llSelectBtns = null;
        target.ivWorld1 = null;
        target.ivWorld2 = null;
        target.ivWorld3 = null;
        target.ivWorld4 = null;
        target.ivWorld5 = null;
        target.bottomLayout = null;
        target.playStroyContent = null;
        target.vpStoryItems = null;
        target.ivNext = null;
        target.ivStop = null;
        target.ivPrev = null;
        target.spvPetInfo = null;
        target.seekbProcess = null;
        target.ibClose = null;
        target.ivWifi = null;
        target.ivSignal = null;
        target.tvCurrentTime = null;
        target.tvTotalTime = null;
    }
}
