/*
 * Drives the pet screen for the selected child. collectPets pulls the active, next and finished
 * pets from childManager, and toPetItems with sortPetItems turns them into at most four animation
 * items in a fixed order. updateView then pushes those items into the view's slots and places an
 * add-pet egg whose offset follows the last slot. Network calls for plants, pet changes and
 * add-pet status report back through callbacks, and successful pet changes and status checks end
 * by calling updateView again.
 */
package com.solvetec.gululu.modules.pet;

import android.text.TextUtils;

import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.ChangePetResponse;
import com.solvetec.gululu.data.bean.response.CheckAddPetStatusResponse;
import com.solvetec.gululu.data.bean.response.PetParadiseResponse;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Parent;
import com.solvetec.gululu.database.Pet;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import unnamed.Callbacks;
import unnamed.AppConfig2;
import unnamed.DataManager;
import unnamed.Logger;

public class PetPresenter extends ChildPortraitPresenter<PetView> {

    /**
     * Items built by the latest updateView; null until it first runs.
     */
    private List<PetItem> petItems;
    private PetHolder helper = new PetHolder();

    public PetPresenter(DataManager dataManager) {
        super(dataManager);
    }

    public void updateView() {
        List<Pet> petCups = collectPets();
        petItems = toPetItems(petCups);
        // The count comes from the collected pets, not the items, so a pet whose model matches no
        // animation still counts; it is capped at 4, so 6 pets report 4.
        int realPetCount = petCups.size();
        int maxPetCount = 4;
        realPetCount = realPetCount > maxPetCount ? maxPetCount : realPetCount;
        // Only exactly one collected pet selects the single-pet layout; zero pets does not.
        if (realPetCount == 1) {
            getView().showSinglePet();
        }

        // pet count
        getView().showPetCount(realPetCount);
        // add button offset
        float offset = computeOffset(petItems);
        // place pets
        placePets(petItems);

        // place add button
        CheckAddPetStatusResponse addPetStatus = getView().getAddPetStatus();
        // When the view holds no status, the unknown level "-1" with canadd false is used, which
        // gives the add-cup state without a cup and the empty state with one.
        if (addPetStatus != null) {
            updateAddButton(
                    addPetStatus.getPet_notify_level(),
                    addPetStatus.isCan_add_pet(), offset);
        } else {
            // status is unknown
            updateAddButton("-1", false, offset);
        }
    }

    /**
     * Places the egg one 4/14 step past the last placed pet, since placePet puts slots 2 to 4 at
     * 1/14, 5/14 and 9/14. With 2 items, the second pet sits at 1/14 and the egg at 5/14. Zero
     * items keep the 13/14 default.
     */
    private float computeOffset(List<PetItem> petItems) {
        float offset = 13f / 14;
        if (petItems.size() == 1) {
            offset = 1f / 14;
        } else if (petItems.size() == 2) {
            offset = 5f / 14;
        } else if (petItems.size() == 3) {
            offset = 9f / 14;
        } else if (petItems.size() == 4) {
            offset = 13f / 14;
        }
        return offset;
    }

    /**
     * Does nothing unless AppConfig2.addNextPetEnabled. With a known level the egg is always shown and the
     * cup and canadd pick the button; with level "-1" a cup without canadd shows the empty state
     * instead.
     */
    public void updateAddButton(String level, boolean canadd, float offset) {
        if (AppConfig2.addNextPetEnabled) {
            // Any level other than "-1" counts as a known status, including null, because
            // TextUtils.equals treats null as unequal to "-1".
            boolean spentCup = !TextUtils.equals("-1", level);
            if (spentCup) {
                if (hasCup()) {
                    if (canadd) {
                        // new pet
                        getView().setButtonState("show_add_pet_next_pet");
                    } else {
                        getView().setButtonState("show_level");
                    }
                } else {
                    // no cup
                    getView().setButtonState("show_add_cup");
                }
                getView().showLastPet(R.drawable.add_pet_egg, null, offset);
            } else {
                if (!hasCup()) {
                    // no cup
                    getView().setButtonState("show_add_cup");
                    getView().showLastPet(R.drawable.add_pet_egg, null, offset);
                } else if (canadd) {
                    // has a cup and may add a pet
                    getView().setButtonState("show_add_pet_next_pet");
                    getView().showLastPet(R.drawable.add_pet_egg, null, offset);
                } else {
                    // no access
                    getView().showEmptyState();
                }
            }
        }
    }

    /**
     * Reads the current child, not the selected child used elsewhere in this class; no current
     * child counts as having no cup.
     */
    public boolean hasCup() {
        Child me = childManager.getCurrentChild();
        return me != null && me.isHas_cup();
    }

