/*
 * Checks for an app update and chooses which dialog the LoginView shows. checkUpdate asks the
 * DataManager for update data, then handleUpdateResponse passes the current version and the
 * response's Android entry to LoginHelper.checkVersion. The map it returns picks between a forced
 * dialog and one carrying a VersionLog. ignoreVersion saves a VersionLog through the same
 * DataManager, and the view supplies that log.
 */
package com.solvetec.gululu.modules.login;

import android.text.TextUtils;

import com.solvetec.gululu.data.bean.response.CheckUpdateResponse;
import com.solvetec.gululu.data.model.G_Version;
import com.solvetec.gululu.database.VersionLog;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import java.util.Map;

import unnamed.Callbacks;
import unnamed.DataManager;

public class UpdateCheckPresenter extends ChildPortraitPresenter<LoginView> {

    UpdateCheckPresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * The answer comes only from the DataManager's child-creation-completed flag; no version data
     * is read here.
     */
    boolean isUpdateNeeded() {
        return childManager.isCreateChildCompleted();
    }

    /**
     * Stores the log the view has marked ignored, so checkVersion skips this version later.
     */
    void ignoreVersion(VersionLog versionLog) {
        childManager.saveObject(versionLog);
    }

    public void checkUpdate(final String version) {
        childManager.checkUpdate(new Callbacks.Callback<CheckUpdateResponse>() {
            @Override
            public void onSuccess(CheckUpdateResponse response) {
                handleUpdateResponse(version, response);
            }

            @Override
            public void onError(String error) {
                // A failed request shows only the error text; no dialog is opened.
                getView().showMessage(error);
            }
        });
    }

    private void handleUpdateResponse(String version, CheckUpdateResponse response) {
        final G_Version android_app = response.getAndroid_app();

        LoginHelper helper = LoginHelper.getInstance(childManager);
        Map<String, String> data = helper.checkVersion(version, android_app);

        // A null or empty map from checkVersion means nothing is shown.
        if (data != null && data.size() > 0) {
            // TextUtils.equals is null-safe, so a missing "required" entry takes the else branch,
            // the same as any value other than "yes".
            if (TextUtils.equals("yes", data.get("required"))) {
                getView().showUpdateDialog(data.get("title"), data.get("content"));
            } else {
                // The "versionLog" entry is a lookup key; the stored VersionLog is loaded so the
                // dialog can hand it back to ignoreVersion.
                VersionLog versionLog = childManager.getVersionLog(data.get("versionLog"));
                getView().showUpdateDialogWithLog(data.get("title"), data.get("content"), versionLog);
            }
        }
    }
}
