/*
 * View contract for showing a list of media info beans, real or placeholder, supplied by
 * StoryListPresenter.
 */
package com.solvetec.gululu.modules.other;

import com.solvetec.gululu.data.bean.response.ChildAudioUrlsResponse;
import com.solvetec.gululu.modules.MessageView;

import java.util.List;

public interface StoryListView extends MessageView {

	void showMediaList(List<ChildAudioUrlsResponse.MediaInfoBean> listMedia);
}
