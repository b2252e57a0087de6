/*
 * Connects SetUpGululuActivity's annotated fields and click handlers to its layout. bind looks up
 * each of the fifteen required views by ID, casts it into the matching activity field, and
 * attaches debounced click listeners to seven of them, each calling one activity handler. unbind
 * sets all fifteen fields back to null. Field names and handler methods here must match those in
 * the activity, which is why they are package-visible there.
 */
package com.solvetec.gululu.modules.cup;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

// Generated code from Butter Knife. Do not modify!
public class SetUpGululuActivity$$ViewBinder<T extends com.solvetec.gululu.modules.cup.SetUpGululuActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an ID is missing from the layout; the description string names the
   * field and method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached to whichever view it
    // currently holds.
    View view;
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onNextBtnClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    // Butter Knife's debouncing listener collapses rapid repeated clicks into a single handler
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onNextBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.setting, "field 'setting' and method 'onSettingClick'");
    target.setting = finder.castView(view, R.id.setting, "field 'setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onSettingClick();
      }
    });
    // Views without a click handler are only looked up and assigned.
    view = finder.findRequiredView(source, R.id.please_connect_to_a_wifi, "field 'please_connect_to_a_wifi'");
    target.please_connect_to_a_wifi = finder.castView(view, R.id.please_connect_to_a_wifi, "field 'please_connect_to_a_wifi'");
    view = finder.findRequiredView(source, R.id.set_up_gululu_wifi, "field 'set_up_gululu_wifi'");
    target.set_up_gululu_wifi = finder.castView(view, R.id.set_up_gululu_wifi, "field 'set_up_gululu_wifi'");
    view = finder.findRequiredView(source, R.id.edit_wifi_sid, "field 'edit_wifi_sid' and method 'onEditWifiSidClick'");
    target.edit_wifi_sid = finder.castView(view, R.id.edit_wifi_sid, "field 'edit_wifi_sid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onEditWifiSidClick();
      }
    });
    // The field name differs from its layout ID, so a rename must update both strings and the
    // cast.
    view = finder.findRequiredView(source, R.id.sixtyserven_dip, "field 'sixtyserven_dip_tv'");
    target.sixtyserven_dip_tv = finder.castView(view, R.id.sixtyserven_dip, "field 'sixtyserven_dip_tv'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = finder.castView(view, R.id.edit_password, "field 'edit_password'");
    view = finder.findRequiredView(source, R.id.incompatibleLayout, "field 'incompatibleLayout' and method 'onIncompatibleLayoutClick'");
    target.incompatibleLayout = finder.castView(view, R.id.incompatibleLayout, "field 'incompatibleLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onIncompatibleLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.wifiIs5GHzLayout, "field 'wifiIs5GHzLayout' and method 'onWifiIs5GHzLayoutClick'");
    target.wifiIs5GHzLayout = finder.castView(view, R.id.wifiIs5GHzLayout, "field 'wifiIs5GHzLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onWifiIs5GHzLayoutClick();
      }
    });
    // The field wifiIsConnectGululuApTip is bound to the layout ID wifiIsConnectGululuApLayout;
    // the click handler uses the field's naming.
    view = finder.findRequiredView(source, R.id.wifiIsConnectGululuApLayout, "field 'wifiIsConnectGululuApTip' and method 'onWifiIsConnectGululuApTipClick'");
    target.wifiIsConnectGululuApTip = finder.castView(view, R.id.wifiIsConnectGululuApLayout, "field 'wifiIsConnectGululuApTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onWifiIsConnectGululuApTipClick();
      }
    });
    view = finder.findRequiredView(source, R.id.line_wifi_sid, "field 'line_wifi_sid' and method 'onLineWifiSidClick'");
    target.line_wifi_sid = finder.castView(view, R.id.line_wifi_sid, "field 'line_wifi_sid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onLineWifiSidClick();
      }
    });
    // This view is the MyLinearLayout the activity listens to for size changes.
    view = finder.findRequiredView(source, R.id.ll_setupgululu, "field 'll_setupgululu'");
    target.ll_setupgululu = finder.castView(view, R.id.ll_setupgululu, "field 'll_setupgululu'");
    view = finder.findRequiredView(source, R.id.setupgululu, "field 'setupgululu'");
    target.setupgululu = finder.castView(view, R.id.setupgululu, "field 'setupgululu'");
    view = finder.findRequiredView(source, R.id.connectwifi, "field 'connectwifi'");
    target.connectwifi = finder.castView(view, R.id.connectwifi, "field 'connectwifi'");
    // The activity later reads and casts this view's layout parameters, so it must sit inside a
    // LinearLayout.
    view = finder.findRequiredView(source, R.id.next_rl, "field 'next_rl'");
    target.next_rl = finder.castView(view, R.id.next_rl, "field 'next_rl'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.next = null;
    target.setting = null;
    target.please_connect_to_a_wifi = null;
    target.set_up_gululu_wifi = null;
    target.edit_wifi_sid = null;
    target.sixtyserven_dip_tv = null;
    target.edit_password = null;
    target.incompatibleLayout = null;
    target.wifiIs5GHzLayout = null;
    target.wifiIsConnectGululuApTip = null;
    target.line_wifi_sid = null;
    target.ll_setupgululu = null;
    target.setupgululu = null;
    target.connectwifi = null;
    target.next_rl = null;
  }
}
