/*
 * Ties PowerOnView to ChildPortraitPresenter with the given DataManager, adding nothing.
 */
package com.solvetec.gululu.modules.cup.fragment;

import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.DataManager;

public class PowerOnPresenter extends ChildPortraitPresenter<PowerOnView> {

    public PowerOnPresenter(DataManager dataManager) {
        super(dataManager);
    }
}
