/*
 * Connects the fragment's view fields and click handlers to its inflated layout. bind looks up
 * each resource id in source through finder, casts the view to the field's type and stores it on
 * target. For ids that also carry a handler, the same view gets a listener that calls the target's
 * method. findRequiredView fails with an exception when an id is absent, so every id here must
 * exist in the layout. unbind only nulls the fields; the listeners stay on the views. bind has to
 * run once the layout is inflated and before any field is read.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

/**
 * T is bounded by MainFragment, so bind and unbind can reach the fragment's package-private fields
 * and handler methods directly.
 */
public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Called with the fragment as target and its root view as source. Each lookup, cast and
     * listener is done inline, one id at a time, in the order the fields are declared.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // The quoted text is only used in the exception message when the id is missing or the view
        // has the wrong type. It has no effect on a successful lookup.
        target.mDynamicWave = finder.castView((View) finder.findRequiredView(source, R.id.wave, "field 'mDynamicWave'"), R.id.wave, "field 'mDynamicWave'");
        target.navigation_icon = finder.castView((View) finder.findRequiredView(source, R.id.navigation_icon, "field 'navigation_icon'"), R.id.navigation_icon, "field 'navigation_icon'");
        // The view is looked up once and then reused for both the field and the listener. The
        // description names both, so a failure message points at each use.
        View view = (View) finder.findRequiredView(source, R.id.main_head_image, "field 'headImage' and method 'onHeadImageClick'");

        target.headImage = finder.castView(view, R.id.main_head_image, "field 'headImage'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has
        // finished dispatching. A fast double tap therefore calls onHeadImageClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeadImageClick();
            }
        });
        target.childName = finder.castView((View) finder.findRequiredView(source, R.id.tv_childname, "field 'childName'"), R.id.tv_childname, "field 'childName'");

        // The local view variable is reassigned for each id that has a handler. Each anonymous
        // listener captures target, not view, so the reuse is harmless.
        view = (View) finder.findRequiredView(source, R.id.navigation_right, "field 'btn_rtDrawer' and method 'onSettingBtnClick'");

        target.btn_rtDrawer = finder.castView(view, R.id.navigation_right, "field 'btn_rtDrawer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingBtnClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.habit_score, "field 'btn_habitScore' and method 'onHabitScoreShare'");

        target.btn_habitScore = finder.castView(view, R.id.habit_score, "field 'btn_habitScore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHabitScoreShare();
            }
        });
        target.tv_lastUpdate = finder.castView((View) finder.findRequiredView(source, R.id.last_update, "field 'tv_lastUpdate'"), R.id.last_update, "field 'tv_lastUpdate'");
        // drinkingLayout is declared as plain View, so no castView is needed and the found view is
        // assigned as is.
        target.drinkingLayout = (View) finder.findRequiredView(source, R.id.ml, "field 'drinkingLayout'");
        // This view has a click handler and a touch handler, so both listeners go on the same
        // view. It is stored uncast because the field is a plain View.
        view = (View) finder.findRequiredView(source, R.id.drinking_btn_layout, "field 'drinking_btn_layout', method 'onDrinkBtnClick', and method 'onDrinkBtnTouch'");
        target.drinking_btn_layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrinkBtnClick();
            }
        });
        // The touch listener returns whatever onDrinkBtnTouch returns. That method returns false,
        // so the event is not consumed and the click listener above still fires.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onDrinkBtnTouch(v, event);
            }
        });
        target.drinking_percent = finder.castView((View) finder.findRequiredView(source, R.id.ml_num, "field 'drinking_percent'"), R.id.ml_num, "field 'drinking_percent'");
        target.tv_drink_details = finder.castView((View) finder.findRequiredView(source, R.id.drink_details, "field 'tv_drink_details'"), R.id.drink_details, "field 'tv_drink_details'");
        target.tv_choose_pet_tips = finder.castView((View) finder.findRequiredView(source, R.id.tv_choose_pet_tips, "field 'tv_choose_pet_tips'"), R.id.tv_choose_pet_tips, "field 'tv_choose_pet_tips'");
        target.tv_unit = finder.castView((View) finder.findRequiredView(source, R.id.ml_unit, "field 'tv_unit'"), R.id.ml_unit, "field 'tv_unit'");
        view = (View) finder.findRequiredView(source, R.id.my_pet, "field 'btn_pets' and method 'onPetClick'");

        target.btn_pets = finder.castView(view, R.id.my_pet, "field 'btn_pets'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPetClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.my_friends, "field 'btn_friends' and method 'onFriendsClick'");

        target.btn_friends = finder.castView(view, R.id.my_friends, "field 'btn_friends'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFriendsClick();
            }
        });
        target.tv_description = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_description'"), R.id.tv_content, "field 'tv_description'");
        target.rl_hide_mask = finder.castView((View) finder.findRequiredView(source, R.id.rl_hide_mask, "field 'rl_hide_mask'"), R.id.rl_hide_mask, "field 'rl_hide_mask'");
        target.image_guide = finder.castView((View) finder.findRequiredView(source, R.id.image_guide, "field 'image_guide'"), R.id.image_guide, "field 'image_guide'");
        target.layout_mask = finder.castView((View) finder.findRequiredView(source, R.id.layout_mask, "field 'layout_mask'"), R.id.layout_mask, "field 'layout_mask'");
        target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.id_viewpager, "field 'viewPager'"), R.id.id_viewpager, "field 'viewPager'");
        target.image_pet = finder.castView((View) finder.findRequiredView(source, R.id.image_pet, "field 'image_pet'"), R.id.image_pet, "field 'image_pet'");
        target.my_pet_mask = finder.castView((View) finder.findRequiredView(source, R.id.my_pet_mask, "field 'my_pet_mask'"), R.id.my_pet_mask, "field 'my_pet_mask'");
        target.rl_view_page_container = finder.castView((View) finder.findRequiredView(source, R.id.rl_view_page_container, "field 'rl_view_page_container'"), R.id.rl_view_page_container, "field 'rl_view_page_container'");
        // The field name ivAddBpttle is used exactly as declared in the fragment.
        view = (View) finder.findRequiredView(source, R.id.iv_add_bottle, "field 'ivAddBpttle' and method 'onAddBottleClick'");

        target.ivAddBpttle = finder.castView(view, R.id.iv_add_bottle, "field 'ivAddBpttle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddBottleClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ib_notification, "field 'ibNotification' and method 'onIbNotificationClick'");

        target.ibNotification = finder.castView(view, R.id.ib_notification, "field 'ibNotification'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIbNotificationClick();
            }
        });
        target.flNotification = finder.castView((View) finder.findRequiredView(source, R.id.fl_notification, "field 'flNotification'"), R.id.fl_notification, "field 'flNotification'");
        target.ivRedDot = finder.castView((View) finder.findRequiredView(source, R.id.iv_red_dot, "field 'ivRedDot'"), R.id.iv_red_dot, "field 'ivRedDot'");
        target.ivRedDotSetting = finder.castView((View) finder.findRequiredView(source, R.id.iv_red_dot_setting, "field 'ivRedDotSetting'"), R.id.iv_red_dot_setting, "field 'ivRedDotSetting'");
        target.ivRedDotPet = finder.castView((View) finder.findRequiredView(source, R.id.iv_red_dot_pet, "field 'ivRedDotPet'"), R.id.iv_red_dot_pet, "field 'ivRedDotPet'");
        target.ivRedDotFriends = finder.castView((View) finder.findRequiredView(source, R.id.iv_red_dot_friends, "field 'ivRedDotFriends'"), R.id.iv_red_dot_friends, "field 'ivRedDotFriends'");
        // The field name givIntoStroy is used exactly as declared in the fragment.
        view = (View) finder.findRequiredView(source, R.id.giv_into_stroy, "field 'givIntoStroy' and method 'onOpenStoryActivity'");

        target.givIntoStroy = finder.castView(view, R.id.giv_into_stroy, "field 'givIntoStroy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOpenStoryActivity();
            }
        });
        target.tvChildLevel = finder.castView((View) finder.findRequiredView(source, R.id.tv_child_level, "field 'tvChildLevel'"), R.id.tv_child_level, "field 'tvChildLevel'");
    }

    /**
     * Clears every field that bind set, in the same order, so the fragment no longer holds its
     * views. After this, any code reading these fields gets null.
     */
    @Override
    public void unbind(T target) {
        target.mDynamicWave = null;
        target.navigation_icon = null;
        target.headImage = null;
        target.childName = null;
        target.btn_rtDrawer = null;
        target.btn_habitScore = null;
        target.tv_lastUpdate = null;
        target.drinkingLayout = null;
        target.drinking_btn_layout = null;
        target.drinking_percent = null;
        target.tv_drink_details = null;
        target.tv_choose_pet_tips = null;
        target.tv_unit = null;
        target.btn_pets = null;
        target.btn_friends = null;
        target.tv_description = null;
        target.rl_hide_mask = null;
        target.image_guide = null;
        target.layout_mask = null;
        target.viewPager = null;
        target.image_pet = null;
        target.my_pet_mask = null;
        target.rl_view_page_container = null;
        target.ivAddBpttle = null;
        target.ibNotification = null;
        target.flNotification = null;
        target.ivRedDot = null;
        target.ivRedDotSetting = null;
        target.ivRedDotPet = null;
        target.ivRedDotFriends = null;
        target.givIntoStroy = null;
        target.tvChildLevel = null;
    }
}
