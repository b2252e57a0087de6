/*
 * Home screen of the app. It shows the child's name and portrait, today's drinking progress as a
 * wave and a percentage, a pager of pet images, notification red dots and a button that either
 * adds a bottle or shows a sync spinner. The presenter drives the screen through HomeView
 * callbacks such as showPet, showTodayDrink, showNoCup and showCup, which onResume and
 * resetPetState trigger by re-running its load calls. User taps either call the presenter, start
 * an activity, or are passed to the host as string commands through sendResult. bottleState is
 * written by showNoCup, showCup and resetPetState and read by showPet and onAddBottleClick. Views
 * must be bound in onViewCreated before any callback, and the inbox delegate registered there is
 * cleared in onDestroy.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.solvetec.gululu.MyApplication;
import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.CheckAddPetStatusResponse;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Pet;
import com.solvetec.gululu.database.VersionLog;
import com.solvetec.gululu.modules.BaseFragment;
import com.solvetec.gululu.modules.NavigationHelper;
import com.solvetec.gululu.modules.cup.CupActionType;
import com.solvetec.gululu.modules.cup.SetUpGululuActivity;
import com.solvetec.gululu.modules.pet.ChoosePetActivity;
import com.solvetec.gululu.modules.pet.PetOperationMode;
import com.solvetec.gululu.modules.pet.PetPagerAdapter;
import com.solvetec.gululu.modules.pet.PetParadiseActivity;
import com.solvetec.gululu.modules.pet.ScalePageTransformer;
import com.solvetec.gululu.view.DynamicWave;
import com.solvetec.gululu.widget.ConfirmDialogFragment;
import com.solvetec.gululu.widget.RingOverlay;
import com.solvetec.gululu.widget.SyncDataDialogFragment;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.helpshift.campaigns.models.InboxMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageView;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import unnamed.AppConfig2;
import unnamed.AppInfoUtils;
import unnamed.DataManagerFactory;
import unnamed.DeviceInfoUtils;
import unnamed.DeviceTypeUtil;
import unnamed.DimenUtils;
import unnamed.FileUtils;
import unnamed.FlurryHelper;
import com.helpshift.campaigns.delegates.InboxMessageDelegate;
import com.helpshift.campaigns.Campaigns;
import unnamed.Logger;
import unnamed.PlaybackController;
import unnamed.StatusBarUtil;
import unnamed.StringUtils;
import unnamed.TypefaceManager;

/**
 * Acts as both the presenter's HomeView and the pager's page-change listener, so presenter output
 * and swipes both end up changing the same views.
 */
public class MainFragment extends BaseFragment<HomeView, HomePresenter> implements ViewPager.OnPageChangeListener, HomeView {

    @Bind(R.id.wave)
    DynamicWave mDynamicWave;

    @Bind(R.id.navigation_icon)
    ImageButton navigation_icon;

    @Bind(R.id.main_head_image)
    SimpleDraweeView headImage;

    /**
     * Set only in showPet when a pending pet and a cup both exist. onPageSelected reads it for the
     * grown-up tip, so it may still be null there.
     */
    private String currentPetModel;


    @Bind(R.id.tv_childname)
    TextView childName;

    @Bind(R.id.navigation_right)
    ImageButton btn_rtDrawer;

    @Bind(R.id.habit_score)
    Button btn_habitScore;

    @Bind(R.id.last_update)
    TextView tv_lastUpdate;

    @Bind(R.id.ml)
    View drinkingLayout;

    @Bind(R.id.drinking_btn_layout)
    View drinking_btn_layout;
    @Bind(R.id.ml_num)
    TextView drinking_percent;

    @Bind(R.id.drink_details)
    TextView tv_drink_details;

    @Bind(R.id.tv_choose_pet_tips)
    TextView tv_choose_pet_tips;

    @Bind(R.id.ml_unit)
    TextView tv_unit;

    @Bind(R.id.my_pet)
    TextView btn_pets;

    @Bind(R.id.my_friends)
    TextView btn_friends;

    @Bind(R.id.tv_content)
    TextView tv_description;

    @Bind(R.id.rl_hide_mask)
    RelativeLayout rl_hide_mask;

    @Bind(R.id.image_guide)
    ImageView image_guide;

    @Bind(R.id.layout_mask)
    FrameLayout layout_mask;

    @Bind(R.id.id_viewpager)
    ViewPager viewPager;

    @Bind(R.id.image_pet)
    GifImageView image_pet;

    @Bind(R.id.my_pet_mask)
    Button my_pet_mask;

    @Bind(R.id.rl_view_page_container)
    RelativeLayout rl_view_page_container;

    @Bind(R.id.iv_add_bottle)
    ImageView ivAddBpttle;

    @Bind(R.id.ib_notification)
    ImageButton ibNotification;

    @Bind(R.id.fl_notification)
    FrameLayout flNotification;


    @Bind(R.id.iv_red_dot)
    ImageView ivRedDot;

    @Bind(R.id.iv_red_dot_setting)
    ImageView ivRedDotSetting;

    @Bind(R.id.iv_red_dot_pet)
    ImageView ivRedDotPet;

