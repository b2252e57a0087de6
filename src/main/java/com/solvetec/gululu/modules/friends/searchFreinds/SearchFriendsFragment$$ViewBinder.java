/*
 * Binds SearchFriendsFragment's views from the given source. Each view is looked up as required
 * and cast into its matching field. The back and search buttons get debounced click listeners that
 * call onCloseClick and onSearchClick. unbind clears the five view fields, while the listeners
 * stay on the views.
 */
package com.solvetec.gululu.modules.friends.searchFreinds;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class SearchFriendsFragment$$ViewBinder<T extends SearchFriendsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and its message names the
    // field and method that needed the view.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onCloseClick'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btSearch' and method 'onSearchClick'");
    target.btSearch = finder.castView(view, R.id.btn_search, "field 'btSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_result_tips, "field 'tvResultTips'");
    target.tvResultTips = finder.castView(view, R.id.tv_result_tips, "field 'tvResultTips'");
  }

  @Override
  public void unbind(T target) {
    target.ibBack = null;
    target.tvTitle = null;
    target.etAccount = null;
    target.btSearch = null;
    target.tvResultTips = null;
  }
}
