/*
 * Binds JoinUsActivity's join button. bind looks up the required view, stores it in btnJoinUs and
 * sends its clicks to joinBtnClick. unbind clears the field.
 */
package com.solvetec.gululu.modules.splash;

import android.view.View;

import com.solvetec.gululu.R;

public class JoinUsActivity$$ViewBinder<T extends com.solvetec.gululu.modules.splash.JoinUsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_joinus, "field 'btnJoinUs' and method 'joinBtnClick'");
    target.btnJoinUs = finder.castView(view, R.id.btn_joinus, "field 'btnJoinUs'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.joinBtnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnJoinUs = null;
  }
}
