package com.solvetec.gululu.service.message;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.helpshift.b;

import java.util.Map;

import unnamed.Logger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        Logger.logDebug("onMessageReceived, data: " + data);
        String origin = data.get("origin");
        //if message is intended for helpshift
        if (origin != null && origin.equals("helpshift")) {
            b.a(MyFirebaseMessagingService.this, data);
        }
    }
}