    /**
     * The result is the active pet, then the next pet, then one finished pet per model containing
     * "2" that matches neither. Example: finished DONNY2, NINJI2, DONNY2, SANSA, with active
     * NINJI2 and next PURPIE2, gives NINJI2, PURPIE2, DONNY2. SANSA lacks a "2", and the second
     * DONNY2 is a repeat.
     */
    public List<Pet> collectPets() {
        List<Pet> result = new ArrayList<>();
        Set<String> dogCache = new HashSet<>();

        String sn = childManager.getSelectedChild();
        List<Pet> cups = childManager.findFinishedPets(sn);
        Pet snPet = childManager.findActivePet(sn);
        Pet activePet = childManager.findNextPet(sn);

        if (cups != null) {
            for (Pet cup : cups) {
                if (cup.getPet_model() != null) {
                    if (cup.getPet_model().contains("2")) {
                        dogCache.add(cup.getPet_model());
                    }
                }
            }
        }

        if (snPet != null) {
            dogCache.remove(snPet.getPet_model());
            result.add(snPet);
        }

        // The next pet is added only beside an active pet and only when their models differ, so
        // one model never appears twice here.
        if (snPet != null && activePet != null) {
            if (!TextUtils.equals(snPet.getPet_model(), activePet.getPet_model())) {
                dogCache.remove(activePet.getPet_model());
                result.add(activePet);
            }
        }

        if (cups != null) {
            for (Pet cup : cups) {
                if (dogCache.contains(cup.getPet_model())) {
                    result.add(cup);
                    // Removing the model after its first match keeps later finished pets of that
                    // model out.
                    dogCache.remove(cup.getPet_model());
                }
            }
        }

        return result;
    }

    /**
     * Chooses the animation by substring of the model, tested in the order NINJI, PURPIE, SANSA,
     * DONNY2; a pet with a null model or none of these is dropped. Null or empty input returns an
     * empty list without sorting.
     */
    public List<PetItem> toPetItems(List<Pet> petCups) {
        List<PetItem> items;
        // PetItem has no equals/hashCode, so this set compares by identity and keeps every item;
        // it keeps the collected order, and sortPetItems applies the display order.
        Set<PetItem> cache = new LinkedHashSet<>();

        if (petCups == null || petCups.size() == 0) {
            items = new LinkedList<>();
        } else {
            for (Pet petCup : petCups) {
                if (petCup.getPet_model() != null && petCup.getPet_model().contains("NINJI")) {
                    cache.add(new PetItem(petCup, R.raw.ninji));
                } else if (petCup.getPet_model() != null && petCup.getPet_model().contains("PURPIE")) {
                    cache.add(new PetItem(petCup, R.raw.purpie));
                } else if (petCup.getPet_model() != null && petCup.getPet_model().contains("SANSA")) {
                    cache.add(new PetItem(petCup, R.raw.sansa));
                } else if (petCup.getPet_model() != null && petCup.getPet_model().contains("DONNY2")) {
                    cache.add(new PetItem(petCup, R.raw.donny));
                }
            }

            items = sortPetItems(cache);
        }

        return items;
    }

    /**
     * Fixed display order is ninji, sansa, purpie, donny, whatever the input order. There is one
     * slot per resource: of two items with the same resource, the one iterated first wins. The
     * result holds at most 4 items.
     */
    public List<PetItem> sortPetItems(Set<PetItem> cache) {
        PetItem[] array = new PetItem[4];
        List<PetItem> result = new LinkedList<>();
        for (PetItem item : cache) {
            if (item.rawRes == R.raw.ninji) {
                if (array[0] == null) array[0] = item;
            } else if (item.rawRes == R.raw.sansa) {
                if (array[1] == null) array[1] = item;
            } else if (item.rawRes == R.raw.purpie) {
                if (array[2] == null) array[2] = item;
            } else if (item.rawRes == R.raw.donny) {
                if (array[3] == null) array[3] = item;
            }
        }

        // Empty slots are skipped, so the list stays compact: items for sansa and donny alone come
        // out as [sansa, donny] and fill view slots 0 and 1.
        for (PetItem petItem : array) {
            if (petItem != null) {
                result.add(petItem);
            }
        }
        return result;
    }

    private void placePets(List<PetItem> items) {
        int idx = 0;
        for (PetItem petItem : items) {
            placePet(idx, petItem.rawRes, petItem.pet);
            idx++;
        }
    }

    /**
     * Slot 0 takes no offset, slots 1 to 3 take 1/14, 5/14 and 9/14, and any index above 3 shows
     * nothing.
     */
    private void placePet(int idx, int rawRes, Pet pet) {
        switch (idx) {
            case 0:
                getView().showFirstPet(rawRes, pet);
                break;
            case 1:
                getView().showSecondPet(rawRes, pet, 1f / 14);
                break;
            case 2:
                getView().showThirdPet(rawRes, pet, 5f / 14);
                break;
            case 3:
                getView().showFourthPet(rawRes, pet, 9f / 14);
                break;
        }
    }

    /**
     * Asks the paradise service for the selected child's plants and shows the plants entry when at
     * least one is returned, hiding it for zero; errors only show the message.
     */
    public void loadPlants() {
        String cid = childManager.getSelectedChild();
        String token = childManager.getToken();
        Callbacks.Callback<PetParadiseResponse> resultCallback = new Callbacks.Callback<PetParadiseResponse>() {
            @Override
            public void onSuccess(PetParadiseResponse response) {
                List<PetParadiseResponse.PlantsBean> plants = response.getPlants();
                updateHomeButton(plants.size());
            }

            @Override
            public void onError(String message) {
                getView().showMessage(message);
            }
        };
        childManager.queryParadise(cid, token, "game_ep1_backhome", resultCallback);
    }

