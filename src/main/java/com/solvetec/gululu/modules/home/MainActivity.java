/*
 * Runs the home screen: a fragment container sits between a left drawer that holds the child list
 * and the profile, settings and tutorial buttons, and a right drawer that holds the help center
 * and the cup upgrade status. Clicks, adapter callbacks and string commands from fragments
 * (onResult) go to a HomePresenter, which answers through the HomeView methods that redraw the
 * list, badges and upgrade area. When the session has expired, settings, profile, help center and
 * bottle clicks first pass a COPPA dialog. Each fragment replacement locks the drawers closed
 * until a "dataChange" or "enable_drawer" command unlocks them. Request code 8215 links the Wi-Fi
 * info screen to onActivityResult.
 */
package com.solvetec.gululu.modules.home;

import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.solvetec.gululu.Fragment.VarietyDialog;
import com.solvetec.gululu.R;
import com.solvetec.gululu.adapter.ChildrenAdapter;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.BaseFragment;
import com.solvetec.gululu.modules.NavigationHelper;
import com.solvetec.gululu.modules.account.ParentAccountViewActivity;
import com.solvetec.gululu.modules.child.ChildActionType;
import com.solvetec.gululu.modules.child.ChildNameActivity;
import com.solvetec.gululu.modules.child.ChildWeightActivity;
import com.solvetec.gululu.modules.child.ChoosePhotoActivity;
import com.solvetec.gululu.modules.child.IntroducingSchoolModeActivity;
import com.solvetec.gululu.modules.child.SelectGenderActivity;
import com.solvetec.gululu.modules.child.SetBirthdayActivity;
import com.solvetec.gululu.modules.child.SetTimeActivity;
import com.solvetec.gululu.modules.child.SuggestDailyDrinkActivity;
import com.solvetec.gululu.modules.cup.CupActionType;
import com.solvetec.gululu.modules.cup.SetUpGululuActivity;
import com.solvetec.gululu.modules.friends.FriendsActivity;
import com.solvetec.gululu.modules.home.fragment.DrinkFragment;
import com.solvetec.gululu.modules.home.fragment.HabitShareDialog;
import com.solvetec.gululu.modules.home.fragment.MainFragment;
import com.solvetec.gululu.modules.home.fragment.ProfileFragment;
import com.solvetec.gululu.modules.home.fragment.SettingFragment;
import com.solvetec.gululu.modules.home.fragment.TutorialFragment;
import com.solvetec.gululu.modules.login.LoginActivity;
import com.solvetec.gululu.modules.other.StoreGululuActivity;
import com.solvetec.gululu.modules.other.StoryActivity;
import com.solvetec.gululu.modules.other.UpgradeActivity;
import com.solvetec.gululu.modules.pet.PetParadiseActivity;
import com.solvetec.gululu.modules.settings.AboutUsActivity;
import com.solvetec.gululu.modules.settings.WifiInfo.WifiInfoActivity;
import com.solvetec.gululu.service.message.HeartBeatScheduler;
import com.solvetec.gululu.service.message.RegistrationIntentService;
import com.solvetec.gululu.widget.ConfirmDialogFragment;
import com.solvetec.gululu.widget.CoppaDialogFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.helpshift.support.Support;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.helpshift.campaigns.Inbox;
import unnamed.CrashReporter;
import unnamed.DataManagerFactory;
import unnamed.DimenUtils;
import unnamed.FileUtils;
import unnamed.FlurryHelper;
import unnamed.Logger;
import unnamed.PlaybackController;
import unnamed.ShareHelper;

public class MainActivity extends BaseActivity implements ChildrenAdapter.ChildAdapterClickBottleListener, ChildrenAdapter.ChildAdapterListener, BaseFragment.OnFragmentInteractionListener,HomeView
{
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and cleared on unbind; the
     * binder assigns them directly, so they must stay non-private.
     */
    @Bind(R.id.drawer_layout) DrawerLayout drawer;
    @Bind(R.id.left_drawer) LinearLayout left_drawer;
    @Bind(R.id.right_drawer) RelativeLayout right_drawer;
    @Bind(R.id.profile) SimpleDraweeView profile;
    @Bind(R.id.set) ImageButton set;
    @Bind(R.id.ib_tutorial) ImageButton ib_tutorial;
    @Bind(R.id.upgrade_layout)
    RelativeLayout upgradeLayout;
    @Bind(R.id.upgrade_text)
    TextView upgrade_text_tv;
    @Bind(R.id.upgrade_pet)
    ImageView upgrade_pet_img;
    @Bind(R.id.help_center)
    ImageButton help_center;
    @Bind(R.id.help_center_layout)
    FrameLayout help_center_layout;
    @Bind(R.id.listview)
    ListView childList_lv;
    @Bind(R.id.fl_setting_layout)
    FrameLayout flSettingLayout;
    /**
     * Created in initFragmentAndDrawer and attached to help_center_layout; refreshHelpBadge and
     * openHelpCenterWeb use it without a null check, so they rely on onCreate having run.
     */
    BadgeView helpCenterBadge;
    /**
     * Created lazily on the first showSettingBadge call, so it stays null until the cup is first
     * reported offline; clearSettingBadge allows for that.
     */
    BadgeView settingBadge;
    /**
     * Kept so that showDrinkDialog reuses one dialog instance instead of creating a new one each
     * time.
     */
    DrinkFragment drinkFragment;
    /**
     * Built once in showScoreShare together with its listener, then added again on each later
     * call.
     */
    HabitShareDialog shareFragment;
    /**
     * Within this class it is assigned only in initFragmentAndDrawer, so the instanceof
     * MainFragment checks look at the fragment first placed in the container, not at later
     * replacements.
     */
    BaseFragment currentFragment;
    private BroadcastReceiver logoutReceiver;
    private ChildrenAdapter childrenAdapter;
    /**
     * When false, dispatchTouchEvent consumes every touch without passing it to any view.
     */
    private boolean touchEnabled = true;
    /**
     * Holds the uptimes of the last two back presses that reached the exit branch, oldest first,
     * and starts as {0, 0}.
     */
    private long[] backPressTimes = new long[2];
    /**
     * Passed as the exit-animation resource in transitions; 0 means the outgoing screen gets no
     * animation.
     */
    private int exitAnimation = 0;
    @Override
    public HomeViewState createViewState() {
        return new HomeViewState();
    }