    @Bind(R.id.iv_red_dot_friends)
    ImageView ivRedDotFriends;

    @Bind(R.id.tv_child_level)
    TextView tvChildLevel;


    /**
     * Value saved as the parent count when the inbox delegate reports a new message. The other
     * delegate callbacks and onIbNotificationClick save 0 instead.
     */
    private static final int NOTIFY_TYPE_INBOX = 2;

    @Bind(R.id.giv_into_stroy)
    GifImageView givIntoStroy;

    /**
     * Last page index reported by onPageSelected. showPet restores the pager to it after
     * rebuilding the adapter.
     */
    private int currentPage = 0;


    private Animation guideAnimation;
    private Animation petExitAnimation;
    private Animation petEnterAnimation;
    /**
     * Built lazily by startSyncAnimation and reused afterwards. showNoCup and resetPetState cancel
     * it when the sync icon goes away.
     */
    RotateAnimation syncRotateAnimation;

    /**
     * Values for bottleState. They are static but not final, and the code only ever reads them.
     */
    private static int STATE_NONE = -1;
    private static int STATE_DEFAULT = 1;
    private static int STATE_ADD_BOTTLE = 2;

    /**
     * Starts as STATE_NONE. showNoCup sets it to STATE_ADD_BOTTLE, which stops showPet from
     * replacing the add-bottle button with the sync spinner and makes the button open pairing.
     */
    private int bottleState = STATE_NONE;

    private MaterialShowcaseView guideShowcase;
    /**
     * False until the first onResume finishes. onResume uses it so that unread inbox messages
     * shake the bell only on the first resume when no parent count is saved.
     */
    private boolean hasResumed = false;

    /**
     * True while a shake sequence is queued, so overlapping calls to showRedDotWithShake do not
     * stack more animations.
     */
    private boolean shakeScheduled;
    /**
     * Static, so the last action string reported as seen by the inbox delegate is shared across
     * fragment instances.
     */
    public static String lastInboxAction;


    @Override
    public HomePresenter createPresenter() {
        return newPresenter();
    }


