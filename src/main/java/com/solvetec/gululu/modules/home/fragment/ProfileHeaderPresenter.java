/*
 * Builds the profile header for the current child. loadHeader reads the child from childManager,
 * forms a title from the nickname and turns the stored portrait path into a file Uri, then passes
 * both to the view in one showHeader call. hasCup returns the child's stored cup flag, or false
 * when there is no current child.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.net.Uri;
import android.text.TextUtils;

import com.solvetec.gululu.MyApplication;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import java.io.File;

import unnamed.DataManager;
import unnamed.FileUtils;

public class ProfileHeaderPresenter extends ChildPortraitPresenter<ProfileHeaderView> {
    public ProfileHeaderPresenter(DataManager dataManager) {
        super(dataManager);
    }

    public void loadHeader() {
        Child currentChild = childManager.getCurrentChild();
        String childName = currentChild.getNickname();
        // The title is built here rather than read from resources: a nickname "Kit" gives "Kit's
        // Profile".
        String headerTitle = childName + "'s" + " " + "Profile";

        // Uri.EMPTY is kept when the path is empty or names no existing file, so the view never
        // receives a null Uri.
        Uri portraitUri = Uri.EMPTY;
        String portraitPath = currentChild.getPortraitPath();
        if (!TextUtils.isEmpty(portraitPath)) {
            File image = new File(portraitPath);
            if (image.exists()) {
                portraitUri = FileUtils.getFileUri(MyApplication.getInstance(), image);
            }
        }

        getView().showHeader(headerTitle, portraitUri);
    }

    public boolean hasCup() {
        Child currentChild = childManager.getCurrentChild();
        if (currentChild==null){
            return false;
        }
        return currentChild.isHas_cup();
    }
}
