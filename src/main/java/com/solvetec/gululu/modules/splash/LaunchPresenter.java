/*
 * Holds the launch logic over a shared childManager. It reads the server's features_off list into
 * static AppConfig2 switches and chooses where the user goes after launch. It also tracks whether
 * the JPush alias must be set again and uploads a pending pairing log. checkUserState picks among
 * login, create-child and main from the stored parent, connectivity, log state and an auth-token
 * check. The disable methods only ever switch features off and never turn them back on.
 */
package com.solvetec.gululu.modules.splash;

import android.text.TextUtils;

import com.solvetec.gululu.data.bean.response.BaseResponse;
import com.solvetec.gululu.data.bean.response.HealthResponse;
import com.solvetec.gululu.database.Parent;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import java.util.List;

import unnamed.Callbacks;
import unnamed.AppConfig2;
import unnamed.AppConstants;
import unnamed.DataManager;
import unnamed.FileUtils;

public class LaunchPresenter extends ChildPortraitPresenter<LaunchView> {
    public LaunchPresenter(DataManager dataManager) {
        super(dataManager);
    }

    void loadFeatureFlags() {
        childManager.queryHealth(new Callbacks.Callback<HealthResponse>() {
            @Override
            public void onSuccess(HealthResponse response) {
                // A null list changes nothing and an error is ignored, so the switches keep their
                // earlier values.
                List<String> featuresOff = response.getFeatures_off();
                if (featuresOff != null) {
                    disableChangePetFeature(featuresOff);
                    disableAddNextPetFeature(featuresOff);
                    disablePhoneCodeCheck(featuresOff);
                    disableAddPetFeature(featuresOff);
                    disableAudioStory(featuresOff);
                    disableAddFriendByApp(featuresOff);
                    disableChildLevel(featuresOff);
                    updateDonnyActive(featuresOff);
                }
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    /**
     * No stored parent goes to login, and offline trusts local state. Online, a LOGIN_ACTION
     * log state goes straight to main. Otherwise the stored token goes to checkAuthToken first,
     * and any error sends the user to login.
     */
    void checkUserState(boolean isNetWorkConnected) {
        // The view is taken now so the checkAuthToken callback reports to the same view.
        final LaunchView view = getView();
        final Parent parent = childManager.getParent();
        if(parent == null){
            view.navigateToLogin();
        }else if(!isNetWorkConnected){
            // Offline, the token is not checked, so a stored parent is enough to reach main or
            // create-child.
            navigateAfterLaunch();
        }else {
            String logState = childManager.getLogState();
            if(TextUtils.equals(AppConstants.LOGIN_ACTION, logState)) {
                view.navigateToMain();
            }else {
                String token = childManager.getToken();
                // If the server rejects the stored token, onError sends the user to login; a
                // success goes on to the create-child test.
                childManager.checkAuthToken(token, new Callbacks.Callback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        navigateAfterLaunch();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        view.navigateToLogin();
                    }
                });
            }
        }
    }

    /**
     * Returns null when there is no parent or no x_user_sn, so callers must check for null and for
     * empty.
     */
    String getXUserSn() {
        Parent parent = childManager.getParent();
        if (parent != null && parent.getX_user_sn() != null) {
            return parent.getX_user_sn();
        } else {
            return null;
        }
    }

    String getUserId() {
        Parent parent = childManager.getParent();
        if (parent != null && parent.getUser_id() != null) {
            return parent.getUser_id();
        } else {
            return null;
        }
    }

    /**
     * Returns the stored email, which setupTagsAndSupport treats as the saved regId.
     */
    String getSavedRegId() {
        return childManager.getEmail();
    }

    /**
     * A completed child setup (isCreateChildCompleted) leads to main. Without it the user is
     * sent to create a child first.
     */
    private void navigateAfterLaunch() {
        if (childManager.isCreateChildCompleted()) {
            getView().navigateToMain();
        } else {
            getView().navigateToCreateChild();
        }
    }

    /**
     * True only for a non-empty x_user_sn that differs from the stored JPush alias. Stored "a1"
     * with current "b2" gives true, and current "" gives false. A null stored alias counts as
     * changed.
     */
    boolean isUserChanged() {
        String lastUserId = childManager.getJpushAlias();
        String xUserSn = getXUserSn();
        return xUserSn != null && !xUserSn.equals("") && !xUserSn.equals(lastUserId);
    }

    void saveAlias(String userId) {
        // The stored alias is what isUserChanged compares against; after it is saved, the same
        // x_user_sn no longer counts as a change.
        childManager.setJpushAlias(userId);
    }

    boolean isFirstRun() {
        return childManager.isFirstRun();
    }

    /**
     * Sends the pairing log with the stored token only when the file has content, and deletes it
     * on success. On error the file is kept, so the next call sends it again.
     */
    public void uploadPairingLog() {
        String pairingLog = FileUtils.readCupMatch();
        if (!TextUtils.isEmpty(pairingLog)) {
            String token = childManager.getToken();
            childManager.uploadDiagnostic(token, pairingLog, new Callbacks.Callback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    FileUtils.deleteCupMatch(); // delete right after a successful call
                }

                @Override
                public void onError(String errorMessage) {
                }
            });
        }
    }

    /**
     * Each disable method tests for one exact code string; a code missing from the list leaves its
     * switch as it was.
     */
    public void disableAddPetFeature(List<String> featuresOff) {
        if (featuresOff.contains("CHECK_ADD_NEW_PET")) {
            AppConfig2.addPetEnabled = false;
        }
    }

    /**
     * CHILD_CHANGE_PET also turns off adding a pet, so listing it disables both, even without
     * CHECK_ADD_NEW_PET.
     */
    public void disableChangePetFeature(List<String> featuresOff) {
        if (featuresOff.contains("CHILD_CHANGE_PET")) {
            AppConfig2.changePetEnabled = false;
            AppConfig2.addPetEnabled = false;
        }
    }

    public void disableAddNextPetFeature(List<String> featuresOff) {
        if (featuresOff.contains("CHILD_ADD_NEXT_PET")) {
            AppConfig2.addNextPetEnabled = false;
        }
    }

    public void disableAudioStory(List<String> featuresOff) {
        if (featuresOff.contains("APP_AUDIO_STORY")) {
            AppConfig2.audioStoryEnabled = false;
        }
    }

    public void disablePhoneCodeCheck(List<String> featuresOff) {
        if (featuresOff.contains("CHECK_PHONE_CODE")) {
            AppConfig2.phoneCodeCheckEnabled = false;
        }
    }

    public void disableAddFriendByApp(List<String> featuresOff){
        if(featuresOff.contains("ADD_FRIEND_BY_APP")){
            AppConfig2.addFriendByAppEnabled = false;
        }
    }

    public void disableChildLevel(List<String> featuresOff){
        if(featuresOff.contains("CHILD_LEVEL")){
            AppConfig2.childLevelEnabled = false;
        }
    }

    /**
     * Unlike the others, this sets the switch either way: a list without DONNY_ACTIVE turns it
     * back on.
     */
    public void updateDonnyActive(List<String> featuresOff) {
        if(featuresOff.contains("DONNY_ACTIVE")) {
            AppConfig2.donnyActiveEnabled = false;
        }else {
            AppConfig2.donnyActiveEnabled = true;
        }
    }
}
