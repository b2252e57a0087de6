/*
 * Ties PairingView to ChildPortraitPresenter with the given DataManager, adding nothing.
 */
package com.solvetec.gululu.modules.cup.fragment;

import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.DataManager;

public class PairingPresenter extends ChildPortraitPresenter<PairingView> {

    public PairingPresenter(DataManager dataManager) {
        super(dataManager);
    }
}
