package com.solvetec.gululu.service.message;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FcmTokenStore;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void newTokenIsKeptForStartupAndPushesAreHandled() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("fcm-token-1");
        // MyApplication registers this stored token with Helpshift at the next start.
        assertEquals("fcm-token-1", FcmTokenStore.loadFcmToken(service));

        // A help-desk push goes to Helpshift, any other is left alone; neither may fail.
        Bundle data = new Bundle();
        data.putString("origin", "helpshift");
        data.putString("alert", "You have a reply");
        service.onMessageReceived(new RemoteMessage(data));
        service.onMessageReceived(new RemoteMessage(new Bundle()));
    }
}