    public void updateHomeButton(int size) {
        if (size > 0) {
            getView().showPlants();
        } else {
            getView().hidePlants();
        }
    }

    /**
     * Sends the chosen pet model for the selected child; without a parent or a selected child it
     * shows an error message and sends nothing.
     */
    public void saveImage(String image) {
        Parent parent = childManager.getParent();
        String childSn = childManager.getSelectedChild();

        if (parent == null || childSn == null) {
            getView().showMessage("你的app好像出现了问题，请退出app重试");
            return;
        }

        String token = childManager.getToken();
        String x_user_sn = parent.getX_user_sn();
        Callbacks.Callback<ChangePetResponse> callback = new Callbacks.Callback<ChangePetResponse>() {
            @Override
            public void onSuccess(ChangePetResponse response) {
                Logger.logDebug(">>>>>>>>>" + response.getStatus() + ">>>>>>>" + image);
                // Local pet statuses are rewritten before updateView collects the pets again.
                updatePetStatus(image, childSn);
                getView().onImageSaved();
                updateView();
            }

            @Override
            public void onError(String message) {
                getView().showMessage(message);
            }
        };
        childManager.changePet(token, image, "game_ep2_saveIma", x_user_sn, childSn, callback);
    }

    /**
     * 更换宠物成功后更新宠物状态
     *
     * @param image 宠物型号
     * @param sn    标识
     */
    private void updatePetStatus(String image, String sn) {
        Pet localPet = childManager.findActivePet(sn);
        // Choosing the model that is already active moves the next pet, if any, to FINISH.
        if (localPet != null && TextUtils.equals(image, localPet.getPet_model())) {
            // 本地宠物正好是激活的
            Pet activePet = childManager.findNextPet(sn);
            if (activePet != null) {
                activePet.setPet_status("FINISH");
                childManager.saveObject(activePet);
            }
        } else {
            // Otherwise, when an active pet exists, a next pet of a different model is finished;
            // then the first finished pet whose model equals image becomes NEXT, and the break
            // leaves any duplicates as FINISH.
            if (localPet != null && !TextUtils.equals(image, localPet.getPet_model())) {
                Pet activePet = childManager.findNextPet(sn);
                if (activePet != null && !TextUtils.equals(image, activePet.getPet_model())) {
                    activePet.setPet_status("FINISH");
                    childManager.saveObject(activePet);
                }
            }

            List<Pet> sameSnPetList = childManager.findFinishedPets(sn);
            if (sameSnPetList != null) {
                for (Pet cup : sameSnPetList) {
                    if (TextUtils.equals(image, cup.getPet_model())) {
                        cup.setPet_status("NEXT");
                        childManager.saveObject(cup);
                        break;
                    }
                }
            }
        }
    }

    // Pet Data
    public void updateAddPetState() {
        // Only whether the selected child has a next pet decides between the no-pet and active
        // views.
        Pet pet = childManager.findNextPet(childManager.getSelectedChild());
        if (pet == null) {
            getView().showNoPet();
        } else {
            getView().showPetActive();
        }
    }

    /**
     * 根据 pet_status 确定是否显示
     */
    public boolean isStatusShown(String petStatus) {
        // A NEXT pet is hidden, and an ACTIVE pet is shown only while the selected child also has
        // a next pet; FINISH and unknown statuses are shown. A null status throws
        // NullPointerException from the string switch.
        boolean shown = false;
        switch (petStatus) {
            case "FINISH":
                shown = true;
                break;
            case "NEXT":
                // 下一个宠物
                break;
            case "ACTIVE":
                // 当前宠物
                shown = childManager.findNextPet(childManager.getSelectedChild()) != null;
                break;
            default:
                shown = true;
        }
        return shown;
    }

    /**
     * Does nothing without a parent. On success the view gets the response before updateView runs,
     * and updateView reads it back through getAddPetStatus to pick the add button.
     */
    public void checkAddPetStatus() {
        String sn = childManager.getSelectedChild();
        String token = childManager.getToken();

        Parent parent = childManager.getParent();
        if (parent != null) {
            childManager.queryAddPetStatus(token, "game_ep2_saveIma", parent.getX_user_sn(), sn, new Callbacks.Callback<CheckAddPetStatusResponse>() {
                @Override
                public void onSuccess(CheckAddPetStatusResponse response) {
                    getView().showAddPetStatus(response);
                    updateView();
                }

                @Override
                public void onError(String message) {
                    getView().showMessage(message);
                }
            });
        }
    }

    /**
     * Pairs a pet with its animation raw resource id; sortPetItems and placePets read the
     * package-private fields directly.
     */
    public static class PetItem {
        Pet pet;
        int rawRes;

        public PetItem(Pet pet, int rawRes) {
            this.pet = pet;
            this.rawRes = rawRes;
        }
    }
}
