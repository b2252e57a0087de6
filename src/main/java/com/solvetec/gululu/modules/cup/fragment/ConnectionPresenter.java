/*
 * Ties ConnectionView to ChildPortraitPresenter with the given DataManager, adding nothing.
 */
package com.solvetec.gululu.modules.cup.fragment;

import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.DataManager;

public class ConnectionPresenter extends ChildPortraitPresenter<ConnectionView> {

    public ConnectionPresenter(DataManager dataManager) {
        super(dataManager);
    }
}
