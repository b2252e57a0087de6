/*
 * Connects a WeightPickerDialogFragment to its layout. bind finds the weight and unit pickers and
 * the confirm button by id, stores them in the fragment's fields and sends debounced clicks to
 * onConfirmBtnClick. unbind sets those fields back to null.
 */
package com.solvetec.gululu.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class WeightPickerDialogFragment$$ViewBinder<T extends WeightPickerDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.weight_num_picker, "field 'weight_num_picker'");
    target.weight_num_picker = finder.castView(view, R.id.weight_num_picker, "field 'weight_num_picker'");
    view = finder.findRequiredView(source, R.id.unit_picker, "field 'unit_picker'");
    target.unit_picker = finder.castView(view, R.id.unit_picker, "field 'unit_picker'");
    // The confirm button's view is kept in the field named choose_time_btn, which is why the
    // description text names that field.
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'choose_time_btn' and method 'onConfirmBtnClick'");
    target.choose_time_btn = finder.castView(view, R.id.confirm_btn, "field 'choose_time_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onConfirmBtnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.weight_num_picker = null;
    target.unit_picker = null;
    target.choose_time_btn = null;
  }
}
