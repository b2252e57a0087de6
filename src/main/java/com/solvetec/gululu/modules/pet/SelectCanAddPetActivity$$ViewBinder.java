/*
 * Binds the views of SelectCanAddPetActivity's layout to the target's fields by id, and attaches
 * the close and select click handlers. findRequiredView fails if an id is absent from the layout.
 * castView converts each view to its field type, and the string it receives describes the field
 * for that failure. unbind clears every bound field afterwards.
 */
package com.solvetec.gululu.modules.pet;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class SelectCanAddPetActivity$$ViewBinder<T extends com.solvetec.gululu.modules.pet.SelectCanAddPetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pet_info, "field 'tvPetInfo'");
    target.tvPetInfo = (TextView) finder.castView(view, R.id.tv_pet_info, "field 'tvPetInfo'");
    view = finder.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'closeActivity'");
    target.ibClose = (ImageButton) finder.castView(view, R.id.ib_close, "field 'ibClose'");
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // closeActivity does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.id_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_pet_name, "field 'tvPetName'");
    target.tvPetName = (TextView) finder.castView(view, R.id.tv_pet_name, "field 'tvPetName'");
    view = finder.findRequiredView(source, R.id.bt_select_pet, "field 'btSelectPet' and method 'selectPet'");
    target.btSelectPet = (Button) finder.castView(view, R.id.bt_select_pet, "field 'btSelectPet'");
    // Same debouncing as the close button, routed to selectPet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPet();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = (FrameLayout) finder.castView(view, R.id.fl_content, "field 'flContent'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay attached to their
    // views.
    target.tvPetInfo = null;
    target.ibClose = null;
    target.viewPager = null;
    target.tvPetName = null;
    target.btSelectPet = null;
    target.flContent = null;
  }
}
