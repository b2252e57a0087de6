/*
 * Binds SearchFriendsResultFragment's list and tip views into its fields and puts a debounced
 * click listener on the back button that calls onCloseClick. The back button itself is not kept in
 * a field, so unbind clears only the two bound fields.
 */
package com.solvetec.gululu.modules.friends.searchFreinds;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class SearchFriendsResultFragment$$ViewBinder<T extends SearchFriendsResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_friends, "field 'friendsLv'");
    target.friendsLv = finder.castView(view, R.id.listview_friends, "field 'friendsLv'");
    view = finder.findRequiredView(source, R.id.tv_notify, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_notify, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.ib_back, "method 'onCloseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.friendsLv = null;
    target.tvTips = null;
  }
}
