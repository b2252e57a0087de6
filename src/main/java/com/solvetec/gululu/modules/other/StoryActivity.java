/*
 * Runs a full-screen story player screen. It binds its views, asks the presenter for the story
 * list, requests storage permission, and starts and binds a playback service whose instance is
 * handed to PlaybackController. Playback state comes back through a listener set on
 * PlaybackController, which updates the seek bar, time labels, play button, navigation arrows and
 * status animations. World icons choose a pager page and expand or collapse a bottom panel; the
 * panel's expanded flag also changes what close and back do. The current position is announced
 * with a broadcast using StorySelectFragment's refresh action, and onDestroy undoes the binding,
 * the receiver and the listener.
 */
package com.solvetec.gululu.modules.other;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.ChildAudioUrlsResponse;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.BaseFragment;
import com.solvetec.gululu.modules.other.playstory.StoryPagerAdapter;
import com.solvetec.gululu.modules.other.playstory.StorySelectFragment;
import com.solvetec.gululu.widget.GululuStoryDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import java.util.List;

import permissions.dispatcher.PermissionRequest;
import unnamed.AppInfoUtils;
import unnamed.DataManagerFactory;
import unnamed.DateUtils;
import unnamed.DimenUtils;
import unnamed.FlurryHelper;
import unnamed.Logger;
import unnamed.MediaItem;
import unnamed.PlaybackController;

/**
 * Serves as the presenter's StoryListView and receives fragment results through onResult. The
 * inherited presenter field is cast to StoryListPresenter wherever it is used.
 */
public class StoryActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener, StoryListView {

    @Bind(R.id.ll_select_btns)
    LinearLayout llSelectBtns;

    @Bind(R.id.iv_world1)
    ImageView ivWorld1;

    @Bind(R.id.iv_world2)
    ImageView ivWorld2;

    @Bind(R.id.iv_world3)
    ImageView ivWorld3;

    @Bind(R.id.iv_world4)
    ImageView ivWorld4;

    @Bind(R.id.iv_world5)
    ImageView ivWorld5;

    @Bind(R.id.bottom_layout)
    View bottomLayout;

    @Bind(R.id.play_stroy_content)
    View playStroyContent;
    @Bind(R.id.vp_stroy_items)
    ViewPager vpStoryItems;
    @Bind(R.id.iv_next)
    ImageView ivNext;
    @Bind(R.id.iv_stop)
    ImageView ivStop;
    @Bind(R.id.iv_prve)
    ImageView ivPrev;
    @Bind(R.id.sdv_pet_ifno)
    SimpleDraweeView spvPetInfo;
    @Bind(R.id.seekb_process)
    SeekBar seekbProcess;

    @Bind(R.id.ib_close)
    ImageButton ibClose;

    @Bind(R.id.iv_wifi)
    ImageView ivWifi;

    @Bind(R.id.iv_signal)
    ImageView ivSignal;

    @Bind(R.id.tv_current_time)
    TextView tvCurrentTime;

    @Bind(R.id.tv_total_time)
    TextView tvTotalTime;

    /**
     * These values index each three-entry icon array below: 0 is normal, 1 is down and 2 is up,
     * matching the order in which the arrays list their images.
     */
    public static int STATE_NORMAL = 0;
    public static int STATE_DOWN = 1;
    public static int STATE_UP = 2;

    /**
     * These icon sets cover only the first three world buttons; worlds 4 and 5 keep the images
     * from their layout.
     */
    private int[] worldNormalIcons = {R.mipmap.pet_story_wonder_normal, R.mipmap.pet_story_wonder_down, R.mipmap.pet_story_wonder_up};
    private int[] oceanIcons = {R.mipmap.pet_story_ocean_normal, R.mipmap.pet_story_ocean_down, R.mipmap.pet_story_ocean_up};
    private int[] desertIcons = {R.mipmap.pet_story_desert_normal, R.mipmap.pet_story_desert_down, R.mipmap.pet_story_desert_up};

    /**
     * True while the bottom panel sits at zero margin. Only selectWorld and hideBottomLayout write
     * it; the close button, the back key and the icon drawing read it.
     */
    private boolean bottomExpanded = false;
    /**
     * Holds the position reported by PlaybackController. A value of -1 suppresses
     * broadcastSelection, while updateNavButtons and the previous button use the value as it is.
     */
    private int currentWorld = 0;

