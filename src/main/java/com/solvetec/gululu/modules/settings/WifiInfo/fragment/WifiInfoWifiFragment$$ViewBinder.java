/*
 * Binds the required rv_wifi_info view into rvWifiInfo on bind and clears that field on unbind; no
 * click listener is attached.
 */
package com.solvetec.gululu.modules.settings.WifiInfo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.solvetec.gululu.R;

public class WifiInfoWifiFragment$$ViewBinder<T extends WifiInfoWifiFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description in its message if the layout lacks
    // rv_wifi_info.
    view = finder.findRequiredView(source, R.id.rv_wifi_info, "field 'rvWifiInfo'");
    target.rvWifiInfo = finder.castView(view, R.id.rv_wifi_info, "field 'rvWifiInfo'");
  }

  @Override public void unbind(T target) {
    target.rvWifiInfo = null;
  }
}
