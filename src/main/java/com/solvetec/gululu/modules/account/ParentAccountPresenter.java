package com.solvetec.gululu.modules.account;

import android.text.TextUtils;

import com.solvetec.gululu.data.bean.response.GetUserResponse;
import com.solvetec.gululu.database.Parent;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import org.json.JSONObject;

import unnamed.Callbacks;
import unnamed.DataManager;

/**
 * Loads the parent account (GET /user) and changes its email (POST /user/email, which answers
 * with a raw JSONObject).
 */
class ParentAccountPresenter extends ChildPortraitPresenter<ParentAccountView> {

    /**
     * The email sent as the current one. It starts as the stored login name and is replaced by
     * the server's value once the account is loaded.
     */
    private String currentEmail;

    ParentAccountPresenter(DataManager dataManager) {
        super(dataManager);
        currentEmail = childManager.getEmail();
    }

    void loadUser() {
        childManager.getUser(childManager.getToken(), new Callbacks.Callback<GetUserResponse>() {
            @Override
            public void onSuccess(GetUserResponse response) {
                currentEmail = response.getEmail();
                getView().showUser(response);
            }

            @Override
            public void onError(String error) {
                getView().showMessage(error);
                getView().showUser(null);
            }
        });
    }

    /**
     * The password stored at sign-in is read back with the DataManager's getPassword.
     */
    boolean isSignInPassword(String password) {
        return TextUtils.equals(password, childManager.getPassword());
    }

    /**
     * On an "OK" answer the new email becomes the stored login name (used for automatic re-login)
     * and the parent's email.
     */
    void changeEmail(final String newEmail) {
        childManager.modifyParentEmail(childManager.getToken(), currentEmail, newEmail, new Callbacks.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (TextUtils.equals("OK", response.optString("status"))) {
                    childManager.setEmail(newEmail);
                    Parent parent = childManager.getParent();
                    if (parent != null) {
                        parent.setEmail(newEmail);
                        childManager.saveObject(parent);
                    }
                    currentEmail = newEmail;
                    getView().onEmailChanged();
                } else {
                    getView().showMessage(response.optString("description"));
                }
            }

            @Override
            public void onError(String error) {
                getView().showMessage(error);
            }
        });
    }
}
