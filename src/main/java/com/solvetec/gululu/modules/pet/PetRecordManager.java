/*
 * Turns a CreatePetResponse into a local Pet record through the DataManager and reports whether it
 * saved one. Each save method requires a non-empty model and child serial and a response that
 * names the expected child. It then saves a Pet with status "ACTIVE", "NEXT" or "UPGRADE". The
 * true or false result lets the presenter choose between its success callback and "Save Failed!".
 */
package com.solvetec.gululu.modules.pet;

import android.text.TextUtils;

import com.solvetec.gululu.data.bean.response.CreatePetResponse;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Pet;

import unnamed.DataManager;
import unnamed.Logger;
import unnamed.StringUtils;

/**
 * 完成Pet的数据记录
 */
public class PetRecordManager {

    private DataManager dataStore;
    private static PetRecordManager instance = null;

    private PetRecordManager(DataManager dataStore) {
        this.dataStore = dataStore;
    }

    /**
     * Only the first call's dataStore is kept; later calls ignore their argument and return that
     * same instance.
     */
    public static PetRecordManager getInstance(DataManager dataStore) {
        if (instance == null) {
            instance = new PetRecordManager(dataStore);
        }
        return instance;
    }

    /**
     * 把"创建Pet"的请求结果，在本地记录Pet的关联信息。
     */
    public boolean saveCreatedPet(CreatePetResponse result) {
        String pet_model = result.getPet_model();
        String x_child_sn = result.getX_child_sn();
        String pet_id = result.getPet_id();

        boolean ret = false;

        if (StringUtils.isNonEmpty(pet_model) && StringUtils.isNonEmpty(x_child_sn)) {

            // Matches against the current child, whereas the other two save methods match against
            // the selected child.
            Child _child = dataStore.getCurrentChild();

            Pet pet_local = dataStore.findActivePet(_child.getX_child_sn());
            // Saves only when the child has no active pet and the response names that child; a
            // second create for a child who already has an ACTIVE pet returns false and stores
            // nothing.
            if (pet_local == null && _child.getX_child_sn().equals(x_child_sn)) {
                dataStore.setPetCompleted(true);
                Logger.logDebug("create pet info to local");
                Pet petInfo = new Pet(pet_id, x_child_sn, pet_model, "ACTIVE");
                dataStore.saveObject(petInfo);

                // The child is saved again so that the has_pet flag persists with the new pet.
                _child.setHas_pet(true);
                dataStore.saveObject(_child);
                dataStore.setNeedShowMask(true);
                ret = true;
            }
        }

        return ret;
    }

    public boolean saveNextPet(CreatePetResponse result) {
        boolean ret = false;
        if (result != null) {
            String pet_model = result.getPet_model();
            String x_child_sn = result.getX_child_sn();
            String pet_id = result.getPet_id();
            if (StringUtils.isNonEmpty(pet_model) && StringUtils.isNonEmpty(x_child_sn)) {
                // 检查x_child_sn
                if (x_child_sn.equals(dataStore.getSelectedChild())) {
                    // An empty pet id returns false even when the model and serial checks pass.
                    if (!TextUtils.isEmpty(pet_id)) {
                        Pet petInfo = new Pet(pet_id, x_child_sn, pet_model, "NEXT");
                        Logger.logDebug("add new pet info to local");
                        dataStore.saveObject(petInfo);
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 把"升级Pet"的请求结果，在本地记录Pet的关联信息。
     */
    public boolean saveUpgradedPet(CreatePetResponse result) {
        boolean ret = false;
        if (result != null) {
            String pet_model = result.getPet_model();
            String x_child_sn = result.getX_child_sn();
            String pet_id = result.getPet_id();
            if (StringUtils.isNonEmpty(pet_model) && StringUtils.isNonEmpty(x_child_sn)) {
                // 检查x_child_sn
                if (x_child_sn.equals(dataStore.getSelectedChild())) {
                    if (!TextUtils.isEmpty(pet_id)) {
                        // Same checks as saveNextPet, but the record is stored with status
                        // "UPGRADE" and no debug log is written.
                        Pet petInfo = new Pet(pet_id, x_child_sn, pet_model, "UPGRADE");
                        dataStore.saveObject(petInfo);
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

}
