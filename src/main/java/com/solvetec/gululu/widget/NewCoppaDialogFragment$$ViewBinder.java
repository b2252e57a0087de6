/*
 * Connects a NewCoppaDialogFragment to its layout: bind looks up ten views by id and stores each
 * one, cast to its field's type, into the fragment, then routes clicks on close_layout to
 * closeDialog. unbind clears those ten field references again.
 */
package com.solvetec.gululu.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class NewCoppaDialogFragment$$ViewBinder<T extends NewCoppaDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error carrying the given description when the id is absent from
    // source, so a layout lacking any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.bt_one, "field 'btOne'");
    target.btOne = finder.castView(view, R.id.bt_one, "field 'btOne'");
    view = finder.findRequiredView(source, R.id.bt_two, "field 'btTwo'");
    target.btTwo = finder.castView(view, R.id.bt_two, "field 'btTwo'");
    view = finder.findRequiredView(source, R.id.bt_three, "field 'btThree'");
    target.btThree = finder.castView(view, R.id.bt_three, "field 'btThree'");
    view = finder.findRequiredView(source, R.id.bt_four, "field 'btFour'");
    target.btFour = finder.castView(view, R.id.bt_four, "field 'btFour'");
    view = finder.findRequiredView(source, R.id.bt_five, "field 'btFive'");
    target.btFive = finder.castView(view, R.id.bt_five, "field 'btFive'");
    view = finder.findRequiredView(source, R.id.bt_six, "field 'btSix'");
    target.btSix = finder.castView(view, R.id.bt_six, "field 'btSix'");
    view = finder.findRequiredView(source, R.id.bt_seven, "field 'btSeven'");
    target.btSeven = finder.castView(view, R.id.bt_seven, "field 'btSeven'");
    view = finder.findRequiredView(source, R.id.bt_eight, "field 'btEight'");
    target.btEight = finder.castView(view, R.id.bt_eight, "field 'btEight'");
    view = finder.findRequiredView(source, R.id.pb_time, "field 'pbTime'");
    target.pbTime = finder.castView(view, R.id.pb_time, "field 'pbTime'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.close_layout, "method 'closeDialog'");
    // The debouncing listener lets only the first of several clicks arriving close together reach
    // closeDialog, so a rapid double tap calls it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  /**
   * Only the ten fields are nulled; the click listener on close_layout stays attached to that
   * view.
   */
  @Override public void unbind(T target) {
    target.btOne = null;
    target.btTwo = null;
    target.btThree = null;
    target.btFour = null;
    target.btFive = null;
    target.btSix = null;
    target.btSeven = null;
    target.btEight = null;
    target.pbTime = null;
    target.tvInfo = null;
  }
}
