/*
 * Fetches a child's audio media through childManager and turns the response into a
 * PlaybackController playlist and story selection fragments. loadStoryList queries with the
 * selected child id and token. On success it sets the playlist from buildPlayItems and shows the
 * real list; on error it shows three placeholder worlds and leaves the playlist untouched. Worlds
 * are looked up by tag, starting at 1.
 */
package com.solvetec.gululu.modules.other;

import android.text.TextUtils;

import com.solvetec.gululu.data.bean.response.ChildAudioUrlsResponse;
import com.solvetec.gululu.data.bean.response.ChildAudioUrlsResponse.MediaInfoBean;
import com.solvetec.gululu.modules.BaseFragment;
import com.solvetec.gululu.modules.ChildPortraitPresenter;
import com.solvetec.gululu.modules.other.playstory.StorySelectFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.Callbacks;
import unnamed.DataManager;
import unnamed.MediaItem;
import unnamed.PlaybackController;

public class StoryListPresenter extends ChildPortraitPresenter<StoryListView> {
    /**
     * -1 means nothing is selected yet.
     */
    public int selectedIndex = -1;
    public StoryListPresenter(DataManager dataManager) {
        super(dataManager);
    }

	// Returns false only when the same index is selected again with isChanged set
	public boolean updateSelection(boolean isChanged, int index) {
		boolean notifyMediaList = true;
		if (selectedIndex == index && isChanged) {
			notifyMediaList = false;
		} else if (selectedIndex == index && !isChanged) {

		}
		selectedIndex = index;
		return notifyMediaList;
	}

	public void loadStoryList() {
		String child_id = childManager.getSelectedChild();
		String token = childManager.getToken();
		childManager.queryChildAudio(token, child_id, new Callbacks.Callback<ChildAudioUrlsResponse>() {
            @Override
            public void onSuccess(ChildAudioUrlsResponse res) {
				PlaybackController.setPlaylist(buildPlayItems(res));
				// The view gets the raw bean list, not the built MediaItems.
				getView().showMediaList(res.getMedia_info());
            }

            @Override
			public void onError(String msg) {
				getView().showMediaList(createPlaceholderInfos());
            }
        });
	}

	public List<MediaItem> buildPlayItems(ChildAudioUrlsResponse res) {
		List<MediaInfoBean> listMedia = res.getMedia_info();
		int tagNum = listMedia.size();
		// An empty response yields null rather than an empty list, and loadStoryList passes that
		// null to setPlaylist.
		if(tagNum == 0){
			return null;
		}
		List<MediaItem> items = new ArrayList<>();
		// Tags are read from 1 to n, one per bean, so output order follows tags, not list order;
		// beans tagged 2,1 give tag 1's items, then tag 2's.
		for(int i = 1; i < tagNum + 1; i ++){
			items.addAll(buildWorldPlayItems(findMediaInfoByTag(i, listMedia), i));
		}
		return items;
	}

	public MediaInfoBean findMediaInfoByTag(int tag, List<MediaInfoBean> listMedia) {
		for(MediaInfoBean bean : listMedia){
			// The first bean with a matching tag wins; the result is null when no bean carries the
			// tag.
			if(bean.getWorld_tag()==tag){
				return bean;
			}
		}
		return null;
	}

	public List<MediaItem> buildWorldPlayItems(MediaInfoBean bean, int num){
		List<MediaInfoBean.WorldCreatureBean> media = bean.getWorld_creature();
		// Sorts the creature list in place by int tag, ascending.
		Collections.sort(media, new Comparator<MediaInfoBean.WorldCreatureBean>() {
			@Override
			public int compare(MediaInfoBean.WorldCreatureBean lhs, MediaInfoBean.WorldCreatureBean rhs) {
				return lhs.getIntTag() - rhs.getIntTag();
			}
		});
		List<MediaItem> items = new ArrayList<>();
		int count = 0;
		for(MediaInfoBean.WorldCreatureBean b : media){
			// Entries without a media URL are skipped and do not advance count, so indices stay
			// contiguous within a world.
			if(!TextUtils.isEmpty(b.getMedia_url())) {
				MediaItem item = new MediaItem();
				// Fields map as written: media URL to title, avatar to local path, thumbnail URL
				// to url, and bionts status to position.
				item.setTitle(b.getMedia_url());
				item.setLocalPath(b.getMedia_avatar());
				item.setUrl(b.getMedia_thumbnail_url());
				// Duration holds a running index spaced 21 per world, the same size as a
				// placeholder world; world 2's third kept entry gives (2-1)*21+2 = 23.
				item.setDuration((num-1)*21+count);
				item.setPosition(b.getBionts_status());
				items.add(item);
				count ++;
			}
		}
		return items;
	}

	public List<BaseFragment> buildFragments(List<MediaInfoBean> listMedia) {
		List<BaseFragment> fragments = new ArrayList<>();
		if(listMedia==null||listMedia.size()==0){
			return fragments;
		}
		int tagNum = listMedia.size();
		// The loop runs from tag 1 to size-1, so three beans give fragments for tags 1 and 2.
		for(int i=1; i<tagNum; i++){
			StorySelectFragment fragment = createFragment(i, listMedia);
			fragments.add(fragment);
		}
		return fragments;
	}

	public StorySelectFragment createFragment(int num, List<MediaInfoBean> listMedia) {
		StorySelectFragment fragment = StorySelectFragment.newInstance(num);
		// Media info is null when no bean has this tag.
		fragment.setMediaInfo(findMediaInfoByTag(num, listMedia));
		return fragment;
	}

	public List<MediaInfoBean> createPlaceholderInfos() {
		List<MediaInfoBean> listMedia = new ArrayList<>();
		int tagNum = 3;
		for(int i = 1; i <= tagNum; i ++){
			listMedia.add(createPlaceholderInfo(i));
		}
		return listMedia;
	}

	public MediaInfoBean createPlaceholderInfo(int tag) {
		MediaInfoBean mediaInfoBean = new MediaInfoBean();
		int mediaCount = 21;
		List<MediaInfoBean.WorldCreatureBean> media = new ArrayList<>();
		// Each placeholder world has 21 entries with bionts status 0 and every other field left
		// unset.
		for(int i=0; i<mediaCount; i++){
			MediaInfoBean.WorldCreatureBean worldCreatureBean = new MediaInfoBean.WorldCreatureBean();
			worldCreatureBean.setBionts_status(0);
			media.add(worldCreatureBean);
		}
		mediaInfoBean.setWorld_creature(media);
		mediaInfoBean.setWorld_tag(tag);
		return mediaInfoBean;
	}
}
