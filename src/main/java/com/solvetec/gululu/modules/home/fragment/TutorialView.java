/*
 * Receives tutorial items from TutorialPresenter and turns resource ids into strings for it
 * through getStringRes.
 */
package com.solvetec.gululu.modules.home.fragment;

import com.solvetec.gululu.modules.MessageView;

import java.util.List;

public interface TutorialView extends MessageView {

    void showTutorials(List<TutorialFragment.VideoItem> tutorials);

    String getStringRes(int id);
}
