/*
 * Presenter for the pet paradise screen; it adds nothing to ChildPortraitPresenter beyond binding
 * it to PetParadiseView.
 */
package com.solvetec.gululu.modules.pet;

import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.DataManager;

public class PetParadisePresenter extends ChildPortraitPresenter<PetParadiseView> {
    public PetParadisePresenter(DataManager dataManager) {
        super(dataManager);
    }
}
