package com.solvetec.gululu.service.message;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.helpshift.Core;

import java.util.Map;

import unnamed.FcmTokenStore;
import unnamed.Logger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        Logger.logDebug("onMessageReceived, data: " + data);
        String origin = data.get("origin");
        //if message is intended for helpshift
        if (origin != null && origin.equals("helpshift")) {
            Core.handlePush(MyFirebaseMessagingService.this, data);
        }
    }

    /**
     * Called when the token is generated or refreshed; each new token is logged, stored and then
     * passed on to Helpshift. (This was MyFirebaseInstanceIDService.onTokenRefresh, whose base
     * class the current Firebase no longer has.)
     */
    @Override
    public void onNewToken(String refreshedToken) {
        Logger.logDebug("Refreshed token: " + refreshedToken);

        // save token
        FcmTokenStore.saveFcmToken(this, refreshedToken);

        Core.registerDeviceToken(MyFirebaseMessagingService.this, refreshedToken);
    }
}
