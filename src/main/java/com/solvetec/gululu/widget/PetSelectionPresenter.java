/*
 * Turns a list of pet type strings into frame animations on a PetFrameView, and records a chosen
 * pet through DataManager. loadPetFrames walks the list, fills the matching id list with its
 * frames and passes that list, a still image id and the type string to the view. Unrecognised
 * strings are skipped. The four id lists are fields that last for the presenter's whole life, and
 * the load methods only append to them. uploadPetImage sends the chosen type, then on the callback
 * updates the stored Pet records and hides the view's progress.
 */
package com.solvetec.gululu.widget;

import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.AddNextPetResponse;
import com.solvetec.gululu.database.Parent;
import com.solvetec.gululu.database.Pet;

import java.util.ArrayList;
import java.util.List;

import unnamed.Callbacks;
import unnamed.DataManager;
import unnamed.Logger;

public class PetSelectionPresenter {

    /**
     * Both fields are set once in the constructor, and the asynchronous callback in uploadPetImage
     * reads them later.
     */
    PetFrameView view;
    DataManager dataManager;

    /**
     * Each list holds resource ids in playback order. The view is handed the list object itself.
     */
    private List<Integer> ninjiIds = new ArrayList<>();
    private List<Integer> sansaIds = new ArrayList<>();
    private List<Integer> purpieIds = new ArrayList<>();
    private List<Integer> donnyIds = new ArrayList<>();


    public PetSelectionPresenter(PetFrameView view, DataManager dataManager){
        this.view = view;
        this.dataManager = dataManager;
    }

    public void loadPetFrames(ArrayList<String> pets){
        // Pets are handled in input order. A type listed twice loads its frames twice, so on the
        // second view call that list holds 26 + 26 = 52 ids.
        for (String pet : pets) {
            // A switch on a String compares with equals, so matching is case-sensitive, and a null
            // element throws NullPointerException.
            switch (pet) {
                case "NINJI2":
                    loadNinjiFrames();
                    // true is passed as the animate flag, and R.mipmap.ninji goes alongside the
                    // frame list as the still image id.
                    view.showNinjiFrames(true, ninjiIds, R.mipmap.ninji, "NINJI2");
                    break;
                case "SANSA2":
                    loadSansaFrames();
                    view.showSansaFrames(true, sansaIds, R.mipmap.sansa, "SANSA2");
                    break;
                case "PURPIE2":
                    loadPurpieFrames();
                    view.showPurpieFrames(true, purpieIds, R.mipmap.purpie, "PURPIE2");
                    break;
                case "DONNY2":
                    loadDonnyFrames();
                    view.showDonnyFrames(true, donnyIds, R.mipmap.donny,"DONNY2");
                    break;
            }
        }

    }

    /**
     * Adds every second frame, from 00000 to 00050 in steps of 2, which gives 26 ids per call.
     * Nothing in this class clears the list.
     */
    public void loadPurpieFrames() {
        purpieIds.add(R.mipmap.purpie_open_00000);
        purpieIds.add(R.mipmap.purpie_open_00002);
        purpieIds.add(R.mipmap.purpie_open_00004);
        purpieIds.add(R.mipmap.purpie_open_00006);
        purpieIds.add(R.mipmap.purpie_open_00008);
        purpieIds.add(R.mipmap.purpie_open_00010);
        purpieIds.add(R.mipmap.purpie_open_00012);
        purpieIds.add(R.mipmap.purpie_open_00014);
        purpieIds.add(R.mipmap.purpie_open_00016);
        purpieIds.add(R.mipmap.purpie_open_00018);
        purpieIds.add(R.mipmap.purpie_open_00020);
        purpieIds.add(R.mipmap.purpie_open_00022);
        purpieIds.add(R.mipmap.purpie_open_00024);
        purpieIds.add(R.mipmap.purpie_open_00026);
        purpieIds.add(R.mipmap.purpie_open_00028);
        purpieIds.add(R.mipmap.purpie_open_00030);
        purpieIds.add(R.mipmap.purpie_open_00032);
        purpieIds.add(R.mipmap.purpie_open_00034);
        purpieIds.add(R.mipmap.purpie_open_00036);
        purpieIds.add(R.mipmap.purpie_open_00038);
        purpieIds.add(R.mipmap.purpie_open_00040);
        purpieIds.add(R.mipmap.purpie_open_00042);
        purpieIds.add(R.mipmap.purpie_open_00044);
        purpieIds.add(R.mipmap.purpie_open_00046);
        purpieIds.add(R.mipmap.purpie_open_00048);
        purpieIds.add(R.mipmap.purpie_open_00050);

    }

