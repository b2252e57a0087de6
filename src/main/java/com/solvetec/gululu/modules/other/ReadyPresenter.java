/*
 * Presenter for ReadyView with no behaviour of its own; it only hands the DataManager to
 * ChildPortraitPresenter.
 */
package com.solvetec.gululu.modules.other;

import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.DataManager;

public class ReadyPresenter extends ChildPortraitPresenter<ReadyView> {


    public ReadyPresenter(DataManager dataManager) {
        super(dataManager);
    }

}
