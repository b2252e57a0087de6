/*
 * Presenter for GuideView with no behaviour of its own; it only hands the DataManager to
 * ChildPortraitPresenter.
 */
package com.solvetec.gululu.modules.other;

import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.DataManager;

public class GuidePresenter extends ChildPortraitPresenter<GuideView> {
    public GuidePresenter(DataManager dataManager) {
        super(dataManager);
    }
}
