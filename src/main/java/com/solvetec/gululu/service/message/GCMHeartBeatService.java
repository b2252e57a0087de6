package com.solvetec.gululu.service.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.Logger;

/**
 * Started by the repeating alarm of HeartBeatScheduler. Each start asks Google Play services to
 * send a heartbeat on its push connection, so that connection is not dropped by routers while the
 * phone is idle and pushes keep arriving.
 */
public class GCMHeartBeatService extends Service {

    /** The action HeartBeatScheduler puts on its alarm intent. */
    static final String ACTION = "com.solvetec.gululu.util.gcm.GCMHeartBeatService.action";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION.equals(intent.getAction())) {
            Logger.logDebug("push connection heartbeat");
            sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
            sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
