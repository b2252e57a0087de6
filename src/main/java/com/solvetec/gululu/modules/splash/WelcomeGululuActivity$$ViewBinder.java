/*
 * Binds the welcome screen's finish button and welcome text view, both required, and sends the
 * button's clicks to onFinishBtnClick. unbind clears both fields.
 */
package com.solvetec.gululu.modules.splash;

import android.view.View;

import com.solvetec.gululu.R;

public class WelcomeGululuActivity$$ViewBinder<T extends com.solvetec.gululu.modules.splash.WelcomeGululuActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.finish, "field 'finish' and method 'onFinishBtnClick'");
    target.finish = finder.castView(view, R.id.finish, "field 'finish'");
    // A debouncing listener ignores a click that arrives while the previous one is still being
    // handled.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onFinishBtnClick();
      }
    });
    // The text view is looked up after the listener is set, reusing the same local view variable.
    view = finder.findRequiredView(source, R.id.welcome_gululu, "field 'welcome_gululu'");
    target.welcome_gululu = finder.castView(view, R.id.welcome_gululu, "field 'welcome_gululu'");
  }

  @Override public void unbind(T target) {
    target.finish = null;
    target.welcome_gululu = null;
  }
}
