/*
 * Connects SelectPetDialog's layout to the dialog. bind looks up each view by ID, casts it into
 * the matching field, and hooks the four pet buttons and the close button to the dialog's click
 * methods; unbind clears the fields again. Every lookup is required, so a layout missing any of
 * these IDs fails with an exception naming the field or method given in the description string.
 * bind must run before the dialog touches any field, as SelectPetDialog does in onViewCreated.
 */
package com.solvetec.gululu.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class SelectPetDialog$$ViewBinder<T extends com.solvetec.gululu.widget.SelectPetDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * target and finder are final so the anonymous click listeners can capture target; source is the
   * root that each ID is searched in.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fl_left, "field 'flLeft'");
    // castView casts to the field's declared type, so the view with this ID must be a FrameLayout
    // or binding fails.
    target.flLeft = finder.castView(view, R.id.fl_left, "field 'flLeft'");
    view = (View) finder.findRequiredView(source, R.id.fl_center, "field 'flCenter'");
    target.flCenter = finder.castView(view, R.id.fl_center, "field 'flCenter'");
    view = (View) finder.findRequiredView(source, R.id.fl_right, "field 'flRight'");
    target.flRight = finder.castView(view, R.id.fl_right, "field 'flRight'");
    view = (View) finder.findRequiredView(source, R.id.fl_right1, "field 'flRight1'");
    target.flRight1 = finder.castView(view, R.id.fl_right1, "field 'flRight1'");
    view = (View) finder.findRequiredView(source, R.id.iv_left_bg, "field 'ivLeftBg'");
    target.ivLeftBg = finder.castView(view, R.id.iv_left_bg, "field 'ivLeftBg'");
    view = (View) finder.findRequiredView(source, R.id.iv_center_bg, "field 'ivCenterBg'");
    target.ivCenterBg = finder.castView(view, R.id.iv_center_bg, "field 'ivCenterBg'");
    view = (View) finder.findRequiredView(source, R.id.iv_right_bg, "field 'ivRightBg'");
    target.ivRightBg = finder.castView(view, R.id.iv_right_bg, "field 'ivRightBg'");
    view = (View) finder.findRequiredView(source, R.id.iv_right_bg1, "field 'ivRightBg1'");
    target.ivRightBg1 = finder.castView(view, R.id.iv_right_bg1, "field 'ivRightBg1'");
    // The pet image IDs drop the Pet suffix that the field names carry, so iv_left feeds
    // ivLeftPet, iv_center feeds ivCenterPet, and so on.
    view = (View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeftPet'");
    target.ivLeftPet = finder.castView(view, R.id.iv_left, "field 'ivLeftPet'");
    view = (View) finder.findRequiredView(source, R.id.iv_center, "field 'ivCenterPet'");
    target.ivCenterPet = finder.castView(view, R.id.iv_center, "field 'ivCenterPet'");
    view = (View) finder.findRequiredView(source, R.id.iv_right, "field 'ivRightPet'");
    target.ivRightPet = finder.castView(view, R.id.iv_right, "field 'ivRightPet'");
    view = (View) finder.findRequiredView(source, R.id.iv_right1, "field 'ivRightPet1'");
    target.ivRightPet1 = finder.castView(view, R.id.iv_right1, "field 'ivRightPet1'");
    view = (View) finder.findRequiredView(source, R.id.bt_left, "field 'btLeft' and method 'btLeftClick'");
    target.btLeft = finder.castView(view, R.id.bt_left, "field 'btLeft'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, which keeps a
    // double tap from running btLeftClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btLeftClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt_center, "field 'btCenter' and method 'btCenterClick'");
    target.btCenter = finder.castView(view, R.id.bt_center, "field 'btCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btCenterClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt_right, "field 'btRight' and method 'btRightClick'");
    target.btRight = finder.castView(view, R.id.bt_right, "field 'btRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btRightClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt_right1, "field 'btRight1' and method 'btRight1Click'");
    target.btRight1 = finder.castView(view, R.id.bt_right1, "field 'btRight1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btRight1Click();
      }
    });
    // The close button has no field, so only its click handler is wired, and unbind has nothing to
    // clear for it.
    view = (View) finder.findRequiredView(source, R.id.ib_close, "method 'onClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  /**
   * Nulls every bound field, sixteen in all; the click listeners set on the views are not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.flLeft = null;
    target.flCenter = null;
    target.flRight = null;
    target.flRight1 = null;
    target.ivLeftBg = null;
    target.ivCenterBg = null;
    target.ivRightBg = null;
    target.ivRightBg1 = null;
    target.ivLeftPet = null;
    target.ivCenterPet = null;
    target.ivRightPet = null;
    target.ivRightPet1 = null;
    target.btLeft = null;
    target.btCenter = null;
    target.btRight = null;
    target.btRight1 = null;
  }
}
