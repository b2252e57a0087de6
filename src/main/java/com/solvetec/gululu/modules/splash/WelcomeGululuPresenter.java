/*
 * Looks up the selected child's active pet and returns its pet model as the name, or "Your pet"
 * when there is no active pet.
 */
package com.solvetec.gululu.modules.splash;

import com.solvetec.gululu.database.Pet;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.DataManager;

class WelcomeGululuPresenter extends ChildPortraitPresenter<WelcomeGululuView> {
    WelcomeGululuPresenter(DataManager dataManager) {
        super(dataManager);
    }

    String getPetName() {
        Pet pet = childManager.findActivePet(childManager.getSelectedChild());
        return pet == null ? "Your pet" : pet.getPet_model();
    }
}
