/*
 * Adds nothing to ChildPortraitPresenter; it ties that presenter to AddFriendsView and passes the
 * DataManager through.
 */
package com.solvetec.gululu.modules.friends;

import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.DataManager;

public class AddFriendsPresenter extends ChildPortraitPresenter<AddFriendsView> {

    public AddFriendsPresenter(DataManager dataManager) {
        super(dataManager);
    }

}
