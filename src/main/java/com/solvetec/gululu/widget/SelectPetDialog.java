/*
 * Full-screen dialog that lets the user pick one of up to four pets. The pet names handed to
 * newInstance go to a PetSelectionPresenter, which reports back through the PetFrameView
 * show*Frames callbacks; each shown slot starts a grow-in animation and parks a matching shrink
 * animation in reduceAnimators under that slot's key. A button click disables that button, drops
 * its own slot's shrink animation, and plays the rest so the unchosen pets fade out; it then asks
 * the presenter to upload the chosen name taken from the button tag. Both the close button and the
 * presenter's hideProgress send close_dialog to the close listener.
 */
package com.solvetec.gululu.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.MyApplication;
import com.solvetec.gululu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.DataManagerFactory;
import unnamed.FlurryHelper;

public class SelectPetDialog extends DialogFragment   implements PetFrameView{
  /**
   * There is one slot container per pet, and show*Frames makes each one VISIBLE or GONE.
   */
  @Bind(R.id.fl_left) FrameLayout flLeft;
  @Bind(R.id.fl_center) FrameLayout flCenter;
  @Bind(R.id.fl_right) FrameLayout flRight;
  @Bind(R.id.fl_right1) FrameLayout flRight1;

  /**
   * These are the slot backgrounds, which the pet animators step through the frame drawables.
   */
  @Bind(R.id.iv_left_bg) ImageView ivLeftBg;
  @Bind(R.id.iv_center_bg) ImageView ivCenterBg;
  @Bind(R.id.iv_right_bg) ImageView ivRightBg;
  @Bind(R.id.iv_right_bg1) ImageView ivRightBg1;

  /**
   * These are the pet pictures, whose alpha and scale the animators move between 0 and 1.
   */
  @Bind(R.id.iv_left) ImageView ivLeftPet;
  @Bind(R.id.iv_center) ImageView ivCenterPet;
  @Bind(R.id.iv_right) ImageView ivRightPet;
  @Bind(R.id.iv_right1) ImageView ivRightPet1;

  /**
   * These are the choice buttons. Each tag holds the pet name set in show*Frames, and the animator
   * listeners hide or show all four together.
   */
  @Bind(R.id.bt_left) Button btLeft;
  @Bind(R.id.bt_center) Button btCenter;
  @Bind(R.id.bt_right) Button btRight;
  @Bind(R.id.bt_right1) Button btRight1;

  /**
   * This may stay null, in which case close requests are dropped; it is a plain field, so it must
   * be set again on a recreated fragment.
   */
  private PetCloseListener closeListener;
  private ArrayList<String> canAddPets;
  /**
   * The keys are left_reduce_anim, center_reduce_anim, right_reduce_anim and right1_reduce_anim,
   * and only slots that were shown get an entry.
   */
  private Map<String, ValueAnimator> reduceAnimators = new HashMap<>();

  PetSelectionPresenter presenter;

  /**
   * The list travels in the fragment arguments under can_add_pet, so onCreate can read it again
   * after the fragment is recreated.
   */
  public static SelectPetDialog newInstance(
      ArrayList<String> canAddPets) {
    SelectPetDialog fragment = new SelectPetDialog();
    Bundle args = new Bundle();
    args.putStringArrayList("can_add_pet", canAddPets);
    fragment.setArguments(args);

    return fragment;
  }

