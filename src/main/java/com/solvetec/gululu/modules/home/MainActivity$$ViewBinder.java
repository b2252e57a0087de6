/*
 * Connects MainActivity to the views in its layout and wires their click handlers. bind looks up
 * each required view by id through the Finder, casts it into the matching MainActivity field, and,
 * where a handler is declared, attaches a listener that calls that MainActivity method. unbind
 * clears the same fields so the activity no longer points at the views. bind must run after the
 * layout is set, because every lookup is required.
 */
package com.solvetec.gululu.modules.home;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

/**
 * Typed on T so any subclass of MainActivity can use it; it writes package-private fields and
 * calls package-private methods, so it has to live in the same package.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in layout order, and each listener is attached right after its own lookup,
   * while the shared `view` variable still holds that view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that includes the description string when the id is
    // missing from source, so a layout without any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer'");
    target.drawer = finder.castView(view, R.id.drawer_layout, "field 'drawer'");
    view = finder.findRequiredView(source, R.id.left_drawer, "field 'left_drawer' and method 'leftDrawerOnClick'");
    target.left_drawer = finder.castView(view, R.id.left_drawer, "field 'left_drawer'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one's
    // click handling has reset, so a double tap opens the settings fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftDrawerOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.right_drawer, "field 'right_drawer'");
    target.right_drawer = finder.castView(view, R.id.right_drawer, "field 'right_drawer'");
    view = finder.findRequiredView(source, R.id.profile, "field 'profile' and method 'profileBtnOnClick'");
    target.profile = finder.castView(view, R.id.profile, "field 'profile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.profileBtnOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.set, "field 'set' and method 'setSettingBtnOnClick'");
    target.set = finder.castView(view, R.id.set, "field 'set'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSettingBtnOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_tutorial, "field 'ib_tutorial' and method 'clickIntoTutorial'");
    target.ib_tutorial = finder.castView(view, R.id.ib_tutorial, "field 'ib_tutorial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIntoTutorial();
      }
    });
    view = finder.findRequiredView(source, R.id.upgrade_layout, "field 'upgradeLayout' and method 'upgradeLayoutOnClick'");
    target.upgradeLayout = finder.castView(view, R.id.upgrade_layout, "field 'upgradeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upgradeLayoutOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.upgrade_text, "field 'upgrade_text_tv'");
    target.upgrade_text_tv = finder.castView(view, R.id.upgrade_text, "field 'upgrade_text_tv'");
    view = finder.findRequiredView(source, R.id.upgrade_pet, "field 'upgrade_pet_img'");
    target.upgrade_pet_img = finder.castView(view, R.id.upgrade_pet, "field 'upgrade_pet_img'");
    view = finder.findRequiredView(source, R.id.help_center, "field 'help_center' and method 'onHelpCenterBtnClick'");
    target.help_center = finder.castView(view, R.id.help_center, "field 'help_center'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpCenterBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.help_center_layout, "field 'help_center_layout'");
    target.help_center_layout = finder.castView(view, R.id.help_center_layout, "field 'help_center_layout'");
    // The list gets an item-click listener rather than a plain click listener, so the view is cast
    // to AdapterView and all four callback arguments go straight to childItemClick.
    view = finder.findRequiredView(source, R.id.listview, "field 'childList_lv' and method 'childItemClick'");
    target.childList_lv = finder.castView(view, R.id.listview, "field 'childList_lv'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.childItemClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_setting_layout, "field 'flSettingLayout'");
    target.flSettingLayout = finder.castView(view, R.id.fl_setting_layout, "field 'flSettingLayout'");
  }

  /**
   * Only the fields are cleared; the click and item listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.drawer = null;
    target.left_drawer = null;
    target.right_drawer = null;
    target.profile = null;
    target.set = null;
    target.ib_tutorial = null;
    target.upgradeLayout = null;
    target.upgrade_text_tv = null;
    target.upgrade_pet_img = null;
    target.help_center = null;
    target.help_center_layout = null;
    target.childList_lv = null;
    target.flSettingLayout = null;
  }
}
