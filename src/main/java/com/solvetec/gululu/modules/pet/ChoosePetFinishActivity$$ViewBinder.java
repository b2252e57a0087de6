/*
 * Binds the finish screen's GIF, title, details and button into the activity's fields by resource
 * id, and routes button clicks to onFinishBtnClick. unbind nulls the same four fields.
 */
package com.solvetec.gululu.modules.pet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class ChoosePetFinishActivity$$ViewBinder<T extends com.solvetec.gululu.modules.pet.ChoosePetFinishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mGifImageView = finder.castView(finder.findRequiredView(source, R.id.pet, "field 'mGifImageView'"), R.id.pet, "field 'mGifImageView'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.details = finder.castView(finder.findRequiredView(source, R.id.details, "field 'details'"), R.id.details, "field 'details'");
    // The button view is kept so the same lookup can both fill mButton and receive the debouncing
    // click listener.
    view = finder.findRequiredView(source, R.id.button, "field 'mButton' and method 'onFinishBtnClick'");
    target.mButton = finder.castView(view, R.id.button, "field 'mButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishBtnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mGifImageView = null;
    target.title = null;
    target.details = null;
    target.mButton = null;
  }
}
