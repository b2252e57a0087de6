/*
 * Connects the status fragment to its layout: bind finds the required iv_status view, stores it in
 * ivStatus and sends its clicks to onClickIvStatus, while unbind clears ivStatus so the fragment
 * no longer holds the view.
 */
package com.solvetec.gululu.modules.settings.WifiInfo.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class WifiInfoStatusFragment$$ViewBinder<T extends WifiInfoStatusFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus' and method 'onClickIvStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick, so a double tap
    // opens one dialog rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClickIvStatus();
        }
      });
  }

  @Override public void unbind(T target) {
    target.ivStatus = null;
  }
}
