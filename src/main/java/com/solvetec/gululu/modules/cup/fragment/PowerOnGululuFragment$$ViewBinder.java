/*
 * Binds PowerOnGululuFragment's six @Bind fields by view id and clears them again on unbind.
 */
package com.solvetec.gululu.modules.cup.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.solvetec.gululu.R;

public class PowerOnGululuFragment$$ViewBinder<T extends PowerOnGululuFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind in the fragment's onViewCreated. findRequiredView fails with the
   * given field text if an id is missing, and castView casts to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.button, "field 'btn_next'");
    target.btn_next = finder.castView(view, R.id.button, "field 'btn_next'");
    view = finder.findRequiredView(source, R.id.abt_title, "field 'abt_title'");
    target.abt_title = finder.castView(view, R.id.abt_title, "field 'abt_title'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
  }

  /**
   * Runs from ButterKnife.unbind in onDestroyView, so the fragment drops its references to the
   * destroyed views.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.title = null;
    target.description = null;
    target.btn_next = null;
    target.abt_title = null;
    target.ivBack = null;
  }
}
