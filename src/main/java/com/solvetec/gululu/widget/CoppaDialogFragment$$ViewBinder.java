/*
 * Connects the four number tiles, a close area and a close button in a CoppaDialogFragment's
 * layout to its fields and click methods. Each tile is stored in its field and given a debounced
 * listener that calls that tile's own click method. The close area and btn_close call closeDialog
 * and closeBtnDialog respectively. unbind clears the five stored fields, and btn_close has no
 * field to clear.
 */
package com.solvetec.gululu.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class CoppaDialogFragment$$ViewBinder<T extends com.solvetec.gululu.widget.CoppaDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent, naming the field and method in its message, so
    // the layout must supply all six ids.
    view = finder.findRequiredView(source, R.id.first_num, "field 'firstText' and method 'onFirstNumClock'");
    target.firstText = finder.castView(view, R.id.first_num, "field 'firstText'");
    // Debouncing collapses taps that come in quick succession into one call, so a rapid double tap
    // reaches the tile handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFirstNumClock();
      }
    });
    view = finder.findRequiredView(source, R.id.second_num, "field 'secondText' and method 'onSecondNumClock'");
    target.secondText = finder.castView(view, R.id.second_num, "field 'secondText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSecondNumClock();
      }
    });
    view = finder.findRequiredView(source, R.id.third_num, "field 'thirdText' and method 'onThirdNumClock'");
    target.thirdText = finder.castView(view, R.id.third_num, "field 'thirdText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onThirdNumClock();
      }
    });
    view = finder.findRequiredView(source, R.id.fourth_num, "field 'fourthText' and method 'onFourthNumClock'");
    target.fourthText = finder.castView(view, R.id.fourth_num, "field 'fourthText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFourthNumClock();
      }
    });
    view = finder.findRequiredView(source, R.id.close_layout, "field 'closeLayout' and method 'closeDialog'");
    target.closeLayout = finder.castView(view, R.id.close_layout, "field 'closeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeDialog();
      }
    });
    // btn_close is looked up only to attach its click handler. No field keeps it, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'closeBtnDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeBtnDialog();
      }
    });
  }

  @Override public void unbind(T target) {
    target.firstText = null;
    target.secondText = null;
    target.thirdText = null;
    target.fourthText = null;
    target.closeLayout = null;
  }
}
