/*
 * Drives the child create/modify screen. handleAction fills the view with either a fresh default
 * child or the data manager's current child, depending on the action type. saveChild sends a child
 * to the server with the stored token. The child is persisted locally and the view notified only
 * after the server accepts it.
 */
package com.solvetec.gululu.modules.child;

import com.solvetec.gululu.data.bean.response.ModifyChildResponse;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.Callbacks;
import unnamed.DataManager;

/**
 * The superclass is the ChildPortraitPresenter imported from the modules package, which shadows
 * the same-named class declared in this package.
 */
class ChildActionPresenter extends ChildPortraitPresenter<ChildActionView>{

    ChildActionPresenter(DataManager childManager) {
        super(childManager);
    }

    void handleAction(ChildActionType type) {
        // A new Child is built first. SINGLE_MODIFY replaces it with the current child, and
        // MUTIPLY_MODIFY leaves it unused and makes no view call.
        Child child = new Child();
        switch (type) {
            case CREATE:
                child.setUpdate(true);
                child.setHas_pet(false);
                child.setHas_cup(false);
                child.setX_child_sn("temp");
                getView().showChild(child);
                break;
            case SINGLE_MODIFY:
                child = childManager.getCurrentChild();
                // The nickname is pushed separately from showChild.
                getView().showNickname(child.getNickname());
                getView().showChild(child);
                break;
            case MUTIPLY_MODIFY:
                break;
        }
    }

    public void saveChild(final Child child) {
        String token = childManager.getToken();
        childManager.modifyChild(token, child, new Callbacks.Callback<ModifyChildResponse>() {
            @Override
            public void onSuccess(ModifyChildResponse response) {
                // Persisting happens only in onSuccess, so a rejected request leaves the stored
                // child as it was.
                childManager.saveObject(child);
                getView().onChildSaved();
            }

            @Override
            public void onError(String msg) {
                getView().showMessage(msg);
            }
        });
    }
}
