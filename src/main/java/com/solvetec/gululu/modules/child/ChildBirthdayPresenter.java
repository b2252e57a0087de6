/*
 * Saves an edited birthday. saveBirthday sends the child to the server with the stored token. On
 * success it copies the server's birthday into the child, persists the child and signals the view.
 * On failure it only shows the message.
 */
package com.solvetec.gululu.modules.child;

import com.solvetec.gululu.data.bean.response.ModifyChildResponse;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.Callbacks;
import unnamed.DataManager;

public class ChildBirthdayPresenter extends ChildPortraitPresenter<ChildBirthdayView>{


    public ChildBirthdayPresenter(DataManager childManager) {
        super(childManager);
    }

    public void saveBirthday(final Child child) {
        String token = childManager.getToken();
        childManager.modifyChild(token, child, new Callbacks.Callback<ModifyChildResponse>() {
            @Override
            public void onSuccess(ModifyChildResponse response) {
                // The birthday returned by the server overwrites the child's own value before the
                // save, so the stored copy follows the server.
                child.setBirthday(response.getBirthday());
                childManager.saveObject(child);
                getView().onBirthdaySaved();
            }

            @Override
            public void onError(String msg) {
                getView().showMessage(msg);
            }
        });
    }
}
