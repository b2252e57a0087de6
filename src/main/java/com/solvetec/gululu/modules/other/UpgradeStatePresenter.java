package com.solvetec.gululu.modules.other;

import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.DataManager;

public class UpgradeStatePresenter extends ChildPortraitPresenter<UpgradeStateView> {
    public UpgradeStatePresenter(DataManager dataManager) {
        super(dataManager);
    }
    /**
     * Returns childManager's stored ssid (getSsid) as the state. Nothing else is read.
     */
    public String getUpgradeState() {
        return childManager.getSsid();
    }
}
