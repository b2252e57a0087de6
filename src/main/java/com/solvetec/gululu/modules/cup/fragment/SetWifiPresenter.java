/*
 * Adds nothing to ChildPortraitPresenter; it ties that presenter to SetWifiView and passes the
 * DataManager through.
 */
package com.solvetec.gululu.modules.cup.fragment;

import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.DataManager;

public class SetWifiPresenter extends ChildPortraitPresenter<SetWifiView> {

    public SetWifiPresenter(DataManager dataManager) {
        super(dataManager);
    }
}
