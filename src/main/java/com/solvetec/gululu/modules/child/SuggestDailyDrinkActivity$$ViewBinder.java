/*
 * Connects the drink-suggestion screen's layout to its fields and click handlers. bind looks up
 * each required view by id, casts it into the matching activity field, and attaches debounced
 * click listeners to the next, add and minus buttons. Those listeners forward to onNextBtnClick,
 * onClickAddRecommendWater and onClickMinusRecommendWater. unbind clears every field it set, so
 * the activity drops its view references.
 */
package com.solvetec.gululu.modules.child;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class SuggestDailyDrinkActivity$$ViewBinder<T extends SuggestDailyDrinkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onNextBtnClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    // The debouncing listener ignores rapid repeat taps, so one tap on next makes one create or
    // modify request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextBtnClick();
      }
    });
    target.suggest_drink = finder.castView(finder.findRequiredView(source, R.id.suggest_drink, "field 'suggest_drink'"), R.id.suggest_drink, "field 'suggest_drink'");
    target.drink_num = finder.castView(finder.findRequiredView(source, R.id.drink_num, "field 'drink_num'"), R.id.drink_num, "field 'drink_num'");
    target.drink_unit = finder.castView(finder.findRequiredView(source, R.id.drink_unit, "field 'drink_unit'"), R.id.drink_unit, "field 'drink_unit'");
    target.birthday_yes_no_select = finder.castView(finder.findRequiredView(source, R.id.birthday_yes_no_select, "field 'birthday_yes_no_select'"), R.id.birthday_yes_no_select, "field 'birthday_yes_no_select'");
    target.weight_yes_no_select = finder.castView(finder.findRequiredView(source, R.id.weight_yes_no_select, "field 'weight_yes_no_select'"), R.id.weight_yes_no_select, "field 'weight_yes_no_select'");
    target.loading = finder.castView(finder.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'");
    // The add and minus buttons are bound the same way as next, each calling its rate-step method
    // on the activity.
    view = finder.findRequiredView(source, R.id.ib_add, "field 'ibAdd' and method 'onClickAddRecommendWater'");
    target.ibAdd = finder.castView(view, R.id.ib_add, "field 'ibAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAddRecommendWater();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_minus, "field 'ibMinus' and method 'onClickMinusRecommendWater'");
    target.ibMinus = finder.castView(view, R.id.ib_minus, "field 'ibMinus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMinusRecommendWater();
      }
    });
    target.tvInfo = finder.castView(finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'"), R.id.tv_info, "field 'tvInfo'");
    target.tvWeight = finder.castView(finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'"), R.id.tv_weight, "field 'tvWeight'");
    target.tvBirthday = finder.castView(finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'"), R.id.tv_birthday, "field 'tvBirthday'");
    target.mask = finder.castView(finder.findRequiredView(source, R.id.mask, "field 'mask'"), R.id.mask, "field 'mask'");
    target.protocol = finder.castView(finder.findRequiredView(source, R.id.protocol, "field 'protocol'"), R.id.protocol, "field 'protocol'");
  }

  /**
   * Sets to null each field that bind assigned. The click listeners on the views are not touched
   * here.
   */
  @Override public void unbind(T target) {
    target.next = null;
    target.suggest_drink = null;
    target.drink_num = null;
    target.drink_unit = null;
    target.birthday_yes_no_select = null;
    target.weight_yes_no_select = null;
    target.loading = null;
    target.ibAdd = null;
    target.ibMinus = null;
    target.tvInfo = null;
    target.tvWeight = null;
    target.tvBirthday = null;
    target.mask = null;
    target.protocol = null;
  }
}