  public void setCloseListener(PetCloseListener closeListener) {
    this.closeListener = closeListener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

    // getArguments is null unless the fragment came from newInstance, so any other way of
    // constructing it fails here.
    canAddPets = getArguments().getStringArrayList("can_add_pet");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Dims the screen behind the dialog with mostly opaque black.
    getDialog().getWindow().setBackgroundDrawable(
        new ColorDrawable(Color.parseColor("#c5000000")));

    return inflater.inflate(R.layout.fragment_select_pet, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The views must be bound before the presenter starts, because its callbacks write straight
    // into them.
    ButterKnife.bind(this, view);

    initViews();
    initListeners();

    presenter = new PetSelectionPresenter(this, DataManagerFactory.createDataManager(MyApplication.getInstance()));
    // Hands the allowed pet names to the presenter; the show*Frames methods below are the
    // PetFrameView calls through which each slot is reported.
    presenter.loadPetFrames(canAddPets);
  }

  /**
   * This only notifies the listener; dismissing the dialog is left to whoever receives
   * close_dialog.
   */
  @OnClick(R.id.ib_close)
  public void onClose() {
    if (closeListener != null) {
      closeListener.onResult(new String[] { "close_dialog" });
    }
  }

  /**
   * The order matters. The button is disabled first against repeat taps, this slot's shrink
   * animator is removed so the chosen pet stays on screen, the remaining shrinks start (which also
   * hides all four buttons), and then the upload begins.
   */
  @OnClick(R.id.bt_left)
  public void btLeftClick() {
    btLeft.setEnabled(false);
    String name = (String) btLeft.getTag();
    reduceAnimators.remove("left_reduce_anim");
    startReduceAnimations();
    presenter.uploadPetImage(name);
    FlurryHelper.logEvent("Pet_view_chose_new_pet_btn_click");
}

  @OnClick(R.id.bt_center)
  public void btCenterClick() {
    btCenter.setEnabled(false);
    String name = (String) btCenter.getTag();
    reduceAnimators.remove("center_reduce_anim");
    startReduceAnimations();
    presenter.uploadPetImage(name);
    FlurryHelper.logEvent("Pet_view_chose_new_pet_btn_click");
  }

  @OnClick(R.id.bt_right)
  public void btRightClick() {
    btRight.setEnabled(false);
    String name = (String) btRight.getTag();
    reduceAnimators.remove("right_reduce_anim");
    startReduceAnimations();
    presenter.uploadPetImage(name);
    FlurryHelper.logEvent("Pet_view_chose_new_pet_btn_click");
  }

  @OnClick(R.id.bt_right1)
  public void btRight1Click() {
    btRight1.setEnabled(false);
    String name = (String) btRight1.getTag();
    reduceAnimators.remove("right1_reduce_anim");
    startReduceAnimations();
    presenter.uploadPetImage(name);
    FlurryHelper.logEvent("Pet_view_chose_new_pet_btn_click");
  }

  private void initViews() {

  }

  private void initListeners() {

  }

  /**
   * bg为背景，随之变换，pet为宠物，随之渐变
   */
  public ValueAnimator createShowAnimator(final ImageView bg, final ImageView pet, final List<Integer> frames) {
    // Counts from 0 up to 25 and flags forward play, so the buttons appear when it ends.
    return createPetAnimator(bg, pet, frames, 0, 25, true);
  }

  public ValueAnimator createHideAnimator(final ImageView bg, final ImageView pet, final List<Integer> frames) {
    // Counts from 25 down to 0, hiding all buttons when it starts and the pet when it ends.
    return createPetAnimator(bg, pet, frames, 25, 0, false);
  }

  /**
   * Each step uses the animated integer both as an index into frames and, divided by 25, as the
   * pet's alpha and scale, so frames needs at least 26 entries. For example, at value 10 the
   * background shows frames.get(10) and the pet is at 0.4 alpha and scale. Either view may be
   * null, in which case it is skipped.
   */
  public ValueAnimator createPetAnimator(final ImageView bg, final ImageView pet, final List<Integer> frames, int start, int end, final boolean isForw){
    ValueAnimator animator = ValueAnimator.ofInt(start, end);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int fraction = (Integer) animation.getAnimatedValue();
        if (bg != null) bg.setImageResource(frames.get(fraction));
        if (pet != null) {
          pet.setAlpha(fraction / 25.0F);
          pet.setScaleY(fraction / 25.0F);
          pet.setScaleX(fraction / 25.0F);
          // The pivot is reset to the centre on every step so the pet grows and shrinks about its
          // middle; the halves use integer division.
          pet.setPivotY(pet.getHeight() / 2);
          pet.setPivotX(pet.getWidth() / 2);
        }
      }
    });

    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // A hide animation hides all four buttons as it starts, so no further choice can be made
        // while the pets shrink.
        if (isForw == false) {
          btLeft.setVisibility(View.INVISIBLE);
          btCenter.setVisibility(View.INVISIBLE);
          btRight.setVisibility(View.INVISIBLE);
          btRight1.setVisibility(View.INVISIBLE);
        }
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        if (isForw == true) {
            // The forward end uses the list's last frame rather than index 25, so a longer list
            // still ends on its final drawable.
            if (bg != null) bg.setImageResource(frames.get(frames.size() - 1));
            if (pet != null) pet.setAlpha(1.0f);
            btLeft.setVisibility(View.VISIBLE);
            btCenter.setVisibility(View.VISIBLE);
            btRight.setVisibility(View.VISIBLE);
            btRight1.setVisibility(View.VISIBLE);
        } else {
          if (bg != null) {
            // The reverse end returns the background to its first frame and makes the pet
            // invisible, leaving its scale at 0.
            bg.setImageResource(frames.get(0));
          }
          if (pet != null) {
            pet.setVisibility(View.INVISIBLE);
          }
        }

      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });

    animator.setInterpolator(new LinearInterpolator());
    // 1250 ms spread over 25 steps gives about 50 ms per background frame.
    animator.setDuration(1250L);
    animator.setTarget(pet);

    return animator;
  }

  /**
   * When show is true, this reveals the slot, sets the pet image, tags the button with the name,
   * starts the grow-in now, and stores the shrink for later; a second call replaces the stored
   * shrink. When show is false, it only removes the slot from the layout and adds no animator.
   */
  @Override
  public void showSansaFrames(boolean show, List<Integer> frames, Integer petDrawableRes, String name) {
    if (show) {
      flLeft.setVisibility(View.VISIBLE);
      ivLeftPet.setImageResource(petDrawableRes);
      btLeft.setTag(name);
      ValueAnimator showSnasaAnimator = createShowAnimator(ivLeftBg, ivLeftPet, frames);
      showSnasaAnimator.start();
      ValueAnimator hideSansaAnim = createHideAnimator(ivLeftBg, ivLeftPet, frames);
      reduceAnimators.put("left_reduce_anim", hideSansaAnim);
    } else {
      flLeft.setVisibility(View.GONE);
    }

  }

  /**
   * Works the same as showSansaFrames but for the center slot; the right and right1 versions below
   * follow the same pattern with their own views and keys.
   */
  @Override
  public void showNinjiFrames(boolean show, List<Integer> frames, Integer petDrawableRes, String name) {
    if (show) {
      flCenter.setVisibility(View.VISIBLE);
      ivCenterPet.setImageResource(petDrawableRes);
      btCenter.setTag(name);
      ValueAnimator showNinjiAnimator = createShowAnimator(ivCenterBg, ivCenterPet, frames);
      showNinjiAnimator.start();
      ValueAnimator hideNinjiAnim = createHideAnimator(ivCenterBg, ivCenterPet, frames);
      reduceAnimators.put("center_reduce_anim", hideNinjiAnim);
    } else {
      flCenter.setVisibility(View.GONE);
    }
  }

  @Override
  public void showPurpieFrames(boolean show, List<Integer> frames, Integer petDrawableRes, String name) {
    if (show) {
      flRight.setVisibility(View.VISIBLE);
      ivRightPet.setImageResource(petDrawableRes);
      btRight.setTag(name);
      ValueAnimator showPurpieAnimator = createShowAnimator(ivRightBg, ivRightPet, frames);
      showPurpieAnimator.start();
      ValueAnimator hidePurpieAnim = createHideAnimator(ivRightBg, ivRightPet, frames);
      reduceAnimators.put("right_reduce_anim", hidePurpieAnim);
    } else {
      flRight.setVisibility(View.GONE);
    }
  }

  @Override
  public void showDonnyFrames(boolean show, List<Integer> frames, Integer petDrawableRes, String name) {
    if (show) {
      flRight1.setVisibility(View.VISIBLE);
      ivRightPet1.setImageResource(petDrawableRes);
      btRight1.setTag(name);
      ValueAnimator showDonnyAnimator = createShowAnimator(ivRightBg1, ivRightPet1, frames);
      showDonnyAnimator.start();
      ValueAnimator hideDonnyAnim = createHideAnimator(ivRightBg1, ivRightPet1, frames);
      reduceAnimators.put("right1_reduce_anim", hideDonnyAnim);
    } else {
      flRight1.setVisibility(View.GONE);
    }
  }

  /**
   * Starts every stored shrink animator at once, in HashMap order. Entries are not removed, so a
   * later call restarts them; each click handler removes its own slot's entry before calling this.
   */
  public void startReduceAnimations() {
    if (reduceAnimators.size() != 0) {
      Iterator iter = reduceAnimators.entrySet().iterator();
      while (iter.hasNext()) {
        Map.Entry<String, ValueAnimator> entry = (Map.Entry<String, ValueAnimator>) iter.next();
        ValueAnimator animator = entry.getValue();
        animator.start();
      }
    }
  }

  /**
   * Sends the same close_dialog result as the close button, so the listener cannot tell the two
   * apart.
   */
  @Override
  public void hideProgress() {
    if (closeListener != null) {
      closeListener.onResult(new String[] { "close_dialog" });
    }
  }

  /**
   * Receives string results; this dialog only ever sends a single-element array holding
   * close_dialog.
   */
  public interface PetCloseListener {
    void onResult(String[] params);
  }
}
