/*
 * Receives what ProfilePresenter computes: reminder text, portrait Uri, profile items and
 * nickname, plus notices for cup removal, cup errors and the name of a deleted child.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.net.Uri;

import com.solvetec.gululu.data.model.ProfileItemData;
import com.solvetec.gululu.modules.MessageView;

import java.util.List;

public interface ProfileView extends MessageView {
    void showReminder(String reminderTitle, String reminderVolume, String reminderUnit);

    void showCupSection();

    void showNickname(String childName);

    void setPortrait(Uri portraitPath);

    void showProfileItems(List<ProfileItemData> childInfo);

    void showCupRemoved();

    void showChildName(String childName);

    void showCupError();
}