    /**
     * Follows the same 26-frame pattern as loadPurpieFrames, using the sansa frames.
     */
    public void loadSansaFrames() {
        sansaIds.add(R.mipmap.sansa_open_00000);
        sansaIds.add(R.mipmap.sansa_open_00002);
        sansaIds.add(R.mipmap.sansa_open_00004);
        sansaIds.add(R.mipmap.sansa_open_00006);
        sansaIds.add(R.mipmap.sansa_open_00008);
        sansaIds.add(R.mipmap.sansa_open_00010);
        sansaIds.add(R.mipmap.sansa_open_00012);
        sansaIds.add(R.mipmap.sansa_open_00014);
        sansaIds.add(R.mipmap.sansa_open_00016);
        sansaIds.add(R.mipmap.sansa_open_00018);
        sansaIds.add(R.mipmap.sansa_open_00020);
        sansaIds.add(R.mipmap.sansa_open_00022);
        sansaIds.add(R.mipmap.sansa_open_00024);
        sansaIds.add(R.mipmap.sansa_open_00026);
        sansaIds.add(R.mipmap.sansa_open_00028);
        sansaIds.add(R.mipmap.sansa_open_00030);
        sansaIds.add(R.mipmap.sansa_open_00032);
        sansaIds.add(R.mipmap.sansa_open_00034);
        sansaIds.add(R.mipmap.sansa_open_00036);
        sansaIds.add(R.mipmap.sansa_open_00038);
        sansaIds.add(R.mipmap.sansa_open_00040);
        sansaIds.add(R.mipmap.sansa_open_00042);
        sansaIds.add(R.mipmap.sansa_open_00044);
        sansaIds.add(R.mipmap.sansa_open_00046);
        sansaIds.add(R.mipmap.sansa_open_00048);
        sansaIds.add(R.mipmap.sansa_open_00050);

    }

    /**
     * Follows the same 26-frame pattern, using the ninji frames.
     */
    public void loadNinjiFrames() {
        ninjiIds.add(R.mipmap.ninji_open_00000);
        ninjiIds.add(R.mipmap.ninji_open_00002);
        ninjiIds.add(R.mipmap.ninji_open_00004);
        ninjiIds.add(R.mipmap.ninji_open_00006);
        ninjiIds.add(R.mipmap.ninji_open_00008);
        ninjiIds.add(R.mipmap.ninji_open_00010);
        ninjiIds.add(R.mipmap.ninji_open_00012);
        ninjiIds.add(R.mipmap.ninji_open_00014);
        ninjiIds.add(R.mipmap.ninji_open_00016);
        ninjiIds.add(R.mipmap.ninji_open_00018);
        ninjiIds.add(R.mipmap.ninji_open_00020);
        ninjiIds.add(R.mipmap.ninji_open_00022);
        ninjiIds.add(R.mipmap.ninji_open_00024);
        ninjiIds.add(R.mipmap.ninji_open_00026);
        ninjiIds.add(R.mipmap.ninji_open_00028);
        ninjiIds.add(R.mipmap.ninji_open_00030);
        ninjiIds.add(R.mipmap.ninji_open_00032);
        ninjiIds.add(R.mipmap.ninji_open_00034);
        ninjiIds.add(R.mipmap.ninji_open_00036);
        ninjiIds.add(R.mipmap.ninji_open_00038);
        ninjiIds.add(R.mipmap.ninji_open_00040);
        ninjiIds.add(R.mipmap.ninji_open_00042);
        ninjiIds.add(R.mipmap.ninji_open_00044);
        ninjiIds.add(R.mipmap.ninji_open_00046);
        ninjiIds.add(R.mipmap.ninji_open_00048);
        ninjiIds.add(R.mipmap.ninji_open_00050);

    }

