/*
 * Saves an edited child name by sending the child to the server with the stored token. On success
 * it persists the child locally and signals the view. On failure it only shows the message, and
 * the stored child is left as it was.
 */
package com.solvetec.gululu.modules.child;

import com.solvetec.gululu.data.bean.response.ModifyChildResponse;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.Callbacks;
import unnamed.DataManager;

public class ChildNamePresenter extends ChildPortraitPresenter<ChildNameView>{


    public ChildNamePresenter(DataManager childManager) {
        super(childManager);
    }

    public void saveName(final Child child){
        String token = childManager.getToken();
        childManager.modifyChild(token, child, new Callbacks.Callback<ModifyChildResponse>() {
            @Override
            public void onSuccess(ModifyChildResponse response) {
                // The child is stored as passed in. Nothing from the response is copied into it.
                childManager.saveObject(child);
                getView().onNameSaved();
            }

            @Override
            public void onError(String msg) {
                getView().showMessage(msg);
            }
        });
    }
}
