/*
 * Connects SetTimeActivity's bound fields to the views in its layout, and connects its four
 * editable time views to their click handlers. bind looks up each id in source, casts the view to
 * the field's type and assigns it, while unbind clears the same fields. Binding needs the layout
 * in place first, which SetTimeActivity ensures by calling ButterKnife.bind right after
 * setContentView.
 */
package com.solvetec.gululu.modules.child;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

// Generated code from Butter Knife. Do not modify!
public class SetTimeActivity$$ViewBinder<T extends com.solvetec.gululu.modules.child.SetTimeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the layout lacks an id and names the field in its message; castView
   * likewise fails on a view of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_switch, "field 'btn_switch'");
    target.btn_switch = finder.castView(view, R.id.btn_switch, "field 'btn_switch'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.switch_state, "field 'switch_state'");
    target.switch_state = finder.castView(view, R.id.switch_state, "field 'switch_state'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.emphasis, "field 'emphasis'");
    target.emphasis = finder.castView(view, R.id.emphasis, "field 'emphasis'");
    view = finder.findRequiredView(source, R.id.first_start, "field 'first_start' and method 'onFirstStartClick'");
    target.first_start = finder.castView(view, R.id.first_start, "field 'first_start'");
    // Click listeners go only on first_start, first_end, second_start and second_end.
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onFirstStartClick();
      }
    });
    view = finder.findRequiredView(source, R.id.first_end, "field 'first_end' and method 'onFirstEndClick'");
    target.first_end = finder.castView(view, R.id.first_end, "field 'first_end'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onFirstEndClick();
      }
    });
    view = finder.findRequiredView(source, R.id.second_start, "field 'second_start' and method 'onSecondStartClick'");
    target.second_start = finder.castView(view, R.id.second_start, "field 'second_start'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSecondStartClick();
      }
    });
    view = finder.findRequiredView(source, R.id.second_end, "field 'second_end' and method 'onSecondEndClick'");
    target.second_end = finder.castView(view, R.id.second_end, "field 'second_end'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSecondEndClick();
      }
    });
    view = finder.findRequiredView(source, R.id.first_stage, "field 'first_stage'");
    target.first_stage = finder.castView(view, R.id.first_stage, "field 'first_stage'");
    view = finder.findRequiredView(source, R.id.second_stage, "field 'second_stage'");
    target.second_stage = finder.castView(view, R.id.second_stage, "field 'second_stage'");
    // The ids cross_bar_first and cross_bar_second fill fields named first_crossBar and
    // second_crossBar.
    view = finder.findRequiredView(source, R.id.cross_bar_first, "field 'first_crossBar'");
    target.first_crossBar = finder.castView(view, R.id.cross_bar_first, "field 'first_crossBar'");
    view = finder.findRequiredView(source, R.id.cross_bar_second, "field 'second_crossBar'");
    target.second_crossBar = finder.castView(view, R.id.cross_bar_second, "field 'second_crossBar'");
    view = finder.findRequiredView(source, R.id.abt_title, "field 'actionBarTitle'");
    target.actionBarTitle = finder.castView(view, R.id.abt_title, "field 'actionBarTitle'");
  }

  /**
   * Nulls the same fourteen fields that bind set; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.btn_switch = null;
    target.title = null;
    target.switch_state = null;
    target.description = null;
    target.emphasis = null;
    target.first_start = null;
    target.first_end = null;
    target.second_start = null;
    target.second_end = null;
    target.first_stage = null;
    target.second_stage = null;
    target.first_crossBar = null;
    target.second_crossBar = null;
    target.actionBarTitle = null;
  }
}
