/*
 * Wires the views of a ConfirmDialogFragment's layout into its fields and connects its two buttons
 * to the fragment's click methods. bind looks up each id in the given source through the finder,
 * casts the view to the field's type and assigns it. unbind clears the same five fields, so the
 * fragment holds no views once its layout is gone. bind needs the inflated layout, which is why
 * the fragment calls it from onViewCreated.
 */
package com.solvetec.gululu.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class ConfirmDialogFragment$$ViewBinder<T extends com.solvetec.gululu.widget.ConfirmDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted description in its message, when an id is absent,
    // so the layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.message, "field 'messageTextView'");
    target.messageTextView = finder.castView(view, R.id.message, "field 'messageTextView'");
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onLeftBtnClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing listener collapses taps that come in quick succession into a single
    // onLeftBtnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeftBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onRightBtnClick'");
    target.rightButton = finder.castView(view, R.id.rightButton, "field 'rightButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRightBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.vertical_bar, "field 'vertical_bar'");
    // vertical_bar is stored as a plain View, so no cast step is needed.
    target.vertical_bar = view;
  }

  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.messageTextView = null;
    target.leftButton = null;
    target.rightButton = null;
    target.vertical_bar = null;
  }
}
