/*
 * Wires the ChoosePhotoActivity layout to that activity. bind looks up six views by id in source
 * and stores each in the matching field of target. It also gives next, skip and head_image click
 * handlers that call onNextBtnClick, onSkipBtnClick and headImageClick. unbind clears the same six
 * fields, so the activity holds no view references afterwards.
 */
package com.solvetec.gululu.modules.child;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class ChoosePhotoActivity$$ViewBinder<T extends ChoosePhotoActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description string if the id is absent, so the layout must
    // contain all six ids.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onNextBtnClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.skip, "field 'skip' and method 'onSkipBtnClick'");
    target.skip = finder.castView(view, R.id.skip, "field 'skip'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSkipBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.head_image, "field 'head_image' and method 'headImageClick'");
    target.head_image = finder.castView(view, R.id.head_image, "field 'head_image'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.headImageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.choosephoto, "field 'choosephoto'");
    target.choosephoto = finder.castView(view, R.id.choosephoto, "field 'choosephoto'");
    view = finder.findRequiredView(source, R.id.addphoto, "field 'addphoto'");
    target.addphoto = finder.castView(view, R.id.addphoto, "field 'addphoto'");
    view = finder.findRequiredView(source, R.id.protocol, "field 'protocol'");
    target.protocol = finder.castView(view, R.id.protocol, "field 'protocol'");
  }

  @Override public void unbind(T target) {
    target.next = null;
    target.skip = null;
    target.head_image = null;
    target.choosephoto = null;
    target.addphoto = null;
    target.protocol = null;
  }
}
