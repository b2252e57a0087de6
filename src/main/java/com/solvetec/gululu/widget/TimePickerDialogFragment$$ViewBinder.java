/*
 * Connects a TimePickerDialogFragment to its inflated layout. bind looks up the two number
 * pickers, the AM/PM label and the choose button by id, stores them in the fragment's fields and
 * sends clicks to onChooseTimeBtnClick through a debouncing listener. unbind clears those fields
 * so the fragment no longer holds the views.
 */
package com.solvetec.gululu.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class TimePickerDialogFragment$$ViewBinder<T extends TimePickerDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hour_picker, "field 'hourPicker'");
    target.hourPicker = finder.castView(view, R.id.hour_picker, "field 'hourPicker'");
    view = finder.findRequiredView(source, R.id.minute_picker, "field 'minutePicker'");
    target.minutePicker = finder.castView(view, R.id.minute_picker, "field 'minutePicker'");
    view = finder.findRequiredView(source, R.id.AM_PM, "field 'amPmFlag'");
    target.amPmFlag = finder.castView(view, R.id.AM_PM, "field 'amPmFlag'");
    // One lookup serves both the field and the click handler, so the description names both, for
    // ButterKnife's error message when the view is missing.
    view = finder.findRequiredView(source, R.id.choose_time_btn, "field 'choose_time_btn' and method 'onChooseTimeBtnClick'");
    target.choose_time_btn = finder.castView(view, R.id.choose_time_btn, "field 'choose_time_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onChooseTimeBtnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.hourPicker = null;
    target.minutePicker = null;
    target.amPmFlag = null;
    target.choose_time_btn = null;
  }
}
