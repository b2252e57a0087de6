/*
 * Binds the pet-choice screen's views into the activity's fields and wires its next button. bind
 * looks up each required view by resource id through the Finder, casts it to the field's type and
 * assigns it. The description string passed with each lookup names the field (and, for next, the
 * method) in the failure ButterKnife raises when the id is absent. The next button is bound first
 * because its view is kept and reused to attach the click listener. unbind nulls the same thirteen
 * fields that bind sets.
 */
package com.solvetec.gululu.modules.pet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class ChoosePetActivity$$ViewBinder<T extends com.solvetec.gululu.modules.pet.ChoosePetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onNextBtnClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    // A debouncing listener drops a repeat click that arrives before the first has been handled,
    // so a double tap does not call onNextBtnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextBtnClick();
      }
    });
    // Each remaining field is bound in one expression, since no listener needs the view
    // afterwards.
    target.choose_her_pet = finder.castView(finder.findRequiredView(source, R.id.choose_her_pet, "field 'choose_her_pet'"), R.id.choose_her_pet, "field 'choose_her_pet'");
    target.pet_name = finder.castView(finder.findRequiredView(source, R.id.pet_name, "field 'pet_name'"), R.id.pet_name, "field 'pet_name'");
    target.pet_introduce = finder.castView(finder.findRequiredView(source, R.id.pet_introduce, "field 'pet_introduce'"), R.id.pet_introduce, "field 'pet_introduce'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
    target.choosepet_detail = finder.castView(finder.findRequiredView(source, R.id.choosepet_detail, "field 'choosepet_detail'"), R.id.choosepet_detail, "field 'choosepet_detail'");
    target.choosepet_confirm_detail = finder.castView(finder.findRequiredView(source, R.id.choosepet_confirm_detail, "field 'choosepet_confirm_detail'"), R.id.choosepet_confirm_detail, "field 'choosepet_confirm_detail'");
    target.maskup1 = finder.castView(finder.findRequiredView(source, R.id.maskup1, "field 'maskup1'"), R.id.maskup1, "field 'maskup1'");
    target.maskdown1 = finder.castView(finder.findRequiredView(source, R.id.maskdown1, "field 'maskdown1'"), R.id.maskdown1, "field 'maskdown1'");
    target.pet_confirm = finder.castView(finder.findRequiredView(source, R.id.pet_confirm, "field 'pet_confirm'"), R.id.pet_confirm, "field 'pet_confirm'");
    target.reselect = finder.castView(finder.findRequiredView(source, R.id.reselect, "field 'reselect'"), R.id.reselect, "field 'reselect'");
    target.confirm = finder.castView(finder.findRequiredView(source, R.id.confirm, "field 'confirm'"), R.id.confirm, "field 'confirm'");
    target.ll_layout = finder.castView(finder.findRequiredView(source, R.id.ll_layout, "field 'll_layout'"), R.id.ll_layout, "field 'll_layout'");
  }

  /**
   * Only the field references are cleared; the click listener set on next stays on that view.
   */
  @Override
  public void unbind(T target) {
    target.next = null;
    target.choose_her_pet = null;
    target.pet_name = null;
    target.pet_introduce = null;
    target.viewPager = null;
    target.choosepet_detail = null;
    target.choosepet_confirm_detail = null;
    target.maskup1 = null;
    target.maskdown1 = null;
    target.pet_confirm = null;
    target.reselect = null;
    target.confirm = null;
    target.ll_layout = null;
  }
}
