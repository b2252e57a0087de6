/*
 * Supplies the tutorial video list for the selected child's pet. loadTutorials shows two
 * placeholder items at once, then queries media info through childManager. On success it converts
 * each entry, shows the list and caches the list's toString text. On failure it shows the cached
 * list as parsed back by cachedTutorials, if that yields any item. The pet model comes from the
 * active pet, or is "NINJI2" by default, and picks the tutorial image and button color. The
 * shouldShow and mark methods gate two one-time tutorial prompts on stored flags.
 */
package com.solvetec.gululu.modules.home.fragment;

import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.MediaInfoResponse;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Pet;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import java.util.ArrayList;
import java.util.List;

import unnamed.Callbacks;
import unnamed.DataManager;

public class TutorialPresenter extends ChildPortraitPresenter<TutorialView> {
    public TutorialPresenter(DataManager dataManager) {
        super(dataManager);
    }

    public void loadTutorials() {
        ((TutorialView) getView()).showTutorials(defaultTutorials());

        // The request starts after the placeholders are shown, so the screen has content while it
        // waits.
        childManager.queryMediaInfo(new Callbacks.Callback<MediaInfoResponse>() {
            @Override
            public void onSuccess(MediaInfoResponse result) {
                List<MediaInfoResponse.MediaInfoBean> infoList = result.getMedia_info();
                List<TutorialFragment.VideoItem> tutorialList = new ArrayList<>();
                for (MediaInfoResponse.MediaInfoBean info : infoList) {
                    // An entry whose conversion throws is logged and skipped; the remaining
                    // entries still display.
                    try {
                        tutorialList.add(toTutorial(info));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ((TutorialView) getView()).showTutorials(tutorialList);
                // The cache is the list's toString output, which cachedTutorials later strips of
                // brackets and splits on commas.
                childManager.setTutorialInfo(tutorialList.toString());
            }

            @Override
            public void onError(String message) {
                List<TutorialFragment.VideoItem> result = cachedTutorials();
                // With an empty cache, the placeholders shown earlier stay on screen.
                if (result.size() > 0) {
                    ((TutorialView) getView()).showTutorials(result);
                }
            }
        });
    }

    public List<TutorialFragment.VideoItem> defaultTutorials() {
        List<TutorialFragment.VideoItem> result = new ArrayList<>();

        // Placeholder items carry an empty id, URL and code, and a thumbnail reference obtained
        // from the view's getStringRes.
        String id = "";
        String url = "";
        String thumb = getView().getStringRes(R.mipmap.tutorial_pet1);
        String petName = currentPetModel();
        String codeB = "";
        TutorialFragment.VideoItem tutorial = new TutorialFragment.VideoItem(id, url, thumb, petName, codeB);

        result.add(tutorial);

        id = "";
        url = "";
        thumb = getView().getStringRes(R.mipmap.tutorial_pet);
        petName = currentPetModel();
        codeB = "";
        tutorial = new TutorialFragment.VideoItem(id, url, thumb, petName, codeB);
        result.add(tutorial);

        return result;
    }

    public List<TutorialFragment.VideoItem> cachedTutorials() {
        String jsonString = childManager.getTutorialInfo();
        // Brackets are removed and the text is split on commas, so "[a, b]" becomes "a" and " b".
        // Only the first two parts are parsed. With a single part, reading names[1] throws, the
        // exception is caught, and a one-item list is returned.
        jsonString = jsonString.replaceAll("[\\[\\]]", "");
        String[] names = jsonString.split(",");

        List<TutorialFragment.VideoItem> tutorials = new ArrayList<>();
        try {
            TutorialFragment.VideoItem tutorial = TutorialFragment.VideoItem.parse(names[0]);
            tutorials.add(tutorial);
            tutorial = TutorialFragment.VideoItem.parse(names[1]);
            tutorials.add(tutorial);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tutorials;
    }


    public TutorialFragment.VideoItem toTutorial(MediaInfoResponse.MediaInfoBean info) throws Exception {
        String id = info.getMedia_title();
        String url = info.getMedia_url();
        String thumb = info.getMedia_thumbnail_url();
        String petName = currentPetModel();
        // codeB is derived from the media tag by mapTagToCode.
        String codeB = mapTagToCode(info.getMedia_tag());
        return new TutorialFragment.VideoItem(id, url, thumb, petName, codeB);
    }

    public String currentPetModel() {
        Pet pet = currentPet();
        // This default is used when the selected child has no active pet; it maps to the ninji
        // image and green button.
        String petModel = "NINJI2";
        if (pet != null) {
            petModel = pet.getPet_model();
        }
        return petModel;
    }

    public Pet currentPet() {
        // The active-pet lookup is keyed by the selected child's serial number.
        Pet pet = childManager.findActivePet(childManager.getSelectedChild());
        return pet;
    }

    public Child currentChild() {
        return childManager.getCurrentChild();
    }

    public String childNickname() {
        Child child = currentChild();
        return child.getNickname();
    }

    public String mapTagToCode(String tag) {
        String codeB = "10";

        // "0" maps to "10"; every other tag, null included, maps to "11".
        if ("0".equals(tag)) {
            codeB = "10";
        } else {
            codeB = "11";
        }

        return codeB;
    }

    public int tutorialImageRes(String modelId) {
        int drawableId = R.mipmap.ninji_tutorial;
        // Models not listed keep the ninji default. NINJI/NINJI2, PURPIE/PURPIE2 and SANSA/SANSA2
        // each share one image, and only DONNY2 maps to the donny image.
        switch (modelId) {
            case "NINJI2":
            case "NINJI":
                drawableId = R.mipmap.ninji_tutorial;
                break;
            case "PURPIE2":
                drawableId = R.mipmap.purpie_tutorial;
                break;
            case "PURPIE":
                drawableId = R.mipmap.purpie_tutorial;
                break;
            case "SANSA2":
                drawableId = R.mipmap.sansa_tutorial;
                break;
            case "SANSA":
                drawableId = R.mipmap.sansa_tutorial;
                break;
            case "DONNY2":
                drawableId = R.mipmap.donny_tutorial;
                break;
        }
        return drawableId;
    }

    public int buttonColorRes(String modelId) {
        int drawableId = R.mipmap.btn_green;
        // Uses the same model list as tutorialImageRes; models not listed keep the green button.
        switch (modelId) {
            case "NINJI2":
            case "NINJI":
                drawableId = R.mipmap.btn_green;
                break;
            case "PURPIE2":
                drawableId = R.mipmap.btn_purple;
                break;
            case "PURPIE":
                drawableId = R.mipmap.btn_purple;
                break;
            case "SANSA2":
                drawableId = R.mipmap.btn_pink;
                break;
            case "SANSA":
                drawableId = R.mipmap.btn_pink;
                break;
            case "DONNY2":
                drawableId = R.mipmap.btn_cyan;
                break;
        }
        return drawableId;
    }


    /**
     * True only while getTutorial1stShow is 0 and getTutorialShow equals 2.
     * markFirstTutorialShown sets the former to 1, so this passes once.
     */
    public boolean shouldShowFirstTutorial() {
        int valueC = childManager.getTutorial1stShow();
        int stateA = childManager.getTutorialShow();
        // Both stored values are read on every call, so the result turns false as soon as
        // markFirstTutorialShown has run.
        if (valueC == 0 && stateA == 2) {
            return true;
        }
        return false;
    }

    public void markFirstTutorialShown() {
        childManager.setTutorial1stShow(1);
    }

    /**
     * Same rule as the first tutorial, using getCloseWithoutClick, which markSecondTutorialShown
     * sets to 1.
     */
    public boolean shouldShowSecondTutorial() {
        int valueB = childManager.getCloseWithoutClick();
        int stateA = childManager.getTutorialShow();
        if (valueB == 0 && stateA == 2) {
            return true;
        }
        return false;
    }

    public void markSecondTutorialShown() {
        childManager.setCloseWithoutClick(1);
    }
}
