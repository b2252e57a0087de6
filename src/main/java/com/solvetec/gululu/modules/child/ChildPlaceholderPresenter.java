/*
 * A presenter for the placeholder screen. It only passes the data manager to the base presenter
 * from the modules package.
 */
package com.solvetec.gululu.modules.child;

import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.DataManager;

public class ChildPlaceholderPresenter extends ChildPortraitPresenter<ChildPlaceholderView>{


    public ChildPlaceholderPresenter(DataManager childManager) {
        super(childManager);
    }
}
