/*
 * ButterKnife binder for StorySelectFragment. bind looks up the grid by its ID and assigns it to
 * gvSelect, failing when that view is missing; unbind clears the field.
 */
package com.solvetec.gululu.modules.other.playstory;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.solvetec.gululu.R;

public class StorySelectFragment$$ViewBinder<T extends StorySelectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_select, "field 'gvSelect'");
    target.gvSelect = (GridView) finder.castView(view, R.id.gv_select, "field 'gvSelect'");
  }

  @Override public void unbind(T target) {
    target.gvSelect = null;
  }
}