    /**
     * Follows the same 26-frame pattern, using the donny frames.
     */
    public void loadDonnyFrames() {
        donnyIds.add(R.mipmap.donny_open_00000);
        donnyIds.add(R.mipmap.donny_open_00002);
        donnyIds.add(R.mipmap.donny_open_00004);
        donnyIds.add(R.mipmap.donny_open_00006);
        donnyIds.add(R.mipmap.donny_open_00008);
        donnyIds.add(R.mipmap.donny_open_00010);
        donnyIds.add(R.mipmap.donny_open_00012);
        donnyIds.add(R.mipmap.donny_open_00014);
        donnyIds.add(R.mipmap.donny_open_00016);
        donnyIds.add(R.mipmap.donny_open_00018);
        donnyIds.add(R.mipmap.donny_open_00020);
        donnyIds.add(R.mipmap.donny_open_00022);
        donnyIds.add(R.mipmap.donny_open_00024);
        donnyIds.add(R.mipmap.donny_open_00026);
        donnyIds.add(R.mipmap.donny_open_00028);
        donnyIds.add(R.mipmap.donny_open_00030);
        donnyIds.add(R.mipmap.donny_open_00032);
        donnyIds.add(R.mipmap.donny_open_00034);
        donnyIds.add(R.mipmap.donny_open_00036);
        donnyIds.add(R.mipmap.donny_open_00038);
        donnyIds.add(R.mipmap.donny_open_00040);
        donnyIds.add(R.mipmap.donny_open_00042);
        donnyIds.add(R.mipmap.donny_open_00044);
        donnyIds.add(R.mipmap.donny_open_00046);
        donnyIds.add(R.mipmap.donny_open_00048);
        donnyIds.add(R.mipmap.donny_open_00050);
    }

    public void uploadPetImage(String petType){
        Parent parent = dataManager.getParent();
        final String childSn = dataManager.getSelectedChild();
        String token = dataManager.getToken();
        // Expects a stored parent, because getX_user_sn is called on the result of getParent
        // directly.
        String sn = parent.getX_user_sn();
        // The request carries the token, the pet type, a fixed action string, the parent's sn and
        // the child's sn. The result comes back through the callback below, which reads childSn
        // after this method returns.
        dataManager.addNextPet(token, petType, "game_ep2_saveIma", sn, childSn, new Callbacks.Callback<AddNextPetResponse>() {
            @Override
            public void onSuccess(AddNextPetResponse response) {
                // Before the new record is saved, the child's existing next pet, if one is found,
                // is set to FINISH and saved first.
                Pet latestPet = dataManager.findNextPet(childSn);
                if (latestPet != null) {
                    latestPet.setPet_status("FINISH");
                    dataManager.saveObject(latestPet);
                }

                // String concatenation turns pet_id into text. The record also takes the child's
                // sn, the model from the response and "NEXT".
                Pet pet = new Pet(response.getPet_id() + "", childSn, response.getPet_model(), "NEXT");
                Logger.logDebug("add new pet info to local");
                dataManager.saveObject(pet);
                // Progress is hidden only after both saves, and onError hides it too, so success
                // and error both end the indicator.
                view.hideProgress();
            }

            @Override
            public void onError(String errorMessage) {
                view.hideProgress();
            }
        });
    }

}
