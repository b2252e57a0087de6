/*
 * Binds SyncDataDialogFragment's five views by ID into its fields, failing with an exception if
 * any of them is missing, and routes rightButton clicks through a debouncing listener to
 * onRightBtnClick; unbind clears the fields.
 */
package com.solvetec.gululu.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class SyncDataDialogFragment$$ViewBinder<T extends com.solvetec.gululu.widget.SyncDataDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title, "field 'titleTextView'");
    view = (View) finder.findRequiredView(source, R.id.message, "field 'messageTextView'");
    target.messageTextView = finder.castView(view, R.id.message, "field 'messageTextView'");
    // The right button is both stored in a field and wired to onRightBtnClick, which is
    // package-private and reachable here because both classes share a package.
    view = (View) finder.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onRightBtnClick'");
    target.rightButton = finder.castView(view, R.id.rightButton, "field 'rightButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRightBtnClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.imageDialog, "field 'imageViewDialog'");
    target.imageViewDialog = finder.castView(view, R.id.imageDialog, "field 'imageViewDialog'");
    view = (View) finder.findRequiredView(source, R.id.syncImage, "field 'syncImage'");
    target.syncImage = finder.castView(view, R.id.syncImage, "field 'syncImage'");
  }

  /**
   * Only the fields are cleared; the click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.messageTextView = null;
    target.rightButton = null;
    target.imageViewDialog = null;
    target.syncImage = null;
  }
}
