/*
 * Binds the title, message, right button and image of a CupVersionSyncDataDialogFragment's layout
 * to its fields, and sends debounced right-button taps to onRightBtnClick. unbind nulls the four
 * fields again, so the fragment keeps no views once its layout is gone.
 */
package com.solvetec.gululu.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class CupVersionSyncDataDialogFragment$$ViewBinder<T extends com.solvetec.gululu.widget.CupVersionSyncDataDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted description in its message, when an id is absent,
    // so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.message, "field 'messageTextView'");
    target.messageTextView = finder.castView(view, R.id.message, "field 'messageTextView'");
    view = finder.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onRightBtnClick'");
    target.rightButton = finder.castView(view, R.id.rightButton, "field 'rightButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRightBtnClick();
      }
    });
    // imageViewDialog only gets a field. No click handler is attached to it.
    view = finder.findRequiredView(source, R.id.imageDialog, "field 'imageViewDialog'");
    target.imageViewDialog = finder.castView(view, R.id.imageDialog, "field 'imageViewDialog'");
  }

  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.messageTextView = null;
    target.rightButton = null;
    target.imageViewDialog = null;
  }
}
