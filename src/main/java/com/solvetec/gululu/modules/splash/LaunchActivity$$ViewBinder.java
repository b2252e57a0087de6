/*
 * Binds the required prelude image to prelude_img as a plain View, with no cast or click listener.
 * unbind clears the field so the activity no longer holds the view.
 */
package com.solvetec.gululu.modules.splash;

import android.view.View;

import com.solvetec.gululu.R;

public class LaunchActivity$$ViewBinder<T extends com.solvetec.gululu.modules.splash.LaunchActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prelude_img, "field 'prelude_img'");
    target.prelude_img = view;
  }

  @Override public void unbind(T target) {
    target.prelude_img = null;
  }
}
