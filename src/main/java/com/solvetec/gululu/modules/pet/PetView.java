/*
 * Lists what PetPresenter drives on the pet screen: four pet slots taking raw animation ids and
 * offsets, an add-egg slot, add-button states, plant toggles and status views. getAddPetStatus is
 * the one call that returns data, and it feeds updateView's add-button choice.
 */
package com.solvetec.gululu.modules.pet;

import com.solvetec.gululu.data.bean.response.CheckAddPetStatusResponse;
import com.solvetec.gululu.database.Pet;
import com.solvetec.gululu.modules.MessageView;

public interface PetView extends MessageView {
    void showPetCount(int count);

    void showFirstPet(int raw, Pet pet);

    void showSecondPet(int raw, Pet pet, float offset);

    void showThirdPet(int raw, Pet pet, float offset);

    void showFourthPet(int raw, Pet pet, float offset);

    void showLastPet(int raw, Pet pet, float offset);

    void setButtonState(String buttonState);

    void showSinglePet();

    CheckAddPetStatusResponse getAddPetStatus();

    void showPlants();

    void hidePlants();

    void showEmptyState();

    void showNoPet();

    void showPetActive();

    void showAddPetStatus(CheckAddPetStatusResponse addPetStatusResponse);

    void onImageSaved();
}
