/*
 * Ties ChooseSsidView to ChildPortraitPresenter with the given DataManager, adding nothing.
 */
package com.solvetec.gululu.modules.cup.fragment;

import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.DataManager;

public class ChooseSsidPresenter extends ChildPortraitPresenter<ChooseSsidView> {

    public ChooseSsidPresenter(DataManager dataManager) {
        super(dataManager);
    }
}
