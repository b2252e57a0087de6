/*
 * Shows the children found by a friend search and lets the user send friend requests. newInstance
 * stores the response and the searched account in the arguments. Once the view is bound they are
 * read back, the list adapter is built over the response's child list, and a tip reports the
 * account and the child count. An add click goes to the presenter, whose success callback
 * showAddSuccess marks that child "adding" in the shared list, refreshes the adapter and shows a
 * request-sent tip. The tip moves by animating its bottom margin and hides itself three seconds
 * after each show.
 */
package com.solvetec.gululu.modules.friends.searchFreinds;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.MyApplication;
import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.SearchFriendsResponse;
import com.solvetec.gululu.modules.BaseFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

import java.util.List;

import unnamed.DataManagerFactory;
import unnamed.DimenUtils;

public class SearchFriendsResultFragment extends BaseFragment
implements SearchFriendsResultView {
    @Bind(R.id.listview_friends)
    ListView friendsLv;
    @Bind(R.id.tv_notify)
    TextView tvTips;

    public SearchFriendsResponse response;
    private String account = "";
    /**
     * Margin in pixels at which the shown tip rests. It is set to 3dp in onViewCreated and is 0
     * until then.
     */
    private int tipMargin = 0;

    /**
     * Same list object the adapter reads, so status changes made here show after
     * notifyDataSetChanged.
     */
    List<SearchFriendsResponse.ChildListBean> children;
    FriendsAdapter adapter;
    private String currentUserSn;
    /**
     * Each animator is created on first use and reused for every later tip.
     */
    ValueAnimator showAnimator, hideAnimator;

    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }


    /**
     * initFromArguments reads these arguments back; the response must be Serializable to go into
     * the Bundle.
     */
    public static SearchFriendsResultFragment newInstance(SearchFriendsResponse response,String account) {
        Bundle args = new Bundle();
        args.putSerializable("USER_CHILDREN_SHOW_INFO",response);
        args.putString("USER_ACCOUNT",account);
        SearchFriendsResultFragment fragment = new SearchFriendsResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_friends_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // initFromArguments runs before tipMargin is set. Its tip, however, runs from a posted
        // Runnable on the main thread after onViewCreated returns, by which time tipMargin holds
        // its 3dp value.
        initFromArguments();
        tipMargin = DimenUtils.dpToPx(getContext(), 3);

    }

    private void initFromArguments() {
        if (getArguments() != null) {
            response = (SearchFriendsResponse) getArguments().getSerializable("USER_CHILDREN_SHOW_INFO");
            account = getArguments().getString("USER_ACCOUNT");
        }
        // Without a response, no adapter or tip is set up.
        if (response != null) {
            // The presenter must already exist at this point. Its selected-child serial lets the
            // adapter hide the add button on the user's own child.
            currentUserSn = ((SearchFriendsResultPresenter) presenter).getCurrentUserSn();
            children = response.getChild_list();
            adapter = new FriendsAdapter(getContext(), R.layout.search_friend_item, children, currentUserSn);
            adapter
                    .setOnAddFriendListener(new FriendsAdapter.OnAddFriendListener() {
                        @Override
                        public void onAddClick(String childSn) {
                            ((SearchFriendsResultPresenter) presenter).addFriend(childSn);
                        }
                    });
            friendsLv.setAdapter(adapter);

            tvTips.post(new Runnable() {
                @Override
                public void run() {
                    // The format string receives the account and then the child count, for example
                    // an account and 2 when two children were found.
                    String tip = String.format(getString(R.string.other_account_child_info),
                            account, response.getChild_list().size());
                    showTip(tip);
                }
            });
        }
    }


    @Override
    public void showMessage(String msg) {
        showMessage3(msg);
    }


    public SearchFriendsResultPresenter buildPresenter() {
        return new SearchFriendsResultPresenter(DataManagerFactory.createDataManager(MyApplication.getInstance()));
    }


    @Override
    public ViewState createViewState() {
        return new SearchFriendsResultViewState();
    }

    @OnClick(R.id.ib_back)
    public void onCloseClick() {
        sendResult(new String[]{"close_fragment"});
    }



    @Override
    public void showAddSuccess(String childSn) {
        if (children != null) {
            // Every child whose serial equals childSn is marked "adding", so after the refresh its
            // button shows the verification text and is disabled.
            for (SearchFriendsResponse.ChildListBean child : children) {
                if (TextUtils.equals(childSn, child.getX_child_sn())) {
                    child.setAdd_friend_status("adding");
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        showTip(getString(R.string.buddy_request_sent));
    }


    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideTip();
        }
    };

    private void showTip(String arg) {
        tvTips.setText(arg);
        // Cancelling the pending hide restarts the three-second timer, so a tip shown again while
        // still visible stays for three seconds after the latest call.
        tvTips.removeCallbacks(hideRunnable);

        if (showAnimator == null) {
            // Animates the bottom margin linearly from -500 px to -tipMargin px over 500 ms. With
            // tipMargin at 3dp on a density-2 screen, the end value is -6.
            showAnimator = ValueAnimator.ofInt(-500, -tipMargin);
            showAnimator.setInterpolator(new LinearInterpolator());
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame writes the current value into the bottom margin and sets the
                    // params again so the view is laid out anew.
                    int val = (int) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTips.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, val);
                    tvTips.setLayoutParams(layoutParams);
                }
            });
            showAnimator.setDuration(500);
            showAnimator.setTarget(tvTips);

            showAnimator.start();
        } else {
            showAnimator.start();
        }
        tvTips.postDelayed(hideRunnable, 3000);
    }

    private void hideTip() {
        if (hideAnimator == null) {
            // Runs the show movement in reverse, from -tipMargin back to -500 px.
            hideAnimator = ValueAnimator.ofInt(-tipMargin, -500);
            hideAnimator.setInterpolator(new LinearInterpolator());
            hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (int) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTips.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, val);
                    tvTips.setLayoutParams(layoutParams);
                }
            });
            hideAnimator.setDuration(500);
            hideAnimator.setTarget(tvTips);
            hideAnimator.start();
        } else {
            hideAnimator.start();
        }
    }

    @Override
    public void onStop() {
        // Removing the pending hide on stop keeps hideTip from running while the fragment is
        // stopped.
        super.onStop();
        if (tvTips != null) {
            tvTips.removeCallbacks(hideRunnable);
        }
    }
}
