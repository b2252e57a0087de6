/*
 * Binds UpgradeActivity's view fields and click handlers through ButterKnife's Finder, and clears
 * the fields again on unbind. Each view is looked up by id as required and cast into its field.
 * The close layout, close button and upgrade button also get a debouncing listener that calls the
 * matching activity method.
 */
package com.solvetec.gululu.modules.other;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;
import com.solvetec.gululu.view.GululuExpandableListView;

public class UpgradeActivity$$ViewBinder<T extends com.solvetec.gululu.modules.other.UpgradeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131230851, "field 'close_layout' and method 'closeLayoutOnClick'");
    target.close_layout = finder.castView(view, 2131230851, "field 'close_layout'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeLayoutOnClick();
      }
    });
    view = finder.findRequiredView(source, 2131230800, "field 'btn_close' and method 'closeBtnOnClick'");
    target.btn_close = finder.castView(view, 2131230800, "field 'btn_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeBtnOnClick();
      }
    });
    // The list and the title only get their fields bound, with no listener.
    view = finder.findRequiredView(source, R.id.game_introduce_lv, "field 'expandableLayoutListView'");
    target.expandableLayoutListView = finder.castView(view, R.id.game_introduce_lv, "field 'expandableLayoutListView'");
    view = finder.findRequiredView(source, 2131231527, "field 'upgrade_btn' and method 'upgradeOnClick'");
    target.upgrade_btn = finder.castView(view, 2131231527, "field 'upgrade_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.upgradeOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.new_game_title, "field 'new_game_title_tv'");
    target.new_game_title_tv = finder.castView(view, R.id.new_game_title, "field 'new_game_title_tv'");
  }

  /**
   * Only the five fields are cleared; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.close_layout = null;
    target.btn_close = null;
    target.expandableLayoutListView = null;
    target.upgrade_btn = null;
    target.new_game_title_tv = null;
  }
}
