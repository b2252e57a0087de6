/*
 * Stores login results through one DataManager. saveAccountInfo writes the user's credentials and
 * creates a Parent record when none exists for that user id. saveChildren saves every server child
 * locally and picks the selected one. checkVersion compares the running version with the server's
 * new and required versions, saves a VersionLog, and returns the fields the update dialog should
 * show. A single shared instance is created lazily.
 */
package com.solvetec.gululu.modules.login;

import android.text.TextUtils;

import com.solvetec.gululu.data.model.G_Child;
import com.solvetec.gululu.data.model.G_Version;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Parent;
import com.solvetec.gululu.database.VersionLog;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DataManager;
import unnamed.Logger;
import unnamed.StringUtils;

public class LoginHelper {

    private DataManager store;
    private static LoginHelper instance;


    private LoginHelper(DataManager store){
        this.store = store;
    }

    public static LoginHelper getInstance(DataManager store){
        // The DataManager from the first call is kept; arguments to later calls are ignored.
        if (instance == null){
            instance = new LoginHelper(store);
        }
        return instance;
    }

    public boolean saveChildren(List<G_Child> children) {
        // With no children it sets createChildCompleted false and needShowMask true, and leaves
        // the selected child untouched.
        if (children == null || children.size() <= 0) {
            Logger.logDebug("not found child, set create child not finished flag");
            store.setCreateChildCompleted(false);
            store.setNeedShowMask(true);
            return false;
        }
        Logger.logDebug("set create child done flag");
        store.setCreateChildCompleted(true);
        Logger.logDebug("save all children to local");
        // children is non-empty at this point, so selectDefaultChild returns a child, and that
        // child's serial becomes the selected child.
        Child defaultChild = selectDefaultChild(children);
        store.setSelectedChild(defaultChild.getX_child_sn());
        return true;
    }

    /**
     * Saves a local Child for every entry, then returns the last entry with both a pet and a cup,
     * or the last entry in the list if none has both. For [A with no cup, B with pet and cup, C
     * with neither], B is returned; for [A, C], C is returned. A null or empty list gives null.
     */
    Child selectDefaultChild(List<G_Child> children) {
        Child child = null;
        if (children == null || children.size() == 0) {

        } else {
            // select the default
            Child localDefault = null;
            for (G_Child gChild : children) {
                // The owner id is whatever user id is stored at this moment.
                child = new Child(store.getUserId(), gChild.getNickname(), gChild.getX_child_sn(),
                        gChild.getWeight(), gChild.getGender(), gChild.getControl_type(), gChild.getBirthday(),
                        gChild.getCreated_date(), gChild.isHas_pet(), gChild.isHas_cup(),
                        gChild.getRecommend_water(), gChild.getWeight_lbs(), gChild.getUnit(), gChild.getCurrent_water_rate());

                store.saveObject(child);
                if (gChild.isHas_pet() && gChild.isHas_cup()) {
                    localDefault = child;
                }
            }
            if (localDefault != null) {
                child = localDefault;
            }
        }
        return child;
    }

    public boolean saveAccountInfo(String uid, String token, String email,
                                          String displayId, String authToken) {

        // Both saves run even when the first one fails; the result is true only when both succeed.
        boolean credentials = saveUserCredentials(uid, token, email, displayId);
        boolean parent = saveParent(uid, email, authToken, true);
        return credentials && parent;
    }

    boolean saveUserCredentials(String userSn, String userToken, String userEmail,
                                       String userName) {
        // All or nothing: if any of the four values is empty, nothing is stored and false is
        // returned.
        if (StringUtils.isNonEmpty(userSn) && StringUtils.isNonEmpty(userToken)
                && StringUtils.isNonEmpty(userEmail) && StringUtils.isNonEmpty(userName)) {
            // userSn is stored as the user id and userToken as the token.
            store.setUserId(userSn);
            store.setToken(userToken);
            store.setEmail(userEmail);
            store.setPassword(userName);
            return true;
        }
        return false;
    }

    boolean saveParent(String userEmailOrPhone, String userserSn, String countryCode, boolean hasVerifiedEmail) {
        // Any null argument returns false without touching storage.
        if (userEmailOrPhone == null || userserSn == null || countryCode == null) {
            return false;
        }
        Parent existParent = store.getParent();
        // A new Parent with "kg" and "ml" units is saved only when no parent is stored or the
        // stored one has a different user id. A matching parent is left unchanged, and the method
        // still returns true.
        if (existParent == null || !TextUtils.equals(existParent.getUser_id(), userEmailOrPhone)) {
            Parent newParent = new Parent(userEmailOrPhone, userserSn, countryCode, "kg", "ml", hasVerifiedEmail);
            store.saveObject(newParent);
        }
        return true;
    }

    public Map<String, String> checkVersion(String currentVersionName, G_Version ver) {
        Map<String, String> data = new HashMap<>();
        // Null input, or any missing field below, returns an empty map, meaning no dialog.
        if (ver == null || currentVersionName == null){
            return data;
        }
        String newVersionName = ver.getNew_app_version();
        String newVersionTitle = ver.getNew_app_title();
        String newVersionMsg = ver.getNew_app_msg();

        String requiredVersionName = ver.getApi_required_app_version();
        String requiredVersionTitle = ver.getApi_required_app_title();
        String requiredVersionMsg = ver.getApi_required_app_msg();

        if (newVersionName == null || newVersionTitle == null || newVersionMsg == null
                || requiredVersionName == null || requiredVersionTitle == null || requiredVersionMsg == null) {
            return data;
        }
        // get old version from db
        VersionLog newLog = store.getVersionLog(newVersionName);
        VersionLog requiredLog = store.getVersionLog(requiredVersionName);

        // Three results of versionTip are handled: "required", "need" and "noneed". Any other
        // result leaves the map empty.
        String updateTip = VersionLog.versionTip(currentVersionName, requiredVersionName, newVersionName);
        if (newLog == null) {
            newLog = new VersionLog(newVersionName, newVersionTitle, newVersionMsg, false, false, "", new Date());
        }
        if (requiredLog == null) {
            requiredLog = new VersionLog(requiredVersionName, requiredVersionTitle, requiredVersionMsg, true, false, "", new Date());
        }

        if (TextUtils.equals("required", updateTip)) {
            // A required update is returned whether or not it was ignored, with keys title,
            // content, required set to "yes", and versionLog holding the version name.
            store.saveObject(requiredLog);
            data.put("title", requiredVersionTitle);
            data.put("content", requiredVersionMsg);
            data.put("required", "yes");
            data.put("versionLog", requiredLog.getVersionName());
        } else if (TextUtils.equals("need", updateTip)) {
            store.saveObject(newLog);
            // An optional update is always saved but returned only when it is not ignored, with
            // required set to "no".
            if (!newLog.isIgnore()) {
                data.put("title", newVersionTitle);
                data.put("content", newVersionMsg);
                data.put("required", "no");
                data.put("versionLog", newLog.getVersionName());
            } else {
                Logger.logDebug("ignore current version");
            }
        } else if (TextUtils.equals("noneed", updateTip)) {
            Logger.logDebug("version is latest");
        }
        return data;
    }

}
