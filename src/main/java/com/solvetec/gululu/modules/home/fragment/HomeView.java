/*
 * Display operations the home presenter calls: drink progress, pet and cup state, portraits,
 * nickname, habit score, update dialog, the add-pet button and the friends badge, plus showMessage
 * from MessageView. loadPortrait takes a Fresco Postprocessor for the remote image, and
 * showUpdateDialog receives isContinuedUse false for a required update.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.net.Uri;

import com.solvetec.gululu.database.Pet;
import com.solvetec.gululu.database.VersionLog;
import com.solvetec.gululu.modules.MessageView;
import com.facebook.imagepipeline.request.Postprocessor;

public interface HomeView extends MessageView {
    void showTodayDrink(Integer totalAmount, Integer recommendAmount, String unit, Integer percent);

    void showPet(Pet pet);

    void loadPortrait(Uri remoteImageUrl, Postprocessor postprocessor);

    void showUpdateDialog(boolean isContinuedUse, String title, String info, VersionLog versionLog);

    void showLocalPortrait(String portraitPath);

    void setCupVisible(boolean visible);

    void showNickname(String nickname);

    void showCupLevel(String cupLevel);

    void showHabitScore(int score);

    void showWeeklyDrinks();

    void showPetPresent();

    void showNoPetView();

    void showNoCup();

    void showCup();

    void refreshPetState();

    void showAddPetButton();

    void hideAddPetButton();

    void showFriendsBadge();

    void hideFriendsBadge();
}
