/*
 * Presenter for the story selection page; it adds no behaviour to its superclass beyond passing on
 * the data manager.
 */
package com.solvetec.gululu.modules.other.playstory;

import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.DataManager;

public class StorySelectPresenter extends ChildPortraitPresenter<StorySelectView> {

    public StorySelectPresenter(DataManager dataManager) {
        super(dataManager);
    }
}
