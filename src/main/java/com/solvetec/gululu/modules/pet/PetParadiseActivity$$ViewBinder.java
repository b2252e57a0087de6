/*
 * Connects the pet paradise screen's views to its fields and click handlers. bind looks up seven
 * views by id in the given source and casts each into the matching field of the target. It adds
 * debounced click listeners to the close button, the change-pet button and the story button.
 * unbind clears the same seven fields, so the target no longer holds the views.
 */
package com.solvetec.gululu.modules.pet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class PetParadiseActivity$$ViewBinder<T extends PetParadiseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted description when the id is missing from the
   * source, so the layout must contain all seven ids before bind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'ibClose'");
    target.ibClose = finder.castView(view, R.id.ib_close, "field 'ibClose'");
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap calls ibClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.ibClose(clicked
        );
      }
    });
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.hsv_paradise, "field 'hsvParadise'");
    target.hsvParadise = finder.castView(view, R.id.hsv_paradise, "field 'hsvParadise'");
    view = finder.findRequiredView(source, R.id.bt_change_pet, "field 'btChangePet' and method 'btChangePet'");
    target.btChangePet = finder.castView(view, R.id.bt_change_pet, "field 'btChangePet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        // The clicked view is dropped here because btChangePet takes no argument.
        target.btChangePet(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sync_notify, "field 'tvSyncNotify'");
    target.tvSyncNotify = finder.castView(view, R.id.tv_sync_notify, "field 'tvSyncNotify'");
    view = finder.findRequiredView(source, R.id.giv_into_stroy, "field 'givIntoStroy' and method 'clickgivIntoStroy'");
    target.givIntoStroy = finder.castView(view, R.id.giv_into_stroy, "field 'givIntoStroy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.clickgivIntoStroy(
        );
      }
    });
  }

  /**
   * Only the fields are cleared; listeners already set on the views stay attached.
   */
  @Override public void unbind(T target) {
    target.ivBackground = null;
    target.ibClose = null;
    target.flContent = null;
    target.hsvParadise = null;
    target.btChangePet = null;
    target.tvSyncNotify = null;
    target.givIntoStroy = null;
  }
}
