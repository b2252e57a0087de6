/*
 * Asks the server for the latest release and tells the AboutUsView to show a tip when the
 * installed version is older. checkUpdate takes the view before the asynchronous request. The
 * callback then compares the installed version with the response's Android version.
 */
package com.solvetec.gululu.modules.settings;

import android.text.TextUtils;

import com.solvetec.gululu.data.bean.response.CheckUpdateResponse;
import com.solvetec.gululu.data.model.G_Version;
import com.solvetec.gululu.database.VersionLog;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.Callbacks;
import unnamed.DataManager;

class AboutUsPresenter extends ChildPortraitPresenter<AboutUsView>{

    AboutUsPresenter(DataManager childManager) {
        super(childManager);
    }

    public void checkUpdate(final String currentVersion){
        final AboutUsView view = getView();
        // A status other than "OK" or a missing Android entry ends silently. Exceptions while
        // reading the response are printed and swallowed, so they never reach the view.
        childManager.checkUpdate(new Callbacks.Callback<CheckUpdateResponse>() {
            @Override
            public void onSuccess(CheckUpdateResponse response) {
                try {
                    if (TextUtils.equals(response.getStatus(),"OK")){
                        G_Version g_version = response.getAndroid_app();
                        if (g_version != null){
                            String latestVersion = g_version.getNew_app_version();
                            // An empty latest version is shown as "0".
                            if (TextUtils.isEmpty(latestVersion)){
                                latestVersion = "0";
                            }
                            // The tip appears only when the installed version is strictly lower;
                            // equal versions show nothing.
                            if (VersionLog.compareVersions(currentVersion, latestVersion) < 0){
                                // For a latest version of 1.3.0, the title reads "1.3.0 is
                                // available " with a trailing space.
                                String need_update_version_title = String.format("%s is available ", latestVersion);
                                view.showUpdateTip(need_update_version_title);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                // Only request failures reach the view, as a message.
                view.showMessage(message);
            }
        });
    }

}
