/*
 * Sends three kinds of pet requests, each with the selected child's serial and the session token
 * from childManager. On success, each callback passes the response to the PetRecordManager
 * singleton to store locally. If the store returns true, the matching PetEditView callback runs;
 * otherwise "Save Failed!" is shown. Request errors go to showMessage. upgradePet first looks up
 * the child's cup and, after a successful save, marks that cup as upgrading. The remaining methods
 * read the current child's nickname or gender and store the chosen pet image position.
 */
package com.solvetec.gululu.modules.pet;

import android.text.TextUtils;

import com.solvetec.gululu.data.bean.response.CreatePetResponse;
import com.solvetec.gululu.database.Cup;
import com.solvetec.gululu.modules.ChildPortraitPresenter;
import com.solvetec.gululu.modules.home.HomeDataHelper;

import unnamed.Callbacks;
import unnamed.DataManager;

/**
 * Sends pet create, update and upgrade requests and stores each result through PetRecordManager.
 * Results go to the object returned by getView().
 */
class PetEditPresenter extends ChildPortraitPresenter<PetEditView> {

    String[] petModelNames = new String[]{
            "NINJI",
            "",
            "PURPIE",
            "SANSA"};

    PetEditPresenter(DataManager dataSource) {
        super(dataSource);
    }

    String getChildNickname() {
        return (childManager.getCurrentChild()).getNickname();
    }

    void createPet(String pet_name) {
        String selectedSN = childManager.getSelectedChild();
        String token = childManager.getToken();
        // The callback runs later, so the view it reaches is whatever getView() returns at that
        // moment, not at the time of the call.
        childManager.requestCreatePet(token, selectedSN, pet_name, new Callbacks.Callback<CreatePetResponse>() {
            @Override
            public void onSuccess(CreatePetResponse result) {
                PetRecordManager prM = PetRecordManager.getInstance(childManager);
                // saveCreatedPet returns false when the response lacks a model or serial, or when
                // the child already has an active pet, so the user sees "Save Failed!".
                if (prM.saveCreatedPet(result)) {
                    getView().onPetCreated();
                } else {
                    getView().showMessage("Save Failed!");
                }
            }

            @Override
            public void onError(String msg) {
                // A null error text is replaced by an empty string, so showMessage is never handed
                // null.
                getView().showMessage(msg == null ? "" : msg);
            }
        });
    }

    /**
     * Sends createPetWithCup and records the result with saveNextPet, i.e. as a "NEXT" pet.
     */
    void updatePet(String pet_name) {
        final String selectedSN = childManager.getSelectedChild();
        String token = childManager.getToken();
        // Unlike createPet, this uses createPetWithCup and stores the response through
        // saveNextPet, not saveCreatedPet.
        childManager.createPetWithCup(token, selectedSN, pet_name, new Callbacks.Callback<CreatePetResponse>() {
            @Override
            public void onSuccess(CreatePetResponse result) {
                PetRecordManager prM = PetRecordManager.getInstance(childManager);
                if (prM.saveNextPet(result)) {
                    getView().onPetUpdated();
                } else {
                    getView().showMessage("Save Failed!");
                }
            }

            @Override
            public void onError(String msg) {
                getView().showMessage(msg == null ? "" : msg);
            }
        });
    }

    void upgradePet(String pet_name) {
        final String selectedSN = childManager.getSelectedChild();
        String token = childManager.getToken();
        // With no cup stored for the child, no request is sent and the message reads "Create
        // Failed!".
        Cup data = childManager.findCup(selectedSN);
        if (data == null) {
            getView().showMessage("Create Failed!");
        } else {
            // Held final so the callback can pass the same cup id to updateUpgradeStatus.
            final String cup_id = data.getX_cup_id();
            childManager.createUpgradePet(token, selectedSN, pet_name, cup_id, new Callbacks.Callback<CreatePetResponse>() {
                @Override
                public void onSuccess(CreatePetResponse result) {
                    PetRecordManager prM = PetRecordManager.getInstance(childManager);
                    if (prM.saveUpgradedPet(result)) {
                        // The cup is marked "upgrading" only after the local record was saved; a
                        // failed save leaves its status untouched.
                        HomeDataHelper.getInstance(childManager).updateUpgradeStatus(cup_id, "upgrading");
                        getView().onPetUpgraded();
                    } else {
                        getView().showMessage("Save Failed!");
                    }
                }

                @Override
                public void onError(String msg) {
                    getView().showMessage(msg == null ? "" : msg);
                }
            });
        }
    }

    void savePosition(Integer pos) {
        childManager.setPetImageResource(pos);
    }

    String getPetNameByGender(String boy, String girl) {
        String gender = this.childManager.getCurrentChild().getGender();
        // TextUtils.equals accepts null, so any gender other than exactly "boy", null included,
        // yields the girl name.
        return TextUtils.equals(gender, "boy") ? boy : girl;
    }
}
