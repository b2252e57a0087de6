/*
 * Binds the view with id container into the activity's root field when the activity binds, and
 * sets it back to null on unbind so the activity no longer holds the view.
 */
package com.solvetec.gululu.modules.cup;

import android.view.View;

import butterknife.ButterKnife;

import com.solvetec.gululu.R;

public class ConnectingGululuActivity$$ViewBinder<T extends ConnectingGululuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'root'");
    target.root = (View) view;
  }

  @Override
  public void unbind(final T target) {
    target.root = null;
  }
}
