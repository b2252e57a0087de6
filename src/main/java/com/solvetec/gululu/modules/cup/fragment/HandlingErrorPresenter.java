/*
 * Ties HandlingErrorView to ChildPortraitPresenter with the given DataManager, adding no behavior.
 */
package com.solvetec.gululu.modules.cup.fragment;

import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.DataManager;

public class HandlingErrorPresenter extends ChildPortraitPresenter<HandlingErrorView> {

    public HandlingErrorPresenter(DataManager dataManager) {
        super(dataManager);
    }
}
