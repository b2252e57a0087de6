/*
 * On each Firebase instance ID token refresh, reads the current token, logs it, saves it through
 * FcmTokenStore, then passes it with this service to b.a.
 */
package com.solvetec.gululu.service.message;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.helpshift.b;

import unnamed.FcmTokenStore;
import unnamed.Logger;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    /**
     * Called when the InstanceID token is generated or refreshed.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Logger.logDebug("Refreshed token: " + refreshedToken);

        // save token
        FcmTokenStore.saveFcmToken(this, refreshedToken);

        // Forwarding comes after saving, so the stored token is already updated even if this call
        // throws.
        sendTokenToHelpshift(refreshedToken);

    }


    private void sendTokenToHelpshift(String refreshedToken) {
        b.a(MyFirebaseInstanceIDService.this, refreshedToken);
    }
}
