/*
 * Shows the current child's friend list and a bar of pending friend events, and drives a
 * FriendsPresenter that loads friends, checks pending requests and sends replies. The presenter
 * answers through FriendsView: showFriendsList and showEmptyState switch layouts, showFriends
 * fills the adapter, and showPendingFriends fills the bar. The empty state starts a 15-second loop
 * on a main-thread Handler. onStop clears that loop, and onStart restarts it only while hasFriends
 * is false. Pending entries are shown one at a time from the front, and each answer removes one
 * and shows the next.
 */
package com.solvetec.gululu.modules.friends;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.CheckAddFriendsResponse;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.widget.ActionBarTitle;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig2;
import unnamed.DataManager;
import unnamed.DataManagerFactory;
import unnamed.DimenUtils;
import unnamed.FlurryHelper;

public class FriendsActivity extends BaseActivity implements FriendsView {

    @Bind(R.id.listview_friends)
    ListView friendsLv;
    @Bind(R.id.have_friend)
    LinearLayout haveFriendLayout;
    @Bind(R.id.have_no_friend)
    LinearLayout haveNoFriendLayout;
    @Bind(R.id.bt_add_friends)
    Button btAddFriends;
    @Bind(R.id.abt_title)
    ActionBarTitle ActionBar;
    /**
     * Starts with an empty list in onCreate; showFriends replaces its rows and hideEmptyState
     * clears them.
     */
    FriendListAdapter friendsAdapter;
    @Bind(R.id.fl_tips)
    FrameLayout flTips;
    @Bind(R.id.head_image)
    SimpleDraweeView headView;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_left)
    TextView tvLeftButton;
    @Bind(R.id.tv_right)
    TextView tvRightButton;
    /**
     * Both animators are created on first use and then reused; calling start() again replays one
     * from its first value.
     */
    ValueAnimator showAnimator;
    ValueAnimator hideAnimator;
    /**
     * Full pixel height of the tips bar, converted from 70 dp in onCreate; the animators apply 0
     * to 100 percent of it.
     */
    public int tipsHeight;
    /**
     * Bound to the thread that builds the activity, the main thread, so refreshTask and its
     * presenter calls run there.
     */
    Handler handler = new Handler();

    // Polls every 15 seconds while the friend list is empty
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            ((FriendsPresenter) presenter).checkPendingFriends();

            // The re-post comes before the load, so the loop continues even with no network. The
            // task never reads hasFriends, so once started it runs until removeCallbacks in
            // showEmptyState or onStop.
            handler.postDelayed(refreshTask, 15000);
            if (checkNetwork()) {
                ((FriendsPresenter) presenter).loadRemoteFriends();
            }
        }
    };
    /**
     * The list last passed to showPendingFriends; removePending takes entries out of this same
     * object, so the caller's list shrinks too.
     */
    List<CheckAddFriendsResponse.PendingFriendsBean> pendingFriends;
    @Bind(R.id.srl_friends)
    SwipeRefreshLayout srlRefreshFriends;
    /**
     * Starts true so that onStart does not poll before the presenter has reported an empty list.
     */
    private boolean hasFriends = true;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public FriendsPresenter newPresenter() {
        DataManager dataManager = DataManagerFactory.createDataManager(getApplicationContext());
        return new FriendsPresenter(dataManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfriends);
        // Binding must come before any of the bound fields below are used.
        ButterKnife.bind(this);
        // The adapter gets the current child's serial number and an empty list; rows arrive later
        // through showFriends.
        String childSn = ((FriendsPresenter) presenter).getCurrentChildSn();
        ArrayList<Child> list = new ArrayList<>();
        friendsAdapter = new FriendListAdapter(this, R.layout.friend_item, list, childSn);
        friendsLv.setAdapter(friendsAdapter);
        ((FriendsPresenter) presenter).loadLocalFriends();
        ((FriendsPresenter) presenter).clearNewFriendFlag();
        // showEmptyState and showFriendsList set btAddFriends's visibility again, so this hiding
        // lasts only until one of them runs.
        if (!AppConfig2.addFriendByAppEnabled) {
            ActionBar.setRightIconVisible(false);
            btAddFriends.setVisibility(View.INVISIBLE);
        }

        // The local load above gives an immediate list; the server load runs only when a network
        // is present.
        if (checkNetwork()) {
            ((FriendsPresenter) presenter).loadRemoteFriends();
        }

        ActionBar.setTitle(getString(R.string.my_friends_title));
        ActionBar.setOnRightButtonClickListener(new ActionBarTitle.OnRightButtonClickListener() {
            @Override
            public void onClick() {
                openAddFriends();
                FlurryHelper.logEvent("Friend_list_add_btn_click");
            }
        });
        tipsHeight = DimenUtils.dpToPx(this, 70.0F);
        // Pull-to-refresh requests friends and pending requests together; with no network it
        // requests nothing.
        srlRefreshFriends.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (checkNetwork()) {
                    ((FriendsPresenter) presenter).loadRemoteFriends();
                    ((FriendsPresenter) presenter).checkPendingFriends();
                }
            }
        });
    }

    @OnClick(R.id.bt_add_friends)
    public void addFriendsClick() {
        openAddFriends();

        FlurryHelper.logEvent("Friend_list_no_friend_add_btn_click");
    }

    private void openAddFriends() {
        startActivity(new Intent(this, AddFriendsActivity.class));
    }

    @Override
    public void showFriendsList() {
        haveFriendLayout.setVisibility(View.VISIBLE);
        haveNoFriendLayout.setVisibility(View.GONE);
        btAddFriends.setVisibility(View.GONE);
        hasFriends = true;
    }

    @Override
    public void showEmptyState() {
        haveFriendLayout.setVisibility(View.GONE);
        haveNoFriendLayout.setVisibility(View.VISIBLE);
        btAddFriends.setVisibility(View.VISIBLE);
        // Starts the 15-second polling loop; a loop already queued is replaced, not doubled.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 15000);
        // Lets onStart restart the loop when the activity becomes visible again.
        hasFriends = false;
    }

    @Override
    public void showMessage(String message) {
        showMessage2(message);
    }

    @Override
    public ViewState<FriendsView> createViewState() {
        return new FriendsViewState();
    }

    /**
     * Only removes every row from the adapter; both layouts keep their current visibility.
     */
    @Override
    public void hideEmptyState() {
        if (friendsAdapter != null) {
            friendsAdapter.clear();
        }
    }

    @Override
    public void showFriends(List<Child> children) {
        if (friendsAdapter != null) {
            friendsAdapter.updateChildren(children);
        }

    }

    /**
     * Each frame sets flTips's height to tipsHeight × value / 100; with tipsHeight 140 px, value
     * 50 gives 70 px and 100 gives 140. flTips's params must be LinearLayout.LayoutParams, or the
     * cast throws ClassCastException.
     */
    public void showTipsAnimation() {
        if (showAnimator == null) {
            showAnimator = ValueAnimator.ofInt(0, 100);
            showAnimator.setInterpolator(new LinearInterpolator());
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int num = (Integer) animation.getAnimatedValue();
                    int height = (int) (tipsHeight * num / 100f);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flTips.getLayoutParams();
                    lp.height = height;
                    flTips.setLayoutParams(lp);
                }
            });
            showAnimator.setDuration(500L);
            showAnimator.setTarget(flTips);
            showAnimator.start();
        } else {
            showAnimator.start();
        }

    }

    /**
     * Runs the same height formula from 100 down to 0 over 500 ms, collapsing the bar to height 0.
     */
    public void hideTipsAnimation() {
        if (hideAnimator == null) {
            hideAnimator = ValueAnimator.ofInt(100, 0);
            hideAnimator.setInterpolator(new LinearInterpolator());
            hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int num = (Integer) animation.getAnimatedValue();
                    int height = (int) (tipsHeight * num / 100f);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flTips.getLayoutParams();
                    lp.height = height;
                    flTips.setLayoutParams(lp);
                }
            });
            hideAnimator.setDuration(500L);
            hideAnimator.setTarget(flTips);
            hideAnimator.start();
        } else {
            hideAnimator.start();
        }
    }

    @Override
    public void showPendingFriends(List<CheckAddFriendsResponse.PendingFriendsBean> pendingFriends) {
        // An empty list returns early and leaves any earlier stored list and the bar untouched.
        if (pendingFriends.size() == 0) return;
        this.pendingFriends = pendingFriends;
        showFirstPending(pendingFriends);
    }

    /**
     * Shows element 0 only: isAdding true gives an incoming request with agree and reject buttons,
     * and false gives a notice that a request was declined. The bar's expand animation replays on
     * every call.
     */
    public void showFirstPending(List<CheckAddFriendsResponse.PendingFriendsBean> pendingFriends) {
        if (pendingFriends.size() == 0) {
            return;
        }
        showTipsAnimation();
        CheckAddFriendsResponse.PendingFriendsBean b = pendingFriends.get(0);
        if (b.isAdding()) {
            showIncomingRequest(b);
        } else {
            showRejectedInfo(b);
        }
    }

    private void showRejectedInfo(final CheckAddFriendsResponse.PendingFriendsBean b) {
        String name = b.getNickname();
        tvLeftButton.setVisibility(View.INVISIBLE);
        tvName.setText(String.format(getString(R.string.reject_friends_apply_info), name));
        tvRightButton.setText(R.string.know_it);
        // getProfile() is used without a null check, so each entry must carry a profile. A null or
        // empty file list clears the image with Uri.EMPTY; otherwise the first file's URL is
        // loaded.
        List<CheckAddFriendsResponse.PendingFriendsBean.ProfileBean.FilesBean> files = b.getProfile().getFiles();
        if (files != null && files.size() != 0) {
            String url = files.get(0).getUrl();
            loadHeadImage(url);
        } else {
            headView.setImageURI(Uri.EMPTY);
        }
        tvRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // removePending runs first so the bar moves on at once; the presenter then gets
                // the serial number of b, which the closure captured earlier.
                removePending(b);
                ((FriendsPresenter) presenter).notifyFriendStatus(b.getX_child_sn());
                ((FriendsPresenter) presenter).decreaseNewFriendCount();
            }
        });
    }

    /**
     * Both buttons get fresh listeners capturing this entry, replacing the previous entry's
     * handlers.
     */
    private void showIncomingRequest(final CheckAddFriendsResponse.PendingFriendsBean b) {
        String name = b.getNickname();
        tvName.setText(String.format(getString(R.string.want_add_you), name));
        tvLeftButton.setVisibility(View.VISIBLE);
        tvLeftButton.setText(R.string.agree);
        tvRightButton.setText(R.string.reject);
        List<CheckAddFriendsResponse.PendingFriendsBean.ProfileBean.FilesBean> files = b.getProfile().getFiles();
        if (files != null && files.size() != 0) {
            String url = files.get(0).getUrl();
            loadHeadImage(url);
        } else {
            headView.setImageURI(Uri.EMPTY);
        }
        tvLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agree and reject use the same order: drop the entry, send the answer, then lower
                // the new-friend count.
                removePending(b);
                ((FriendsPresenter) presenter).agreeFriendRequest(b.getX_child_sn());
                ((FriendsPresenter) presenter).decreaseNewFriendCount();
                FlurryHelper.logEvent("Friend_list_agree_btn_click");
            }
        });
        tvRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePending(b);
                ((FriendsPresenter) presenter).rejectFriendRequest(b.getX_child_sn());
                ((FriendsPresenter) presenter).decreaseNewFriendCount();

                FlurryHelper.logEvent("Friend_list_reject_btn_click");
            }
        });
    }

    /**
     * Drops b and shows the next entry. When none are left, the bar is hidden.
     */
    private void removePending(CheckAddFriendsResponse.PendingFriendsBean b) {
        // Requires showPendingFriends to have stored a list; while pendingFriends is null this
        // throws NullPointerException.
        pendingFriends.remove(b);
        if (pendingFriends.size() == 0) {
            hideTipsAnimation();
        } else {
            showFirstPending(pendingFriends);
        }
    }



    /**
     * setOldController lets Fresco reuse the head view's existing controller instead of starting
     * from nothing for each entry.
     */
    private void loadHeadImage(String url) {
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(headView.getController())
                .build();
        headView.setController(controller);
    }

    @Override
    public void onFriendStatusChanged() {
        // Offline, a status change triggers no reload.
        if (checkNetwork()) {
            ((FriendsPresenter) presenter).loadRemoteFriends();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(refreshTask);
        // Clears everything queued on this handler, refreshTask included, so polling stops while
        // the activity is not visible.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop has already emptied the queue, so this post cannot double the loop; it is skipped
        // while friends are shown.
        if (!hasFriends) {
            handler.postDelayed(refreshTask, 15000);
        }
    }

    @Override
    public void hideLoading() {
        // Only stops the pull-to-refresh spinner; if none is running nothing changes.
        if(srlRefreshFriends.isRefreshing()){
            srlRefreshFriends.setRefreshing(false);
        }
    }

    @Override
    protected void onResume() {
        // Pending requests are first checked here, not in onCreate, and again each time the
        // activity returns to the foreground.
        super.onResume();
        ((FriendsPresenter) presenter).checkPendingFriends();
    }
}