    /**
     * Built once by createStoryAdapter and then reused; setCurrentPage ignores page changes while
     * it is null.
     */
    StoryPagerAdapter storyAdapter;
    /**
     * Stays null until startStoryService runs, so onDestroy unbinds only when a binding was
     * actually made.
     */
    private ServiceConnection serviceConnection;

    private AnimationDrawable wifiAnimation;

    private AnimationDrawable signalAnimation;

    StoryReceiver receiver;

    @Override
    public MvpPresenter createPresenter() {
        return createPresenterInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_stroy);
        // ButterKnife.bind needs the content view in place, and initViews needs the bound fields,
        // so these steps must keep this order.
        ButterKnife.bind(this);
        ((StoryListPresenter) presenter).loadStoryList();
        StoryPermissionHelper.requestStoryPermission(this);
        // The receiver is registered before initViews, because its call to onPlayerReady may
        // already send a broadcast with the same action.
        registerStoryReceiver();
        initViews();
    }


    private void registerStoryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StorySelectFragment.ACTION_REFRESH_ADAPTER);
        receiver = new StoryReceiver();
        registerReceiver(receiver, filter);
    }

    /**
     * Only worlds 1 and 2 open a page; worlds 3 to 5 show the lock message instead.
     */
    @OnClick(R.id.iv_world1)
    public void onWorld1Click() {
        selectWorld(1);
    }

    @OnClick(R.id.iv_world2)
    public void onWorld2Click() {
        selectWorld(2);
    }

    @OnClick(R.id.iv_world3)
    public void onWorld3Click() {
        showLockDialog(getString(R.string.world_lock_info));
    }

    @OnClick(R.id.iv_world4)
    public void onWorld4Click() {
        showLockDialog(getString(R.string.world_lock_info));
    }

    @OnClick(R.id.iv_world5)
    public void onWorld5Click() {
        showLockDialog(getString(R.string.world_lock_info));
    }


    @OnClick(R.id.iv_next)
    public void onStoryNextClick() {
        PlaybackController.playNext();
    }

    @OnClick(R.id.iv_prve)
    public void onStoryPrevClick() {
        // Selects the track just before currentWorld; for example, a currentWorld of 3 selects
        // track 2.
        PlaybackController.selectTrack(currentWorld - 1);
    }

    @OnClick(R.id.iv_stop)
    public void onStoryStopClick() {
        // The event is logged before the toggle, so every tap is counted whether it pauses or
        // resumes.
        FlurryHelper.logEvent("Pet_story_play_btn_click");
        if (PlaybackController.isPlaying()) {
            PlaybackController.pause();
        } else {
            PlaybackController.resume();
        }
    }

    @OnClick(R.id.ib_close)
    public void onCloseClick() {
        // While the panel is expanded, the first close tap only collapses it, and a second tap
        // finishes the activity.
        if (bottomExpanded) {
            hideBottomLayout();
        } else {
            finish();
        }
    }


    public void selectWorld(int position) {
        // World numbers start at 1 and pages at 0, so world 2 asks for page 1.
        setCurrentPage(position - 1);
        int margin;
        // The presenter decides, from the current flag and the chosen world, whether the panel
        // ends up expanded. A margin of 0 shows the panel, and -245 dp (the same value
        // hideBottomLayout uses) collapses it.
        if (((StoryListPresenter) presenter).updateSelection(bottomExpanded, position)) {
            bottomExpanded = true;
            margin = 0;
        } else {
            bottomExpanded = false;
            margin = -245;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        params.setMargins(0, 0, 0, DimenUtils.dpToPx(StoryActivity.this, margin));
        bottomLayout.setLayoutParams(params);
        // Icons are redrawn only after bottomExpanded has changed, because updateWorldIcons reads
        // that flag to choose between the down and up images.
        updateWorldIcons(position);
    }

    private void initViews() {
        spvPetInfo.setImageURI(AppInfoUtils.buildResourceUri(this, R.mipmap.story_tv_default));
        // Keeps two pages on each side of the current one alive in the pager.
        vpStoryItems.setOffscreenPageLimit(2);
        seekbProcess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing at the end of the bar skips to the next track, and any other position
                // goes to PlaybackController.setMode. With a max of 300, releasing at 300 calls
                // playNext and releasing at 120 calls setMode(120).
                int progress = seekBar.getProgress();
                if (progress == seekbProcess.getMax()) {
                    PlaybackController.playNext();
                } else {
                    PlaybackController.setMode(progress);
                }
            }
        });
        initPlayCallbacks();
        // Both drawables must be AnimationDrawable for these casts to succeed. They are fetched
        // before onPlayerReady, which may start them.
        wifiAnimation = (AnimationDrawable) ivWifi.getDrawable();
        signalAnimation = (AnimationDrawable) ivSignal.getDrawable();
        vpStoryItems.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages start at 0 and world icons at 1, so swiping to page 0 highlights world 1.
                updateWorldIcons(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Brings the screen in line with a track that is already playing when the activity opens;
        // nothing happens if playback is stopped.
        onPlayerReady(PlaybackController.isPlaying());
        playStroyContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideBottomLayout();
                // Any touch on the play area collapses the panel, and returning false leaves the
                // touch unconsumed.
                return false;
            }
        });
    }


    private void initPlayCallbacks() {
        PlaybackController.setListener(new PlaybackCallback() {
            @Override
            public void setSpeed(int speed) {
                // The value passed here becomes both the seek bar maximum and the total-time
                // label, formatted the same way as the position in selectCard.
                seekbProcess.setMax(speed);
                tvTotalTime.setText(DateUtils.formatMinutesSeconds("mm:ss", speed));
            }

            @Override
            public void playStory(MediaItem currentTack) {
                loadAvatar(spvPetInfo, currentTack.getUrl());
            }

            @Override
            public void clearSelection() {
                // This callback shows the stop icon and runs the status animations; stopPlayback
                // below does the reverse.
                ivStop.setImageResource(R.mipmap.pet_story_stop);
                startAnimations();
            }

            @Override
            public void seekTo(int flags) {

            }

            @Override
            public void stopPlayback() {
                ivStop.setImageResource(R.mipmap.pet_story_play);
                stopAnimations();
            }

            @Override
            public void selectCard(int position) {
                // Progress and the current-time label move together, both taken from the same
                // position value.
                seekbProcess.setProgress(position);
                tvCurrentTime.setText(DateUtils.formatMinutesSeconds("mm:ss", position));
            }

            @Override
            public void setVolume(int volume) {

            }

            @Override
            public void setRepeatMode(int mode) {
                // The value becomes currentWorld, which is then broadcast and used to recheck
                // which arrows are usable.
                currentWorld = mode;
                broadcastSelection();
                updateNavButtons();
            }

            @Override
            public void setShuffle(int position) {
                // Positions 1 and 2 show the lock message; any other value does nothing.
                switch (position) {
                    case 1:
                        showLockDialog("这个小生物还未解锁,\n 继续喝水可以解锁更多有趣的故事哦！");
                        break;
                    case 2:
                        showLockDialog("这个小生物还未解锁,\n 继续喝水可以解锁更多有趣的故事哦！");
                        break;
                }
            }
        });
    }


    /**
     * Does nothing when not playing. When playing, it restores the avatar, bar maximum, total
     * time, animations, position broadcast, stop icon and arrows from PlaybackController. A null
     * track skips the avatar, and an index of -1 skips the bar maximum and total time.
     */
    private void onPlayerReady(boolean playing) {
        if (playing) {
            MediaItem mediaItem = PlaybackController.getCurrentTrack();
            if (mediaItem != null) {
                loadAvatar(spvPetInfo, mediaItem.getUrl());
            }
            int currentIndex = PlaybackController.getCurrentIndex();
            if (currentIndex != -1) {
                seekbProcess.setMax(currentIndex);
                tvTotalTime.setText(DateUtils.formatMinutesSeconds("mm:ss", currentIndex));
            }
            startAnimations();
            currentWorld = PlaybackController.getCurrentPosition();
            broadcastSelection();
            ivStop.setImageResource(R.mipmap.pet_story_stop);
            updateNavButtons();
        }
    }


    private void updateNavButtons() {
        // Entry 0 of the returned array governs the previous arrow and entry 1 the next arrow. A
        // false entry swaps in the forbidden icon and also disables clicks.
        boolean[] navigationState = PlaybackController.getNavigationState(currentWorld);
        if (!navigationState[1]) {
            ivNext.setImageResource(R.mipmap.pet_story_next_forbid);
            ivNext.setEnabled(false);
        } else {
            ivNext.setImageResource(R.mipmap.pet_story_next);
            ivNext.setEnabled(true);
        }
        if (!navigationState[0]) {
            ivPrev.setImageResource(R.mipmap.pet_story_pervious_forbid);
            ivPrev.setEnabled(false);
        } else {
            ivPrev.setImageResource(R.mipmap.pet_story_pervious);
            ivPrev.setEnabled(true);
        }
    }

    /**
     * Collapses the panel without consulting the presenter and without redrawing the world icons.
     */
    private void hideBottomLayout() {
        bottomExpanded = false;
        int margin = DimenUtils.dpToPx(StoryActivity.this, -245);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        params.setMargins(0, 0, 0, margin);
        bottomLayout.setLayoutParams(params);
    }

    private void stopAnimations() {
        // The playback listener is installed before these drawables are fetched, so either may
        // still be null when a callback arrives.
        if (wifiAnimation != null) {
            wifiAnimation.stop();
        }
        if (signalAnimation != null) {
            signalAnimation.stop();
        }
    }


    private void startAnimations() {
        if (wifiAnimation != null) {
            wifiAnimation.start();
        }
        if (signalAnimation != null) {
            signalAnimation.start();
        }
    }


    public StoryPagerAdapter createStoryAdapter(List<BaseFragment> fragmentList) {
        // Only the first call builds an adapter; later calls return that same adapter and ignore
        // the new fragment list.
        if (storyAdapter == null) {
            storyAdapter = new StoryPagerAdapter(fragmentList, getSupportFragmentManager());
        }
        return storyAdapter;
    }

    @Override
    public void showMessage(String content) {
        showMessage2(content);
    }


    @Override
    public void showMediaList(List<ChildAudioUrlsResponse.MediaInfoBean> medias) {
        StoryPagerAdapter adapter = createStoryAdapter(((StoryListPresenter) presenter).buildFragments(medias));
        // Once the pager has its pages, the current position is broadcast and the arrows are
        // rechecked.
        vpStoryItems.setAdapter(adapter);
        broadcastSelection();
        updateNavButtons();
    }


    public void startCaching() {
        // Starts the service with caching allowed; the permission-denied and rationale paths pass
        // false instead.
        startStoryService(true);
    }

    public StoryListPresenter createPresenterInstance() {
        return new StoryListPresenter(DataManagerFactory.createDataManager(StoryActivity.this));
    }


    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.ViewState<StoryListView> createViewState() {
        return new StoryListViewState();
    }


    void proceedStorage(PermissionRequest request) {
        request.proceed();
    }


    void onStoragePermissionDenied() {
        // Without storage permission the service still starts, but with caching turned off.
        showMessage2("没有存储权限不能缓存");
        startStoryService(false);
    }

    private void startStoryService(boolean cache) {
        Intent it = new Intent();
        // The service is both started and bound with the same intent, so it keeps running after
        // onDestroy unbinds. The cancache extra carries the caching choice.
        it.setClass(StoryActivity.this, PlayStroyService.class);
        it.putExtra("cancache", cache);
        startService(it);
        serviceConnection = new StoryServiceConnection();
        bindService(it, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private class StoryServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // This cast needs the service to return its LocalBinder, which works only within the
            // same process; the service instance then goes to PlaybackController.
            PlayStroyService.LocalBinder serviceBinder = (PlayStroyService.LocalBinder) service;
            PlaybackController.setService(serviceBinder.getService());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    void onStorageRationale() {
        showMessage2("没有存储权限不能缓存");
        startStoryService(false);
    }


    @Override
    protected void onDestroy() {
        // Teardown undoes what onCreate and startStoryService set up, and clears the playback
        // listener before the views go away.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        if (wifiAnimation != null && wifiAnimation.isRunning()) {
            wifiAnimation.stop();
        }
        if (signalAnimation != null && signalAnimation.isRunning()) {
            signalAnimation.stop();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        PlaybackController.setListener(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to StoryPermissionHelper, which pairs with the request made in
        // onCreate.
        StoryPermissionHelper.onStoryPermissionResult(this, requestCode, grantResults);
    }


    @Override
    public void onResult(String[] result) {
        // result must hold at least two entries: the track index as text, and a flag where "0"
        // means locked. A non-numeric index is only logged, and a number the controller cannot
        // play shows the voice_building message.
        String index = result[0];
        if (TextUtils.equals("0", result[1])) {
            showLockDialog("这个小生物还未解锁,\n 继续喝水可以解锁更多有趣的故事哦！");
        } else {
            try {
                int selectedIndex = Integer.parseInt(index);
                if (PlaybackController.canPlayIndex(selectedIndex)) {
                    PlaybackController.selectTrack(selectedIndex);
                } else {
                    showLockDialog(getString(R.string.voice_building));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back mirrors the close button: it collapses the panel first and leaves only when the
        // panel is already hidden.
        if (bottomExpanded) {
            hideBottomLayout();
        } else {
            super.onBackPressed();
        }
    }

    private void loadAvatar(SimpleDraweeView imageView, String url) {
        // A null or empty url clears the image with Uri.EMPTY; otherwise, passing the old
        // controller lets Fresco reuse it for the new request.
        if (!TextUtils.isEmpty(url)) {
            Logger.logDebug("downloading remote avatar");
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(imageView.getController())
                    .build();
            imageView.setController(controller);
        } else {
            imageView.setImageURI(Uri.EMPTY);
        }
    }


    public void setCurrentPage(int position) {
        // Positions at or past the page count are ignored, as are calls made before the adapter
        // exists.
        if (storyAdapter != null && position < storyAdapter.getCount()) {
            vpStoryItems.setCurrentItem(position);
        }
    }


    public void updateWorldIcons(int position) {
        // Worlds 1 to 3 are reset to normal before the selected world is marked. Positions
        // outside 1 to 3 change nothing further.
        ivWorld1.setImageResource(worldNormalIcons[STATE_NORMAL]);
        ivWorld2.setImageResource(oceanIcons[STATE_NORMAL]);
        ivWorld3.setImageResource(desertIcons[STATE_NORMAL]);
        // bottomExpanded picks the pressed image when the panel is open and the up image when it
        // is closed.
        if (bottomExpanded) {
            switch (position) {
                case 1:
                    ivWorld1.setImageResource(worldNormalIcons[STATE_DOWN]);
                    break;
                case 2:
                    ivWorld2.setImageResource(oceanIcons[STATE_DOWN]);
                    break;
                case 3:
                    ivWorld3.setImageResource(desertIcons[STATE_DOWN]);
                    break;
            }
        } else {
            switch (position) {
                case 1:
                    ivWorld1.setImageResource(worldNormalIcons[STATE_UP]);
                    break;
                case 2:
                    ivWorld2.setImageResource(oceanIcons[STATE_UP]);
                    break;
                case 3:
                    ivWorld3.setImageResource(desertIcons[STATE_UP]);
                    break;
            }
        }
    }


    public void broadcastSelection() {
        // A value of -1 means there is no current position, so nothing is sent. Otherwise the page
        // index is always 1 and the item index is currentWorld.
        if (currentWorld != -1) {
            Intent intent = new Intent();
            intent.setAction(StorySelectFragment.ACTION_REFRESH_ADAPTER);
            intent.putExtra(StorySelectFragment.EXTRA_PAGE_INDEX, 1);
            intent.putExtra(StorySelectFragment.EXTRA_ITEM_INDEX, currentWorld);
            sendBroadcast(intent);
        }
    }


    /**
     * Registered for the same action that broadcastSelection sends, so it also receives this
     * activity's own broadcasts; missing extras read as -1.
     */
    class StoryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int pageIndex = intent.getIntExtra(StorySelectFragment.EXTRA_PAGE_INDEX, -1);
            int itemIndex = intent.getIntExtra(StorySelectFragment.EXTRA_ITEM_INDEX, -1);
        }
    }

    public void showLockDialog(String content) {
        // The dialog is skipped once the activity is finishing, and any exception from showing it
        // is printed rather than thrown.
        if (!isFinishing()) {
            try {
                backStack.showStory(content, new GululuStoryDialog.GululuStoryDialogListener() {
                    @Override
                    public void onKnowClick() {
                        onDialogConfirmed();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void onDialogConfirmed() {
        // Called from the dialog's confirm button; it dismisses the dialog that showLockDialog
        // opened.
        backStack.dismissStory();
    }
}
