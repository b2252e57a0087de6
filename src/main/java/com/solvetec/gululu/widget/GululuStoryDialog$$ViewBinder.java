/*
 * Binds the info text and the bt_know button of a GululuStoryDialog's layout to its fields, sends
 * debounced taps on bt_know to onClickKnow, and nulls both fields in unbind.
 */
package com.solvetec.gululu.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class GululuStoryDialog$$ViewBinder<T extends com.solvetec.gululu.widget.GululuStoryDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the field description, if either id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.bt_know, "field 'tvKnow' and method 'onClickKnow'");
    target.tvKnow = finder.castView(view, R.id.bt_know, "field 'tvKnow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickKnow();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvInfo = null;
    target.tvKnow = null;
  }
}
