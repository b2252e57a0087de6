/*
 * Shows one page of story creatures in a grid and reports clicks. The host creates the fragment
 * with newInstance, which stores the page index under ARG_AUDIO_LIST, and calls setMediaInfo
 * before the view exists. Each created view registers a receiver for ACTION_REFRESH_ADAPTER. A
 * click sends its result through sendResult, then broadcasts the page and item. The clicked page
 * highlights that item and every other live page clears its highlight. The receiver is removed in
 * onDestroyView.
 */
package com.solvetec.gululu.modules.other.playstory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.ChildAudioUrlsResponse;
import com.solvetec.gululu.modules.BaseFragment;

import unnamed.DataManagerFactory;

public class StorySelectFragment extends BaseFragment {
    public static String ARG_AUDIO_LIST = "audio_list";
    public static String EXTRA_PAGE_INDEX = "click_page_index";
    public static String EXTRA_ITEM_INDEX = "click_item_index";
    public static String ACTION_REFRESH_ADAPTER = "com.solvetec.gululu.ACTION_REFRESH_ADAPTER";

    @Bind(R.id.gv_select)
    GridView gvSelect;

    public ChildAudioUrlsResponse.MediaInfoBean mediaInfo;
    public StorySelectAdapter adapter;
    /**
     * 1-based page number read from the arguments; it stays 0 when no arguments are set.
     */
    int pageIndex;
    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so it is active only while
     * the view exists.
     */
    public SelectionReceiver refreshReceiver;

    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        return buildPresenter();
    }

    public static StorySelectFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(ARG_AUDIO_LIST, index);

        StorySelectFragment fragment = new StorySelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stroy_select, container, false);
    }

    public StorySelectPresenter buildPresenter() {
        return new StorySelectPresenter(DataManagerFactory.createDataManager(getActivity()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            pageIndex = getArguments().getInt(ARG_AUDIO_LIST);
        }


        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REFRESH_ADAPTER);
        refreshReceiver = new SelectionReceiver();
        // Registered on the context, so every fragment with a live view, this one included,
        // receives the click broadcast.
        getContext().registerReceiver(refreshReceiver, filter);

        setupGrid();
    }

    /**
     * setMediaInfo must be called before the view is created; without mediaInfo the grid stays
     * empty.
     */
    private void setupGrid() {
        if (mediaInfo == null) {
            return;
        }
        adapter = new StorySelectAdapter(getContext(), mediaInfo.getWorld_creature());
        gvSelect.setAdapter(adapter);
        gvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                int status = mediaInfo.getWorld_creature().get(i).getBionts_status();
                // pages are 1-based and hold 21 items each
                String musicIndex = "" + ((pageIndex - 1) * 21 + i);
                String bionstStatus = "" + status;
                // The result holds the overall index and the lock status, both as strings. It is
                // sent for locked items too, where the adapter shows no highlight.
                sendResult(new String[]{musicIndex, bionstStatus});
                Intent intent = new Intent();
                intent.setAction(ACTION_REFRESH_ADAPTER);
                intent.putExtra(EXTRA_PAGE_INDEX, pageIndex);
                intent.putExtra(EXTRA_ITEM_INDEX, i);
                // This page receives its own broadcast as well, which is what marks item i as
                // selected here.
                getContext().sendBroadcast(intent);
            }
        });
    }

    public void setMediaInfo(ChildAudioUrlsResponse.MediaInfoBean mediaInfo) {
        this.mediaInfo = mediaInfo;

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.ViewState createViewState() {
        return new StorySelectViewState();
    }

    /**
     * Keeps the highlight in step with the last click. The page whose index matches selects that
     * item, every other page resets to -1, and each redraws its grid. A missing extra reads as -1,
     * which matches no page index set by newInstance from 1 upward.
     */
    class SelectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int targetPage = intent.getIntExtra(EXTRA_PAGE_INDEX, -1);
            int targetItem = intent.getIntExtra(EXTRA_ITEM_INDEX, -1);

            if (targetPage == pageIndex) { //refresh
                // adapter is null when mediaInfo was not set, because setupGrid then returns
                // before creating it.
                if (adapter != null) {
                    adapter.setSelectedIndex(targetItem);
                    adapter.notifyDataSetChanged();
                }

            } else {
                if (adapter != null) {
                    adapter.setSelectedIndex(-1);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated; a receiver left registered would keep
        // receiving broadcasts after the grid is gone.
        if (refreshReceiver != null) {
            getContext().unregisterReceiver(refreshReceiver);
        }
        super.onDestroyView();
    }
}