    /**
     * Arguments are an empty bundle; the fragment reads nothing from it.
     */
    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.content_main, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Must come before initViews, which uses the bound fields straight away.
        ButterKnife.bind(this, v);
        initViews();

    }

    /**
     * Sets up the pager layout, the touch forwarding, the mask dismissal, the animations, the
     * inbox listener and the story icon. It runs once per view creation.
     */
    private void initViews() {
        tv_lastUpdate.setVisibility(View.INVISIBLE);

        // A negative page margin of 60 dp makes neighbouring pages overlap the current one. For
        // example, at density 2 this is -120 px.
        int dimen = DimenUtils.dpToPx(getActivity(), 60);
        viewPager.setPageMargin(-dimen);
        // Keeps up to three pages on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(true,new ScalePageTransformer());
        viewPager.addOnPageChangeListener(this);

        // Places the description 200 px below wherever the pager reports its y at this point.
        float viewPagerY = viewPager.getY();
        tv_description.setY(viewPagerY + 200);

        // Forwards touches on the surrounding container to the pager, so a swipe that starts
        // outside the pager's own bounds still turns pages.
        rl_view_page_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return viewPager.dispatchTouchEvent(event);
            }
        });
        // While the mask is visible, a touch clears the pending reminders, re-runs the presenter's
        // view load, hides the mask and shows the drinking layout, then consumes the event. When
        // the mask is hidden it returns false, so the touch passes through.
        rl_hide_mask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (rl_hide_mask.getVisibility() == View.VISIBLE) {

                    Pet pet = presenter.getRecordedPet();

                    // A recorded pet whose new-login reminder flag is set gets the flag cleared
                    // through the presenter, and the pager plays the new-pet entry animation.
                    if (pet != null && pet.isNew_pet_login_reminded()) {
                        presenter.markPetLoginReminded();
                        viewPager.startAnimation(petEnterAnimation);
                    }

                    // The grown-up reminder is turned off once this mask has been seen.
                    if (presenter.isPetGrownUp()) {
                        presenter.setGrownUpReminded(false);
                    }


                    presenter.initView();
                    layout_mask.setVisibility(View.GONE);
                    drinkingLayout.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;

            }
        });
        guideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.guide_animator);
        petExitAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.pet_grownup_exit_animator);

        petEnterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.new_pet_enter_animator);

        // When the exit animation ends, any pending new-pet reminder is cleared and the pet
        // paradise screen opens.
        petExitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Pet pet = presenter.getRecordedPet();
                if (pet != null && pet.isNew_pet_login_reminded()) {

                    presenter.markPetLoginReminded();
                }


                Intent intent = new Intent(getActivity(), PetParadiseActivity.class);
                startActivity(intent);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The pets button starts disabled and half transparent until the presenter calls
        // showPetPresent.
        showNoPetView();

        // The delegate registered here holds a reference to this fragment until onDestroy clears
        // it.
        registerInboxListener();

        // The story button shows only when the feature flag is on and the device locale is exactly
        // zh-Hans or zh-Hant. Every other case hides it but keeps its space.
        if (AppConfig2.audioStoryEnabled) {
            String deviceLocale = DeviceInfoUtils.getDeviceLocale();
            if (!TextUtils.equals("zh-Hans", deviceLocale) && !TextUtils.equals("zh-Hant", deviceLocale))
                givIntoStroy.setVisibility(View.INVISIBLE);
            else
                givIntoStroy.setVisibility(View.VISIBLE);
        } else
            givIntoStroy.setVisibility(View.INVISIBLE);

    }

    /**
     * Sends inbox events from the Campaigns library into the presenter's saved parent count and
     * the bell's red dot.
     */
    private void registerInboxListener() {

        Campaigns.setInboxMessageDelegate(new InboxMessageDelegate() {
            @Override
            public void inboxMessageAdded(InboxMessage inboxMessage) {
                // Saves the inbox notify type first, so a later onResume sees a non-zero count and
                // refreshes the dot.
                presenter.saveParentCount(NOTIFY_TYPE_INBOX);


                // updateRedDot is posted through the bell view, so the dot and shake changes run
                // from the UI thread's message queue.
                ibNotification.post(new Runnable() {
                    @Override
                    public void run() {
                        updateRedDot();
                    }
                });
            }

            @Override
            public void iconImageDownloaded(String s) {
                //do nothing

            }

            @Override
            public void coverImageDownloaded(String s) {
                //do nothing
            }

            // Deleting, seeing or reading a message resets the saved count to 0. The dot itself is
            // only recomputed on the next updateRedDot or onResume.
            @Override
            public void inboxMessageDeleted(String s) {
                presenter.saveParentCount(0);
            }

            @Override
            public void inboxMessageMarkedAsSeen(String action) {
                presenter.saveParentCount(0);
                lastInboxAction = action;
            }

            @Override
            public void inboxMessageMarkedAsRead(String s) {
                presenter.saveParentCount(0);
            }
        });


    }

    @OnClick(R.id.navigation_right)
    void onSettingBtnClick() {
        // Host commands are arrays whose first element names the action. The second slot is left
        // null here.
        String[] result = new String[2];
        result[0] = "openRightDrawer";
        sendResult(result);
    }

    @OnClick(R.id.giv_into_stroy)
    void onOpenStoryActivity() {
        String[] result = new String[2];
        result[0] = "open_story_actiovity";
        sendResult(result);
    }


    @OnClick(R.id.main_head_image)
    void onHeadImageClick() {
        String[] result = new String[2];
        result[0] = "openLeftDrawer";
        sendResult(result);
    }

    /**
     * Starts loading daily and weekly drinks before asking the host to open the drink log, so the
     * data request is already under way.
     */
    @OnClick(R.id.drinking_btn_layout)
    void onDrinkBtnClick() {
        presenter.loadDailyDrinks();
        presenter.loadWeeklyDrinks();
        String[] result = new String[2];
        result[0] = "openDrinkLog";

        FlurryHelper.logEvent("Main_drink_water_btn_click");
        sendResult(result);
    }

    @OnClick(R.id.habit_score)
    void onHabitScoreShare() {
        presenter.loadDailyDrinks();
        presenter.loadWeeklyDrinks();
        // A one-element array is enough here, because the receiver only reads the first element.
        sendResult(new String[]{"open_score_share"});
        FlurryHelper.logEvent("Main_habit_score_btn_click");
    }

    /**
     * Dims the button to half opacity on press and restores it on release. Returning false leaves
     * the event unconsumed, so the click handler still runs.
     */
    @OnTouch(R.id.drinking_btn_layout)
    boolean onDrinkBtnTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            view.setAlpha(0.5f);
        else if (event.getAction() == MotionEvent.ACTION_UP)
            view.setAlpha(1.0f);

        return false;
    }

    @OnClick(R.id.my_pet)
    void onPetClick() {
        FlurryHelper.logEvent("Main_my_pet_btn_click");

        Intent intent = new Intent(getActivity(), PetParadiseActivity.class);
        // Adds the presenter's add-pet status as an extra only when it is non-null. Otherwise the
        // pet paradise screen opens without it.
        CheckAddPetStatusResponse checkAddPetStatusResponse = presenter.getAddPetStatus();
        if (checkAddPetStatusResponse != null) {
            intent.putExtra("add_pet_info", checkAddPetStatusResponse);
        }
        startActivity(intent);
    }

    @OnClick(R.id.my_friends)
    void onFriendsClick() {
        String[] result = new String[2];
        result[0] = "openFriendList";
        sendResult(result);
        FlurryHelper.logEvent("Main_my_friend_btn_click");

    }

    /**
     * In STATE_ADD_BOTTLE the button opens cup setup with the PAIR action. In any other state the
     * button is the sync spinner, so the tap shows the sync alert with a single OK button that
     * dismisses it.
     */
    @OnClick(R.id.iv_add_bottle)
    void onAddBottleClick() {

        if (bottleState == STATE_ADD_BOTTLE) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("action", CupActionType.PAIR);

            openActivityWithExtras(SetUpGululuActivity.class, bundle);
        } else
            backStack.showSyncData(getString(R.string.sync_alert_title),
                    getString(R.string.sync_alert_message),
                    getString(R.string.OK),
                    true, true, true,
                    new SyncDataDialogFragment.RightButtonListener() {
                        @Override
                        public void onRightButtonClicked() {
                            backStack.dismissSyncData();
                        }
                    });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @OnClick(R.id.ib_notification)
    public void onIbNotificationClick() {
        // Opening the inbox counts as having seen it, so the saved parent count drops to 0.
        Campaigns.showInbox(getActivity());
        presenter.saveParentCount(0);
    }


    @Override
    public void showPet(Pet pet) {
        Logger.logDebug("显示活动的宠物");
        // Resets every pet-area view to the default pet layout first; the branches below only hide
        // what differs.
        showPetLayout();

        List<Integer> list = new ArrayList<>();
        if (pet == null) {


            drinkingLayout.setVisibility(View.GONE);
            list.add(R.mipmap.pet_egg);
            setupPetPager(list, false);


            btn_habitScore.setVisibility(View.GONE);

            // Relies on the presenter having a child loaded, because the nickname is read straight
            // from it.
            Child child = presenter.getChild();
            tv_choose_pet_tips.setVisibility(View.VISIBLE);
            tv_choose_pet_tips.setText(String.format(getString(R.string.new_pet_attend_tips), child.getNickname()));
            tv_choose_pet_tips.setTextSize(22);

        } else {
            Integer resId;
            String pet_model = pet.getPet_model();


            Logger.logDebug("pet_model = " + pet_model);

            // A missing level defaults to 1 on the pet object before it is used.
            if (pet.getPet_current_level() == null) {
                pet.setPet_current_level(1);
            }

            resId = Pet.getPetGifId(pet.getPet_model());


            // In this branch the pager shows the active pet's image, and currentPetModel records
            // its model for onPageSelected.
            if (presenter.getPendingPet() != null && presenter.hasCup()) {
                list.add(resId);

                currentPetModel = pet_model;

                if (bottleState != STATE_ADD_BOTTLE)
                    startSyncAnimation();
            } else {

                if (bottleState != STATE_ADD_BOTTLE) {
                    ivAddBpttle.clearAnimation();
                    ivAddBpttle.setVisibility(View.GONE);
                }

                Pet recordedPet = presenter.getRecordedPet();
                // When the recorded pet still has its new-login reminder flag set, the recorded
                // pet's image is shown instead of the active pet's, and the guide mask covers the
                // screen.
                if (recordedPet != null && recordedPet.isNew_pet_login_reminded()) {

                    resId = Pet.getPetGifId(recordedPet.getPet_model());
                    list.add(resId);

                    showNewPetGuide();
                } else {

                    list.add(resId);
                    layout_mask.setVisibility(View.GONE);
                    drinkingLayout.setVisibility(View.VISIBLE);
                }


            }


            // Egg pages treat a grown-up pet differently, so the pet's grown-up flag is passed in.
            setupPetPager(list, pet.hasGrownUp());


            if (viewPager.getVisibility() == View.VISIBLE && list.size() >= 2) {
                viewPager.setCurrentItem(currentPage);
            }
        }
    }

    /**
     * Turns the add-bottle slot into a 50 dp sync icon on a transparent background. The icon spins
     * a full turn counter-clockwise about its own center every 2000 ms, at constant speed and
     * without end, until the animation is cancelled.
     */
    private void startSyncAnimation() {
        ivAddBpttle.setVisibility(View.VISIBLE);
        ivAddBpttle.setBackgroundColor(Color.parseColor("#00000000"));
        setViewSize(ivAddBpttle, DimenUtils.dpToPx(MyApplication.getInstance(), 50f), DimenUtils.dpToPx(MyApplication.getInstance(), 50f));
        ivAddBpttle.setImageDrawable(getResources().getDrawable(R.mipmap.sync_data));

        if (syncRotateAnimation == null) {
            syncRotateAnimation = new RotateAnimation(0f, -360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            syncRotateAnimation.setDuration(2000);
            syncRotateAnimation.setRepeatCount(Animation.INFINITE);
            syncRotateAnimation.setInterpolator(new LinearInterpolator());
        }

        ivAddBpttle.startAnimation(syncRotateAnimation);
    }

    /**
     * Default pet layout: the pager, habit score and drinking area are shown, and the tips,
     * last-update text, pet mask button and guide mask are hidden.
     */
    private void showPetLayout() {
        tv_choose_pet_tips.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        tv_lastUpdate.setVisibility(View.GONE);
        my_pet_mask.setVisibility(View.GONE);
        btn_habitScore.setVisibility(View.VISIBLE);
        drinkingLayout.setVisibility(View.VISIBLE);
        layout_mask.setVisibility(View.GONE);



    }

    /**
     * Shows the guide mask over the drinking area with a tip built from the presenter's current
     * pet model, which must be non-null here.
     */
    private void showNewPetGuide() {
        layout_mask.setVisibility(View.VISIBLE);
        drinkingLayout.setVisibility(View.GONE);
        tv_description.setText(getNewPetTips(presenter.getCurrentPet().getPet_model()));

    }

    @Override
    public void showTodayDrink(Integer drinks, Integer goal, String unit, Integer progress) {
        String description;
        if (progress >= 100) {
            description = MyApplication.getInstance().getResources().getString(R.string.Just_Go_For_It);
            // true sets tv_unit to GONE and false sets it to VISIBLE, so the unit label appears
            // only while the count text is shown.
            setUnitVisible(true);
        } else {
            setUnitVisible(false);
            description = String.format(Locale.US, "%1d of %2d", drinks, goal);

        }
        tv_drink_details.setText(description);
        tv_unit.setText(unit);
        // The raw progress drives both the wave and the percentage text, so a progress of 120
        // displays "120%".
        mDynamicWave.setProgress(progress);
        drinking_percent.setText(progress + "%");

    }


    @Override
    public void showWeeklyDrinks() {

        //do nothing


    }


    /**
     * Builds a new adapter from the resource ids on every call. A null list does nothing; an empty
     * list would fail at list.get(0) below. The first id is also copied into image_pet.
     */
    private void setupPetPager(List<Integer> list, final boolean grownUp) {

        if (list != null) {
            PetPagerAdapter adapter = new PetPagerAdapter(list) {
                @Override
                public View createPageView(List pageIds, int position) {
                    return buildPageView(pageIds, position);
                }

                public ImageView buildPageView(List<Integer> petIdList, final int position) {
                    GifImageView image = new GifImageView(getActivity());
                    image.setImageResource(petIdList.get(position));

                    image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                    // The Integer from the list is unboxed for ==, so the comparison is by
                    // resource value, not by reference.
                    if (petIdList.get(position) == R.mipmap.pet_egg) {
                        // A grown-up pet's egg clears the grown-up reminder and opens pet choice
                        // in ADD_MODE. Otherwise the egg opens it in CREATE_MODE.
                        if (grownUp) {


                            image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    presenter.setGrownUpReminded(false);

                                    NavigationHelper.startPetActivity(getActivity(), PetOperationMode.ADD_MODE, ChoosePetActivity.class);
                                }
                            });
                        } else {
                            image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NavigationHelper.startPetActivity(getActivity(), PetOperationMode.CREATE_MODE, ChoosePetActivity.class);
                                }
                            });
                        }
                    } else if (petIdList.get(position) == (R.mipmap.ic_sync_egg)) {
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                String title = getString(R.string.sync_alert_title);
                                String message = getString(R.string.sync_alert_message);
                                backStack.showSyncData(title, message, getString(R.string.OK), true, true, true,
                                        new SyncDataDialogFragment.RightButtonListener() {
                                            @Override
                                            public void onRightButtonClicked() {
                                                backStack.dismissSyncData();
                                            }
                                        }
                                );
                            }
                        });
                    }
                    return image;
                }
            };

            viewPager.setAdapter(adapter);
            positionPetImage();
            image_pet.setImageResource(list.get(0));

        }
    }

    /**
     * Copies the pager's position and current size onto image_pet. It then pins my_pet_mask 20 dp
     * from the left and 35 dp plus the status bar above the screen bottom. For example, a 1920 px
     * screen, a 100 px mask, 35 dp = 105 px and a 72 px status bar give y = 1643.
     */
    private void positionPetImage() {

        float petX = viewPager.getX();

        float petY = viewPager.getY();


        int width = viewPager.getWidth();

        int height = viewPager.getHeight();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        image_pet.setX(petX);
        image_pet.setY(petY);

        image_pet.setLayoutParams(layoutParams);


        float screenHeight = getResources().getDisplayMetrics().heightPixels;

        float statusBarHeight = StatusBarUtil.getStatusBarHeight((Context) getActivity());

        float my_pet_mask_h = my_pet_mask.getHeight();


        float my_pet_mask_y = screenHeight - my_pet_mask_h - DimenUtils.dpToPx(getActivity(), 35) - statusBarHeight;
        float my_pet_mask_x = DimenUtils.dpToPx(getActivity(), 20);

        my_pet_mask.setX(my_pet_mask_x);
        my_pet_mask.setY(my_pet_mask_y);


    }


    @Override
    public void onResume() {
        super.onResume();

        Logger.logDebug("onResume");
        presenter.initView();
        presenter.refreshData();
        presenter.checkAppUpdate(AppInfoUtils.getVersionName(MyApplication.getInstance()));
        presenter.showCupState();
        presenter.checkAddPetStatus();
        if (presenter.getParentCount() != 0) {
            updateRedDot();
        } else {
            boolean hasUnread = hasUnread(Campaigns.getCountOfUnreadMessages());

            if (hasUnread && !hasResumed) {
                showRedDotWithShake();
            } else
                hideRedDot();
        }

        // showTapAddChildGuide resets the ready flag, so the guide appears once for each time the
        // presenter marks its data ready.
        if (presenter.isDataReady()) {
            showTapAddChildGuide();
        }


        // Enables the host drawer while this screen is in the foreground; onPause sends the
        // matching disable.
        String[] result = new String[2];
        result[0] = "enable_drawer";
        sendResult(result);
        updateStoryIcon();

        hasResumed = true;

    }

    /**
     * Shows the playing image while playback is active, and the play button otherwise. It is
     * called on resume and after a pet reset.
     */
    private void updateStoryIcon() {
        if (PlaybackController.isPlaying())
            givIntoStroy.setImageResource(getStoryPlayingResId());
        else
            givIntoStroy.setImageResource(R.mipmap.pet_story_play_btn);
    }

    private int getStoryPlayingResId() {
        return R.raw.stroy_playing;
    }

    /**
     * Shows the dot and shakes the bell when the Campaigns library reports unread messages, and
     * hides the dot otherwise.
     */
    private void updateRedDot() {
        boolean hasUnread = hasUnread(Campaigns.getCountOfUnreadMessages());
        if (hasUnread) {
            showRedDotWithShake();
        } else
            hideRedDot();
    }

    private boolean hasUnread(int unreadInboxCount) {
        boolean hasUnread =  unreadInboxCount > 0;

        return hasUnread;

    }


    /**
     * Clears bottleState and the bottle button first, so the following presenter callbacks start
     * from STATE_NONE. It then reloads the child and re-runs the same load calls as onResume, plus
     * the cup level check.
     */
    public void resetPetState() {
        bottleState = STATE_NONE;

        ivAddBpttle.setVisibility(View.GONE);

        if (syncRotateAnimation != null) {
            syncRotateAnimation.cancel();
        }

        presenter.reloadChild();
        Logger.logDebug("begin switch ");
        presenter.initView();
        presenter.refreshData();
        presenter.showCupState();
        presenter.checkAddPetStatus();
        presenter.checkCupLevel();
        updateStoryIcon();
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);


    }



    @Override
    public void onStop() {
        super.onStop();

    }









    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Any page change stops and hides the guide image. Page 0 is the main pet, and any other page
     * is an extra pet slot. With the mask visible only the mask text changes. Without it, page 0
     * shows the drinking area and other pages show a tip, as set out below.
     */
    @Override
    public void onPageSelected(int position) {

        image_guide.clearAnimation();
        image_guide.setVisibility(View.GONE);

        currentPage = position;
        if (position == 0) {
            if (layout_mask.getVisibility() == View.VISIBLE) {
                String grown_up_tips = getGrownUpTips(currentPetModel);
                tv_description.setText(grown_up_tips);
            } else {
                drinkingLayout.setVisibility(View.VISIBLE);
                tv_choose_pet_tips.setVisibility(View.GONE);
            }

        } else {
            if (layout_mask.getVisibility() == View.VISIBLE) {
                // The child's name is taken from the name label's current text, not from the
                // presenter.
                String choose_new_pet_tips = getResources().getString(R.string.choose_new_pet_tips, childName.getText().toString());
                tv_description.setText(choose_new_pet_tips);
            } else {
                drinkingLayout.setVisibility(View.GONE);
                tv_choose_pet_tips.setVisibility(View.VISIBLE);

                // With no pending pet, or with a pending pet whose reminder is set, the tip
                // invites the child to choose a pet. Otherwise the tip asks for a sync, naming the
                // pending pet's character.
                if (presenter.getPendingPet() == null || presenter.getPendingPet().isNew_pet_login_reminded()){
                    String tips = String.format(getString(R.string.new_pet_attend_tips), presenter.getChild().getNickname());
                    tv_choose_pet_tips.setText(tips);
                }else {
                    String petModel = StringUtils.getCharacterName(presenter.getPendingPet().getPet_model());
                    String tips = String.format(getString(R.string.sync_tips), petModel);
                    tv_choose_pet_tips.setText(tips);
                }

            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Cancels each animation that was loaded, and removes the inbox delegate so the library stops
     * calling into this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();


        if (guideAnimation != null) {
            guideAnimation.cancel();
        }

        if (petExitAnimation != null) {
            petExitAnimation.cancel();
        }

        if (petEnterAnimation != null) {
            petEnterAnimation.cancel();
        }

        Campaigns.setInboxMessageDelegate(null);

    }

    @Override
    public void showPetPresent() {

        btn_pets.setEnabled(true);
        btn_pets.setAlpha(1f);
    }

    @Override
    public void showNoPetView() {

        btn_pets.setEnabled(false);
        btn_pets.setAlpha(0.5f);
    }

    /**
     * Shows a 70 dp round add-bottle button, stops any sync spin and enters STATE_ADD_BOTTLE. In
     * that state showPet leaves the button alone and a tap starts pairing.
     */
    @Override
    public void showNoCup() {
        ivAddBpttle.setVisibility(View.VISIBLE);

        setViewSize(ivAddBpttle, DimenUtils.dpToPx(MyApplication.getInstance(), 70f), DimenUtils.dpToPx(MyApplication.getInstance(), 70f));
        ivAddBpttle.setBackgroundResource(R.drawable.fab);
        ivAddBpttle.setImageResource(R.drawable.add_bottle);

        if (syncRotateAnimation != null) {
            syncRotateAnimation.cancel();
        }
        bottleState = STATE_ADD_BOTTLE;
    }

    /**
     * A cup is present, so the bottle button is hidden and bottleState becomes STATE_DEFAULT. A
     * later showPet with a pending pet may then show the sync spinner again.
     */
    @Override
    public void showCup() {
        ivAddBpttle.setVisibility(View.GONE);
        bottleState = STATE_DEFAULT;
    }

    /**
     * make tap add child guide
     */
    public void showTapAddChildGuide() {
        String title = getResources().getString(R.string.tap_add_child);

        RingOverlay overlay = new RingOverlay();
        overlay.setHorizontalOffset(0);

        // Draws a ring around the add-bottle button that the user can dismiss with any touch.
        guideShowcase = new MaterialShowcaseView
                .Builder(getActivity())
                .setTarget(ivAddBpttle)
                .setShape(overlay)
                .setContentText(title)
                .setShapePadding(22)
                .setContentTextColor(getResources().getColor(R.color.white))
                .setContentTypeface(TypefaceManager.getInstance().getBoldTypeface())
                .setDismissOnTouch(true)
                .setDismissOnTargetTouch(true)
                .setMaskColour(getResources().getColor(R.color.azure_80))
                .setDelay(300)
                .setFadeDuration(180)
                .singleUse("" + Math.random())
                .show();
        // Clears the ready flag, so the next onResume does not show the guide again until the
        // presenter sets it.
        presenter.setDataReady(false);


    }


    /**
     * Errors from hiding the showcase are caught and printed, so a failed hide does not propagate
     * to the caller.
     */
    public void dismissGuide() {
        if (guideShowcase != null) {
            try {
                guideShowcase.hide();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    public void hideGuide() {
        dismissGuide();

    }


    /**
     * Always shows the dot. If no shake is queued, it posts the same animation at 0, 2000 and 4000
     * ms and clears the flag at 6000 ms. Calls in that window only show the dot.
     */
    public void showRedDotWithShake() {
        showRedDot();

        if (!shakeScheduled) {
            int[] measures = new int[2];
            measureNotificationButton(measures);
            final RotateAnimation animation = createShakeAnimation(measures[0], measures[1]);
            shakeScheduled = true;
            startAnimationDelayed(animation, 0);
            startAnimationDelayed(animation, 2000);
            startAnimationDelayed(animation, 4000);


            ibNotification.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shakeScheduled = false;
                }
            }, 6000);
        }


    }

    /**
     * Measures the bell with no size limits and writes the shake pivot into the caller's
     * two-element array: half the measured width and a fixed 15 dp from the top.
     */
    public void measureNotificationButton(int[] measures) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        ibNotification.measure(widthSpec, heightSpec);

        int y = DimenUtils.dpToPx(getActivity(), 15f);

        measures[0] = ibNotification.getMeasuredWidth() / 2;
        measures[1] = y;
    }

    /**
     * Swings between 6 and -6 degrees for 50 ms per pass, reversing on each of 10 repeats. Eleven
     * passes take about 550 ms, so each burst ends well before the next one, 2000 ms later.
     */
    public RotateAnimation createShakeAnimation(int pivotX, int pivotY) {
        RotateAnimation animation = new RotateAnimation(6, -6, pivotX, pivotY);
        animation.setDuration(50);
        animation.setRepeatCount(10);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    /**
     * The same animation object is restarted for each delay, so every burst uses identical
     * settings.
     */
    public void startAnimationDelayed(final RotateAnimation animation, int delay) {
        ibNotification.postDelayed(new Runnable() {
            @Override
            public void run() {
                ibNotification.startAnimation(animation);
            }
        }, delay);
    }

    public void showRedDot() {
        ivRedDot.setVisibility(View.VISIBLE);

    }

    public void hideRedDot() {
        ivRedDot.setVisibility(View.GONE);
    }


    public void showSettingRedDot() {
        // Guarded against null, so it does nothing once unbind has cleared the field.
        if (ivRedDotSetting != null)
            ivRedDotSetting.setVisibility(View.VISIBLE);
    }

    public void hideSettingRedDot() {
        if (ivRedDotSetting != null)
            ivRedDotSetting.setVisibility(View.GONE);
    }

    /**
     * The host is asked to query the connection status; this fragment changes nothing itself.
     */
    @Override
    public void refreshPetState() {

        String[] result = new String[2];
        result[0] = "query_connect_status";
        sendResult(result);
    }

    @Override
    public void showAddPetButton() {

        ivRedDotPet.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAddPetButton() {
        ivRedDotPet.setVisibility(View.GONE);
    }


    /**
     * The sizes are applied as pixels despite the parameter names; callers convert with
     * DimenUtils.dpToPx first. The view must already have layout params.
     */
    public void setViewSize(View view, int dpW, int dpH) {
        // Applies the given sizes directly to the view's existing layout params and reassigns them
        // so the change takes effect.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = dpW;
        params.height = dpH;
        view.setLayoutParams(params);
    }

    @Override
    public void showFriendsBadge() {
        ivRedDotFriends.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFriendsBadge() {
        ivRedDotFriends.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCupLevel(String level) {

        // The level is shown as given with an "LV " prefix; for example "3" becomes "LV 3".
        tvChildLevel.setText("LV " + level);
    }

    @Override
    public void setCupVisible(boolean visible) {
        if (visible) {
            tvChildLevel.setVisibility(View.VISIBLE);
        } else {
            tvChildLevel.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String message) {
        showMessage3(message);
    }

    /**
     * Loads the portrait through Fresco with the given postprocessor. It reuses the view's old
     * controller so the drawee can recycle resources. Only a final image tells the host that data
     * changed; intermediate images and failures are ignored.
     */
    @Override
    public void loadPortrait(Uri uri, Postprocessor postprocessor) {
        BaseControllerListener listener =
                new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            String id,
                            ImageInfo imageInfo,
                            Animatable anim) {
                        onFinalImage(id, imageInfo, anim);
                    }

                    @Override
                    public void onIntermediateImageSet(
                            String id,
                            ImageInfo imageInfo) {
                        onIntermediateImage(id, imageInfo);
                    }

                    public void onFinalImage(
                            String id,
                            ImageInfo imageInfo,
                            Animatable anim) {
                        String[] result = {"dataChange"};
                        sendResult(result);
                    }

                    public void onIntermediateImage(String id, ImageInfo imageInfo) {
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                    }
                };


        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setPostprocessor(postprocessor).build();


        AbstractDraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setControllerListener(listener)
                .setOldController(headImage.getController())
                .build();
        headImage.setController(mDraweeController);


    }

    @Override
    public void showLocalPortrait(String path) {
        Logger.logDebug("加载本地头像");
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            headImage.setImageURI(FileUtils.getFileUri(getActivity(), file));
        } else
            headImage.setImageURI(Uri.EMPTY);

        String[] result = {"dataChange"};
        if (listener != null) {
            listener.onResult(result);
        }
    }

    @Override
    public void showHabitScore(int habitScore) {
        // Appending an empty string turns the int into its decimal text.
        btn_habitScore.setText(habitScore + "");
    }

    public void setUnitVisible(boolean visible) {

        if (visible)
            tv_unit.setVisibility(View.GONE);
        else
            tv_unit.setVisibility(View.VISIBLE);


    }

    @Override
    public void showNickname(String nickname) {
        childName.setText(nickname);
    }


    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.ViewState createViewState() {
        return new HomeViewState();
    }


    /**
     * Each call builds a new presenter around a data manager made from the application context.
     */
    public HomePresenter newPresenter() {
        return new HomePresenter(DataManagerFactory.createDataManager(MyApplication.getInstance()));
    }

    @Override
    public void showUpdateDialog(boolean isContinuedUse, String title, String message, final VersionLog versionLog) {

        // The dialog is shown only while the activity exists and is not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {

            backStack.showConfirm(title,
                    message,
                    getString(R.string.Not_now), getString(R.string.Update),
                    false, true, isContinuedUse,
                    true, new ConfirmDialogFragment.ConfirmDialogListener() {
                        // "Not now" marks this version as ignored, has the presenter store it,
                        // then closes the dialog.
                        @Override
                        public void onLeftClick() {

                            versionLog.setIgnore(true);
                            presenter.ignoreVersion(versionLog);
                            backStack.dismissConfirm();
                        }

                        // "Update" opens the download page in whatever app handles web links.
                        @Override
                        public void onRightClick() {
                            openUrl("http://downloads.example/app/download/latest");
                        }
                    });
        }


    }

    /**
     * Builds a plain VIEW intent for the parsed link and starts it from this fragment.
     */
    private void openUrl(String link) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri url = Uri.parse(link);
        intent.setData(url);
        startActivity(intent);
    }

    /**
     * Disables the host drawer while the screen is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        String[] result = new String[2];
        result[0] = "disable_drawer";
        sendResult(result);
    }


    /**
     * Tablets use the character name as returned; phones capitalize it first. The result fills the
     * grown-up tip.
     */
    private String getGrownUpTips(String petModel) {
        String name = StringUtils.getCharacterName(petModel);
        String tips;
        if (DeviceTypeUtil.isTablet(MyApplication.getInstance()))
            tips = String.format(getResources().getString(R.string.pet_grown_up_tips), name);
        else
            tips = String.format(getResources().getString(R.string.pet_grown_up_tips), StringUtils.capitalize(name));
        return tips;
    }

    /**
     * Same name handling as getGrownUpTips, but for the tip shown after a new pet is added.
     */
    private String getNewPetTips(String petModel) {
        String name = StringUtils.getCharacterName(petModel);
        String tips;
        if (DeviceTypeUtil.isTablet(MyApplication.getInstance()))
            tips = String.format(getResources().getString(R.string.completed_add_new_pet_tips), name);
        else
            tips = String.format(getResources().getString(R.string.completed_add_new_pet_tips), StringUtils.capitalize(name));
        return tips;
    }


}
