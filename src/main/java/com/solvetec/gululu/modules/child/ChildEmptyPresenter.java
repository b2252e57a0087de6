/*
 * A presenter for the empty-child screen. It only passes the data manager to the base presenter
 * from the modules package.
 */
package com.solvetec.gululu.modules.child;

import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.DataManager;

public class ChildEmptyPresenter extends ChildPortraitPresenter<ChildEmptyView>{


    public ChildEmptyPresenter(DataManager childManager) {
        super(childManager);
    }
}
