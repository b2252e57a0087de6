/*
 * Reads, through the DataManager, the current child and the model of the selected child's active
 * pet.
 */
package com.solvetec.gululu.modules.pet;

import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.DataManager;

public class SelectPetPresenter extends ChildPortraitPresenter<SelectPetView> {

    public SelectPetPresenter(DataManager childManager) {
        super(childManager);
    }

    public String getPetModel(){
        return childManager.findActivePet(childManager.getSelectedChild()).getPet_model();
    }

    public Child getCurrentChild(){
        return childManager.getCurrentChild();
    }
}
