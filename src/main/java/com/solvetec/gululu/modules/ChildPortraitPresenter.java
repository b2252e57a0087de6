/*
 * Presenter that saves a new portrait JPEG for the current child. It writes the image under the
 * child's serial, deletes the previous portrait file, stores the new path with the update flag set
 * to false, persists the child and clears the temp directory.
 */
package com.solvetec.gululu.modules;

import com.solvetec.gululu.database.Child;
import com.hannesdorfmann.mosby.mvp.MvpView;

import java.io.File;
import java.io.IOException;

import unnamed.DataManager;
import unnamed.FileUtils;

/**
 * Child portrait presenter class. Used to save changes in the child record.
 */
public class ChildPortraitPresenter<T extends MvpView> extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<T> {
    public DataManager childManager;

    public ChildPortraitPresenter(DataManager childManager) {
        this.childManager = childManager;
    }

    /**
     * The old file is deleted and the record changed only after the new image is written and
     * non-null. An IOException leaves the child record as it was.
     */
    public void savePortrait(byte[] jpeg) {
        Child child = childManager.getCurrentChild();
        try {
            File image = FileUtils.saveImageToAvatar(jpeg, child.getX_child_sn());
            if (image != null) {
                FileUtils.deleteFile(child.getPortraitPath());
                child.setPortraitPath(image.getPath());
                child.setUpdate(false);
                childManager.saveObject(child);
                FileUtils.clearTempDir();
            }
        } catch (IOException e) {

        }
    }

    public void saveChild(Object object) {
        childManager.saveObject(object);
    }
}
