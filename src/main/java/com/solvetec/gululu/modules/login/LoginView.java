/*
 * Screen contract for the login update check, adding two update-dialog variants to plain message
 * display.
 */
package com.solvetec.gululu.modules.login;

import com.solvetec.gululu.database.VersionLog;
import com.solvetec.gululu.modules.MessageView;

public interface LoginView extends MessageView {
    void showUpdateDialog(String title, String content);
    void showUpdateDialogWithLog(String title, String content, VersionLog versionLog);
}
