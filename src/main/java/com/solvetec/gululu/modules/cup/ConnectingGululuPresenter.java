/*
 * Presenter for the connecting screen's view; it adds nothing of its own and passes the data
 * manager to ChildPortraitPresenter.
 */
package com.solvetec.gululu.modules.cup;

import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.DataManager;

public class ConnectingGululuPresenter extends ChildPortraitPresenter<ConnectingGululuView> {

    public ConnectingGululuPresenter(DataManager childManager) {
        super(childManager);
    }

}