    @Override
    public HomePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The data manager is built from the application context, which outlives this activity.
     */
    public HomePresenter newPresenter()
    {
        return new HomePresenter(DataManagerFactory.createDataManager(getApplicationContext()));
    }

    /**
     * The order matters: views are bound before initFragmentAndDrawer uses drawer and
     * childList_lv, and autoLogin and syncChildren run only when checkNetwork reports a
     * connection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        ((HomePresenter) presenter).onChildSwitched();
        initFragmentAndDrawer();
        initReceiverAndPush();
        ((HomePresenter) presenter).goToLogin();
        if (checkNetwork())
        {
            ((HomePresenter) presenter).autoLogin();
            ((HomePresenter) presenter).syncChildren();
        }
        // Records the account identifier returned by getPhone in crash reports.
        CrashReporter.logMessage(((HomePresenter) presenter).getPhone());
    }

    /**
     * Reuses whatever BaseFragment is already in the container. If that lookup fails or the cast
     * throws, currentFragment is null and a new MainFragment is added to the container.
     */
    private void initFragmentAndDrawer()
    {
        //复用容器中已有的fragment，避免activity重建时重复添加
        if (fragmentManager.findFragmentById(R.id.container) != null)
        {
            try
            {
                currentFragment = (BaseFragment) fragmentManager.findFragmentById(R.id.container);
            } catch (Exception e)
            {
                e.printStackTrace();
                currentFragment = null;
            }
        }
        if (currentFragment == null)
        {
            currentFragment = MainFragment.newInstance();
            // commitAllowingStateLoss lets the add go through even if the instance state has
            // already been saved.
            fragmentManager.beginTransaction().add(R.id.container, currentFragment).commitAllowingStateLoss();
        }
        // The toggle gets no toolbar; it only listens to drawer events and syncs its state after
        // they are registered.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(drawerToggle);
        drawer.setScrimColor(getResources().getColor(R.color.ten_percent_black));
        //设置抽屉左右的阴影
        drawer.setDrawerShadow(R.mipmap.main_shadow, Gravity.LEFT);
        drawer.setDrawerShadow(R.mipmap.main_rightshadow, Gravity.RIGHT);
        drawer.setStatusBarBackgroundColor(getResources().getColor(R.color.side_nav_bar));//状态栏背景色
        drawerToggle.syncState();
        // A second listener; only opening the right drawer triggers work, refreshing the upgrade
        // status and checking the cup version.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener()
        {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset)
            {

            }

            @Override
            public void onDrawerOpened(View drawerView)
            {
                if (drawerView.getId() == R.id.right_drawer){
                    onRightDrawerOpened();
                    ((HomePresenter) presenter).checkCupVersion();
                }

            }

            @Override
            public void onDrawerClosed(View drawerView)
            {

            }

            @Override
            public void onDrawerStateChanged(int newState)
            {

            }
        });
        //视图和数据绑定
        childrenAdapter = new ChildrenAdapter(this, R.layout.child_item, new ArrayList<Child>());
        childList_lv.setAdapter(childrenAdapter);
        childrenAdapter.setListener(this);
        childrenAdapter.setBottleClickListener(this);

        //帮助badge的初始化
        helpCenterBadge = new BadgeView(this, help_center_layout);

        showUpgradeStatus();//是否显示升级信息

    }

    /**
     * Registers the logout receiver, which stays registered until onDestroy, then handles the
     * school-mode flag from the launch intent and starts push registration.
     */
    private void initReceiverAndPush(){
        logoutReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // A logout broadcast stops playback resources before closing this screen.
                PlaybackController.release();
                finish();
            }
        };
        IntentFilter filter = new IntentFilter("com.solvetec.gululu.LOGOUT");
        registerReceiver(logoutReceiver, filter);
        //学校模式响应信息
        Intent intent = getIntent();
        // The extra defaults to INVISIBLE, so only an intent that explicitly passes VISIBLE
        // schedules the school-mode introduction.
        if (intent != null && intent.getIntExtra("Visibility",View.INVISIBLE) == View.VISIBLE)
        {
            showSchoolModeDelayed();
        }
        //推送服务的初始化
        if (checkPlayServices()) {
            Intent intent2 = new Intent(this, RegistrationIntentService.class);
            startService(intent2);
            HeartBeatScheduler.scheduleHeartBeat(this);
        }
    }

    /**
     * The tapped position indexes the adapter's current list, which showChildren rebuilds; the
     * selection is passed to the presenter with the "createchild" tag.
     */
    @OnItemClick(R.id.listview)
    void childItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        ((HomePresenter) presenter).selectChild(childrenAdapter.getItem(position), "createchild");

    }

    /**
     * Opens the settings fragment in "profile" mode under the same back-stack tag "setting" as the
     * settings button, so a finished 8215 result pops either one.
     */
    @OnClick(R.id.left_drawer)
    void leftDrawerOnClick(){
        replaceFragmentWithAnimation(SettingFragment.newInstance("profile"),true,"setting");

    }

    /**
     * Closes the right drawer first, then starts the upgrade screen with a custom enter animation
     * through ActivityOptions on API 16 and later, or with overridePendingTransition below that.
     */
    @OnClick(R.id.upgrade_layout)
    void upgradeLayoutOnClick(){
        drawer.closeDrawer(Gravity.END);
        Intent intent = new Intent();
        intent.setClass(this, UpgradeActivity.class);
        if (Build.VERSION.SDK_INT >= 16){
            startActivity(intent,ActivityOptions.makeCustomAnimation(this, R.anim.mainactivityshow_anim, exitAnimation).toBundle());
        }else {
            overridePendingTransition(R.anim.mainactivityshow_anim, exitAnimation);
            startActivity(intent);
        }

    }

    /**
     * With an expired session, the same fragment opens only after the COPPA check succeeds,
     * through the "into_setting" branch of checkCoppaThen.
     */
    @OnClick(R.id.set)
    void setSettingBtnOnClick(){
        if (((HomePresenter) presenter).isSessionExpired()){
            checkCoppaThen("into_setting");
        }else {
            replaceFragmentWithAnimation(SettingFragment.newInstance("setting"),true,"setting");
        }

    }

    @OnClick(R.id.help_center)
    void onHelpCenterBtnClick(){
        if (((HomePresenter) presenter).isSessionExpired()){
            checkCoppaThen("into_helper_center");
        }else {
            openHelpCenterWeb();
        }
       
    }

    /**
     * Builds help-center metadata: the presenter's request headers, plus install_time, plus the
     * account identifier under "phone" when isValidPhone accepts it and under "email" otherwise.
     * The map is passed to Support.showFAQs under "hs-custom-metadata".
     */
    private void openHelpCenterWeb() {
        helpCenterBadge.hide();
        String dateString = ((HomePresenter) presenter).getAppInstallDate(MainActivity.this);
        Map<String,String> metaData = ((HomePresenter) presenter).buildRequestHeaders();
        metaData.put("install_time",dateString);
        if(((HomePresenter) presenter).isValidPhone(((HomePresenter) presenter).getPhone())){
            metaData.put("phone",((HomePresenter) presenter).getPhone());
        }else {
            metaData.put("email",((HomePresenter) presenter).getPhone());
        }
        HashMap<String, Object> config = new HashMap<String, Object>();
        config.put("hs-custom-metadata",metaData);
        Support.showFAQs(MainActivity.this,config);
    }

    @OnClick(R.id.ib_tutorial)
    void clickIntoTutorial(){
        // Logs the analytics event before opening the tutorial, which fades in and locks the
        // drawers through the replaceFragmentWithAlpha override.
        FlurryHelper.logEvent("tutorial_click");
        replaceFragmentWithAlpha(TutorialFragment.newInstance(),true,"Tutorial");
    }

    @OnClick(R.id.profile)
    void profileBtnOnClick(){
        if (((HomePresenter) presenter).isSessionExpired()){
            checkCoppaThen("into_profile");
        }else {
            replaceFragmentWithAnimation(new ProfileFragment(),true,"Profile");
        }

    }

    /**
     * Posted on the drawer view 3000 ms later, so the school-mode introduction appears about three
     * seconds after the home screen is created.
     */
    private void showSchoolModeDelayed(){
        drawer.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent();
                intent.setClass(MainActivity.this, IntroducingSchoolModeActivity.class);
                if (Build.VERSION.SDK_INT >= 16){
                    Bundle bundle = ActivityOptions.makeCustomAnimation(MainActivity.this, R.anim.mainactivityshow_anim, exitAnimation).toBundle();
                    startActivity(intent, bundle);
                }else {
                    overridePendingTransition(R.anim.mainactivityshow_anim, 0);
                    startActivity(intent);

                }


            }
        },3000);


    }

    /**
     * Handles back presses in order: an open left/start drawer is closed first; otherwise, with an
     * empty back stack, the app exits only on a second press within 1500 ms; otherwise the base
     * handling runs.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.LEFT | Gravity.START))
        {
            // A MainFragment hides its guide when the drawer closes this way.
            if (currentFragment instanceof MainFragment) {
                ((MainFragment) currentFragment).hideGuide();
            }
            drawer.closeDrawer(Gravity.LEFT|Gravity.START);

        } else if (fragmentManager.getBackStackEntryCount() == 0)
        {
            //1.5秒内连续按两次返回键才退出
            System.arraycopy(backPressTimes, 1, backPressTimes, 0, backPressTimes.length - 1);
            // Shifts the window and records this press. Example: presses at 10000 and 10800 ms
            // give {10000, 10800}; since 10000 >= 10800 - 1500 = 9300, the app exits. A press at
            // 12000 after 10000 fails, because 10000 < 10500, and shows the tip instead.
            backPressTimes[backPressTimes.length - 1] = SystemClock.uptimeMillis();
            if (backPressTimes[0] >= (SystemClock.uptimeMillis() - 1500))
            {
                super.onBackPressed();
                finishAllActivities();
                Logger.logDebug("---MainActivity_finish---");
            } else
            {
                showToast(R.string.app_exit_tips);
            }
        } else
        {
            super.onBackPressed();
            finishAllActivities();
        }
    }

    private void openParentAccount()
    {
        drawer.closeDrawer(Gravity.END);
        Intent intent = new Intent();
        intent.setClass(this, ParentAccountViewActivity.class);
        overridePendingTransition(R.anim.slide_in_left,exitAnimation);
        startActivity(intent);

    }

    private void openAboutUs()
    {
        drawer.closeDrawer(Gravity.END);
        Intent intent = new Intent();
        intent.setClass(this, AboutUsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left,exitAnimation);
    }

    /**
     * Hands the presenter's current child and SINGLE_MODIFY to the chosen edit screen through
     * openActivityWithExtras.
     */
    private void startChildModifyActivity(Class<?> cls)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("child", ((HomePresenter) presenter).getCurrentChild());
        bundle.putSerializable("action",ChildActionType.SINGLE_MODIFY);
        openActivityWithExtras(cls,bundle);
    }
    /**
     * The resultCode argument is used as the request code; the callers pass 8215, the only code
     * onActivityResult acts on.
     */
    private void startChildActivityForResult(Class<?> cls,int resultCode,Child child)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("child", child);
        bundle.putSerializable("action",ChildActionType.SINGLE_MODIFY);
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, resultCode);
    }

    private void openFriends()
    {
        Intent intent = new Intent();
        intent.setClass(this, FriendsActivity.class);
        startActivity(intent);
    }

    public void openLeftDrawer()
    {
        drawer.openDrawer(Gravity.START);
    }

    private void showDrinkDialog()
    {
        if (drinkFragment == null) drinkFragment = new DrinkFragment();
        // The isAdded guard keeps a second tap from showing the same dialog instance twice.
        if (!drinkFragment.isAdded()) drinkFragment.show(fragmentManager, "drinkwater");
    }

    /**
     * Every resume reloads the local children, refreshes the help badge, checks the cup connection
     * 2 s later and, when a cup is bound, marks setup done and shows the tutorial 3 s later.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        showChildren(((HomePresenter) presenter).getLocalChildren());
        // Closes the left drawer when the presenter says the mask must be shown.
        if (((HomePresenter) presenter).isNeedShowMask()) drawer.closeDrawer(Gravity.LEFT | Gravity.START);
        refreshHelpBadge();
        childList_lv.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((HomePresenter) presenter).checkCupConnection();
            }
        },2000);
        if(((HomePresenter) presenter).isCupBound()){
            childList_lv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((HomePresenter) presenter).markSetupDone();
                    showTutorialFragment();
                }
            },3000);
        }

    }

    /**
     * Handles a deep link delivered to this running instance; the query parameters are checked in
     * the order share, open_url, openUrlWithSN, and only the first one present is acted on.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if (uri != null){
            if (uri.getQueryParameter("share") != null){
                shareHelpshiftBitmap();
            }else if (uri.getQueryParameter("open_url") != null){
                openUrl(uri.getQueryParameter("open_url"));
            }else if (uri.getQueryParameter("openUrlWithSN") != null){
                openUrlWithSession(uri.getQueryParameter("openUrlWithSN"));
            }
        }
    }

    private void showTutorialFragment(){
        replaceFragmentWithAlpha(TutorialFragment.newInstance(),true,"Tutorial");
    }
    /**
     * Asks the help-center library for the unread count; the first handler reads it from the
     * "value" key of the Bundle in msg.obj, and the second handler adds nothing to the default
     * handling.
     */
    private void refreshHelpBadge() {
        Support.getNotificationCount(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = (Bundle) msg.obj;
                Integer count = bundle.getInt("value");
                // A count of 0 hides the badge. Counts above 99 show "99+" at 6 dp, so 150 shows
                // "99+", while 7 shows "7" at 8 dp.
                if (count == 0){
                    helpCenterBadge.hide();
                }else {
                    if (count > 99){
                        helpCenterBadge.setText("99+");
                        helpCenterBadge.setTextSize(DimenUtils.dpToPx(MainActivity.this,6));
                    }else {
                        helpCenterBadge.setText(count+"");
                        helpCenterBadge.setTextSize(DimenUtils.dpToPx(MainActivity.this,8));
                    }
                    helpCenterBadge.setTypeface(sessionManager.getRegularTypeface());
                    helpCenterBadge.setBadgeMargin(0,25);
                    helpCenterBadge.setBadgePosition(2);
                    helpCenterBadge.setGravity(Gravity.CENTER);
                    helpCenterBadge.setBackgroundResource(R.mipmap.ic_badgeview_bg);
                    helpCenterBadge.show();

                }
            }
        }, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

            }
        });
    }

    private void openUrl(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        openActivityWithExtras(StoreGululuActivity.class,bundle);
    }

    /**
     * Appends the user serial number as the s parameter; for example, "page" with serial 42
     * becomes "page?s=42".
     */
    private void openUrlWithSession(String url) {
        openUrl(url + "?s=" + ((HomePresenter) presenter).getUserSn());
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver from initReceiverAndPush before the base teardown, then
        // releases the share API.
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * Dispatches a fragment command by its first element; a command with no matching case does
     * nothing.
     */
    @Override
    public void onResult(String[] params) {
        switch (params[0])
        {
            case "openLeftDrawer":openLeftDrawer();
                break;
            case "openRightDrawer":openRightDrawer();
                break;
            case "openDrinkLog":showDrinkDialog();
                break;
            case "openPetSpace":openPetParadise();
                break;
            case "openFriendList":openFriends();
                break;
            case "school_mode":openSchoolTimeSetting();
                break;
            case "bedTime":openBedTimeSetting();
                break;
            // Refreshes the child list, undoes the drawer lock set by the fragment replacements,
            // and reloads the portrait. An empty path clears the image to Uri.EMPTY, while a
            // non-empty path whose file is missing leaves the old image in place.
            case "dataChange":
                showChildren(((HomePresenter) presenter).getLocalChildren());
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                String path = ((HomePresenter) presenter).getPortraitPath2();
                if (!TextUtils.isEmpty(path))
                {
                    File file = new File(path);
                    if (file.exists()){
                        profile.setImageURI(FileUtils.getFileUri(this,file));
                    }
                }else {
                    profile.setImageURI(Uri.EMPTY);
                }

                break;
            case "profile": replaceFragmentWithAnimation(new ProfileFragment(),true,"Profile");
                break;
            case "wifi":openWifiSetup();
                break;
            case "Account":openParentAccount();
                break;
            case "About":openAboutUs();
                break;
            case "name":startChildModifyActivity(ChildNameActivity.class);
                break;
            case "portrait":startChildModifyActivity(ChoosePhotoActivity.class);
                break;
            case "gender":startChildModifyActivity(SelectGenderActivity.class);
                break;
            case "birthday":startChildModifyActivity(SetBirthdayActivity.class);
                break;
            case "weight":startChildModifyActivity(ChildWeightActivity.class);
                break;
            case "back":popBackStackOnce();
                break;
            // Request code 8215 comes back to onActivityResult, where a "finish" status pops the
            // settings back stack.
            case "gululu_config":startChildActivityForResult(WifiInfoActivity.class, 8215,((HomePresenter) presenter).getCurrentChild());
                break;
            case "gululu_config_disable":showNoConnectDialog();
                break;
            case "query_connect_status":
                ((HomePresenter) presenter).checkCupConnection();
                break;
            case "changedrink":
                NavigationHelper.startChildActivityForResult(this,((HomePresenter) presenter).getCurrentChild(), ChildActionType.CHANGE_CHILD_DRINK,8214, SuggestDailyDrinkActivity.class);
                break;
            case "disable_drawer":setDrawerLocked(true);
                break;
            case "enable_drawer":setDrawerLocked(false);
                break;
            case "open_score_share":showScoreShare();
                break;
            case "open_story_actiovity":openStory();
                break;
        }
    }

    private void openStory() {
        FlurryHelper.logEvent("Main_pet_story_btn_click");
        Intent intent = new Intent(this,StoryActivity.class);
        startActivity(intent);
    }

    /**
     * Maps the dialog's string action to a number and then to behavior; unrecognized strings stay
     * at -1 and do nothing. "close_dialog" pops the back-stack entry added below.
     */
    private void showScoreShare() {
        if (shareFragment == null){
            shareFragment = new HabitShareDialog();
            shareFragment.setShareListener(new HabitShareDialog.ShareListener() {
                @Override
                public void onAction(String[] params, Object additional) {
                    int action = -1;
                    switch (params[0])
                    {
                        case "close_dialog":action = 0;
                            break;
                        case "save_success":action = 1;
                            break;
                        case "permission":action = 2;
                            break;
                        case "share":action = 3;
                            break;
                    }
                    switch (action){
                        case 0:popBackStackOnce();
                            break;
                        case 1:showToast(R.string.save_success);
                            break;
                        case 2:showMessage2("");
                            break;
                        case 3:
                            FlurryHelper.logEvent("Main_habit_view_share_btn_click");
                            showShareDialog((Bitmap) additional);
                            break;
                    }
                }
            });
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Removing any fragment already under this tag keeps at most one copy in the transaction
        // before the shared instance is added again.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("show_share_fragment");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.setCustomAnimations(R.anim.slide_in_alpha,0, 0, R.anim.slide_pop_out_alpha);
        // Uses add rather than replace, so the share view sits over the current fragment and
        // popping the back stack removes it with the pop-exit fade.
        transaction.add(R.id.container,shareFragment, "show_share_fragment");
        transaction.addToBackStack("show_share_fragment");
        transaction.commitAllowingStateLoss();
    }


    /*添加设置按钮的红点*/
    private void showSettingBadge(){
        if (settingBadge != null){
            settingBadge.show();
        }else {
            createSettingBadge();
        }
    }

    /**
     * The badge is attached to flSettingLayout and shows no text, only the red background.
     */
    private void createSettingBadge(){
        settingBadge = new BadgeView(this,flSettingLayout);
        settingBadge.setTextSize(DimenUtils.dpToPx(this,5));
        settingBadge.setTypeface(sessionManager.getRegularTypeface());
        settingBadge.setBadgeMargin(45,40);
        settingBadge.setBadgePosition(2);
        settingBadge.setGravity(Gravity.CENTER);
        settingBadge.setBackgroundResource(R.drawable.notify_red);
        settingBadge.show();
    }

    private void clearSettingBadge(){
        if (settingBadge != null){
            settingBadge.hide();
        }
    }

    /**
     * While an upgrade runs, the upgrade area appears only if the presenter returns a pet resource
     * other than -1; with -1 the visibility stays as it was. A finished upgrade closes the right
     * drawer.
     */
    @Override
    public void showUpgradeStatus() {
        if (((HomePresenter) presenter).isCupUpgrading()){
            int vp_index = ((HomePresenter) presenter).getUpgradePetResId();
            if (vp_index != -1) {
                upgrade_pet_img.setImageResource(vp_index);
                upgradeLayout.setVisibility(View.VISIBLE);
                upgrade_text_tv.setText(((HomePresenter) presenter).getUpgradeStatusText());
            }
        }else {
            upgradeLayout.setVisibility(View.GONE);
        }

        if (((HomePresenter) presenter).isCupUpgradeDone()){
            drawer.closeDrawer(Gravity.END);
        }
    }

    @Override
    public void showSameChild() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("action", ChildActionType.CREATE);
        openActivityWithExtras(ChildNameActivity.class, bundle);
    }

    /**
     * Playback stops on every switch; the pet reset, upgrade refresh, drawer close and connection
     * check happen only when currentFragment is a MainFragment.
     */
    @Override
    public void showChildSwitched() {
        PlaybackController.stop();
        if (currentFragment instanceof MainFragment){
            ((MainFragment) currentFragment).resetPetState();
            showUpgradeStatus();
            drawer.closeDrawer(Gravity.START);
            ((HomePresenter) presenter).checkCupConnection();
        }

    }

    @Override
    public void showChildren(List<Child> children)
    {
        // Clears before adding so the list mirrors the given children exactly, with no entries
        // left from before.
        childrenAdapter.clear();
        childrenAdapter.addAll(children);
        childrenAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
        showMessage2(message);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchEnabled){
            return super.dispatchTouchEvent(ev);
        }
        return true;
    }

    /**
     * Every animated replacement locks both drawers closed; "dataChange" or "enable_drawer"
     * unlocks them again.
     */
    @Override
    protected void replaceFragmentWithAnimation(Fragment fragment, boolean addToBackStack, String tag) {
        super.replaceFragmentWithAnimation(fragment, addToBackStack, tag);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void replaceFragmentWithAlpha(Fragment fragment, boolean addToBackStack, String tag) {
        super.replaceFragmentWithAlpha(fragment, addToBackStack, tag);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void openSchoolTimeSetting(){
        Bundle bundle = new Bundle();
        bundle.putString("startMode","schoolTime");
        openActivityWithExtras(SetTimeActivity.class,bundle);
    }

    private void openBedTimeSetting(){
        Bundle bundle = new Bundle();
        bundle.putString("startMode","bedTime");
        openActivityWithExtras(SetTimeActivity.class,bundle);
    }

    public void openWifiSetup() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("action", CupActionType.UPDATE);
        openActivityWithExtras(SetUpGululuActivity.class, bundle);

    }

    /**
     * Only the dialog's "center" button acts: it logs out, closes every activity and this one, and
     * opens the login screen.
     */
    @Override
    public void showLoginFailed() {
        VarietyDialog varietyDialog = new VarietyDialog();
        varietyDialog.setTitle(getString(R.string.oops));
        varietyDialog.setMessage(getString(R.string.force_logout_tips));
        varietyDialog.setMode("alert");
        varietyDialog.setCenterText(getString(R.string.OK));
        varietyDialog.setClickListener(new VarietyDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(String event) {
                if (TextUtils.equals(event,"center")){
                    ((HomePresenter) presenter).logout();
                    finishAllActivities();
                    finish();
                    openActivity(LoginActivity.class);
                }
            }
        });
        varietyDialog.show(getSupportFragmentManager(),"ForceLogout");
    }



    /**
     * Any result other than SUCCESS, including one the user could resolve, counts as unavailable.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        boolean isAvailable = true;
        if (resultCode != ConnectionResult.SUCCESS) {
            Logger.logDebug("devices do not support Google Play Services");
            isAvailable = false;
        }else {
            Logger.logDebug("devices support Google Play Services");
        }
        return isAvailable;
    }

    private void popBackStackOnce(){
        fragmentManager.popBackStack();
    }

    /**
     * Fetches the upgrade status only when some status text is already present; an empty string
     * skips the fetch.
     */
    public  void onRightDrawerOpened(){
        if (!((HomePresenter) presenter).getUpgradeStatusText().equals("")){
            ((HomePresenter) presenter).fetchUpgradeStatus();
        }
    }

    public void openRightDrawer()
    {
        drawer.openDrawer(Gravity.END);
        // Opening the right drawer refreshes the help badge, because the badge sits in that
        // drawer.
        refreshHelpBadge();
    }

    /* 需要家长验证时先弹出COPPA对话框，通过后再执行对应操作 */
    public void checkCoppaThen(final String type) {
        backStack.showCoppaCheck(new CoppaDialogFragment.CoppaDialogListener() {
            @Override
            public void onSuccess() {
                backStack.dismissCoppaCheck();
                switch (type) {
                    case "into_setting":
                        replaceFragmentWithAnimation(SettingFragment.newInstance("setting"),true,"setting");
                        break;
                    case "into_profile":
                        replaceFragmentWithAnimation(new ProfileFragment(),true,"Profile");
                        break;
                    case "into_helper_center":
                        openHelpCenterWeb();
                        break;
                }
                ((HomePresenter) presenter).updateExpireTime();
            }

            @Override
            public void onClose() {
                backStack.dismissCoppaCheck();
            }
        });
    }

    /**
     * Works like checkCoppaThen, but on success it opens the Wi-Fi info screen for the given child
     * with request code 8215.
     */
    public void checkCoppaForChild(final Child child) {
        backStack.showCoppaCheck(new CoppaDialogFragment.CoppaDialogListener() {
            @Override
            public void onSuccess() {
                backStack.dismissCoppaCheck();
                startChildActivityForResult(WifiInfoActivity.class, 8215, child);
                ((HomePresenter) presenter).updateExpireTime();
            }

            @Override
            public void onClose() {
                backStack.dismissCoppaCheck();
            }
        });
    }

    public void openPetParadise(){
        Intent intent = new Intent();
        intent.setClass(this, PetParadiseActivity.class);
        startActivity(intent);

    }

    public void showSettingBadgeNow() {
        showSettingBadge();
    }

    @Override
    public void showVersionError() {
        clearSettingBadge();
    }

    /**
     * Does nothing when no current child is set; otherwise the child's nickname is inserted into
     * the no-connection message, and only the right button dismisses the dialog.
     */
    protected void showNoConnectDialog() {
        Child child = ((HomePresenter) presenter).getCurrentChild();
        if (child != null){
            backStack.showConfirm(getString(R.string.no_connect_gululu), String.format(getString(R.string.no_connect_gululu_info),child.getNickname()),"",
                    getString(R.string.dialog_got_it), true, true, false, true, new ConfirmDialogFragment.ConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {

                        }
                        @Override
                        public void onRightClick() {
                            backStack.dismissConfirm();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the share API first, so share callbacks still arrive whatever
        // the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 8215:
                if (data != null && TextUtils.equals("finish",data.getStringExtra("status"))){
                    try
                    {
                        // A "finish" status pops back to before the first "setting" entry,
                        // inclusive; any exception from the pop is printed and ignored.
                        fragmentManager.popBackStack("setting", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * A pair with showConnectError: offline shows the settings badge and the MainFragment red dot,
     * and showConnectError hides both.
     */
    @Override
    public void showCupOffline() {
        showSettingBadgeNow();
        if (currentFragment instanceof MainFragment) {
            ((MainFragment) currentFragment).showSettingRedDot();
        }
    }

    @Override
    public void showConnectError() {
        clearSettingBadge();
        if (currentFragment instanceof MainFragment) {
            ((MainFragment) currentFragment).hideSettingRedDot();
        }
    }

    /**
     * Makes the tapped child the current one before any COPPA check, so the presenter already
     * holds it when the Wi-Fi screen opens.
     */
    @Override
    public void onClickBottle(Child child) {
        if (child != null){
            ((HomePresenter) presenter).setCurrentChild(child);
            drawer.closeDrawer(Gravity.START);
            if (((HomePresenter) presenter).isSessionExpired()){
                checkCoppaForChild(child);
            }else {
                startChildActivityForResult(WifiInfoActivity.class, 8215,child);
            }
        }
    }

    /**
     * Shares the cover image of the inbox message named by MainFragment.lastInboxAction; nothing
     * happens while that is null.
     */
    private void shareHelpshiftBitmap(){
        if (MainFragment.lastInboxAction != null){
            Bitmap bitmap = Inbox.getInstance().getInboxMessage(MainFragment.lastInboxAction).getCoverImage();
            FlurryHelper.logEvent("Main_helpshift_share_bth_click");
            showShareDialog(bitmap);
        }
    }
    private void showShareDialog(final Bitmap bitmap){
        View view = LayoutInflater.from(this).inflate(R.layout.share_view,null);
        LinearLayout weixinLayout = (LinearLayout) view.findViewById(R.id.ll_weixin);
        LinearLayout weixinCircleLayout = (LinearLayout) view.findViewById(R.id.ll_weixin_circle);
        LinearLayout weibo = (LinearLayout) view.findViewById(R.id.ll_weibo);
        LinearLayout facebookLayout = (LinearLayout) view.findViewById(R.id.ll_facebook);
        LinearLayout facebookMessagerLayout = (LinearLayout) view.findViewById(R.id.ll_facebook_message);
        LinearLayout twitterLayout = (LinearLayout) view.findViewById(R.id.ll_twitter);
        // The Weibo row is shown only on API 20 and above.
        if (Build.VERSION.SDK_INT > 19){
            weibo.setVisibility(View.VISIBLE);
        }else {
            weibo.setVisibility(View.GONE);
        }

        Button cancelBt = (Button) view.findViewById(R.id.bt_cancel_share);
        final BottomSheetDialog bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setContentView(view);
        bottomSheet.show();

        // Each platform row builds a share request with the same bitmap and shareListener, starts
        // the share, and then dismisses the sheet.
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.ShareBuilder shareBuilder = new ShareHelper.WeixinShareBuilder(MainActivity.this,"WEIXIN").setListener(shareListener);
                shareBuilder.setImage(bitmap);
                shareBuilder.share();
                bottomSheet.dismiss();
            }
        });
        weixinCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.ShareBuilder shareBuilder = new ShareHelper.WeixinShareBuilder(MainActivity.this,"WEIXIN_CIRCLE").setListener(shareListener);
                shareBuilder.setImage(bitmap);
                shareBuilder.share();
                bottomSheet.dismiss();
            }
        });
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.ShareBuilder shareBuilder = new ShareHelper.SinaShareBuilder(MainActivity.this).setListener(shareListener);
                shareBuilder.setImage(bitmap);
                shareBuilder.share();
                bottomSheet.dismiss();
            }
        });
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareHelper.FacebookShareBuilder(MainActivity.this,"FACEBOOK").setImage(bitmap).setListener(shareListener).share();
                bottomSheet.dismiss();
            }
        });
        facebookMessagerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareHelper.FacebookShareBuilder(MainActivity.this,"FACEBOOK_MESSAGE").setImage(bitmap).setListener(shareListener).share();
                bottomSheet.dismiss();
            }
        });
        twitterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareHelper.TwitterShareBuilder(MainActivity.this).setImage(bitmap).setListener(shareListener).share();
                bottomSheet.dismiss();
            }
        });
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
            }
        });

    }
    /**
     * Reports share success, failure or cancellation as a message; the start callback does
     * nothing.
     */
    private ShareHelper.ShareCallback shareListener = new ShareHelper.ShareCallback() {
        @Override
        public void onStart2(String platform) {

        }

        @Override
        public void onResult2(String platform) {
            showMessage("分享成功");
        }

        @Override
        public void onError2(String platform) {
            showMessage("分享失败");
        }

        @Override
        public void onCancel2(String platform) {
            showMessage("分享取消");
        }
    };

    /* 设置抽屉的交互状态：true表示不交互，false表示可以交互 */
    public void setDrawerLocked(boolean flag) {
        if (drawer != null)
            if (flag) {
                // 不让交互
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, left_drawer);
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, right_drawer);
            } else {
                // 让交互
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,left_drawer);
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,right_drawer);
            }
    }
}
