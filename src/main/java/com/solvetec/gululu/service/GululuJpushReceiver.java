/*
 * Receives JPush broadcasts and branches on the intent action. The extras of each broadcast are
 * logged through formatExtras, and notification taps relaunch LaunchActivity with the push extras.
 * Custom messages go to processCustomMessage, while registration, received notifications, rich
 * push callbacks and connection changes are only logged.
 */
package com.solvetec.gululu.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.solvetec.gululu.modules.splash.LaunchActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;

public class GululuJpushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // formatExtras runs before the action is checked, so it sees the extras of every
        // broadcast.
        Logger.logError("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

            Logger.logDebug("[MyReceiver] receive Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.logError("[MyReceiver] custom  message " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            processCustomMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.logError("[MyReceiver] received");
            Logger.logError("[MyReceiver] received ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.logError("[MyReceiver] click the notification");
            // The push extras are copied into the launch intent, so LaunchActivity receives the
            // same keys.
            Intent i = new Intent(context, LaunchActivity.class);
            i.putExtras(bundle);
            // NEW_TASK is needed to start an activity from a receiver's non-activity context;
            // CLEAR_TOP drops activities above an existing LaunchActivity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Logger.logDebug("[MyReceiver] receive RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Logger.logWarn("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Logger.logError("[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Formats the JPush extras for logging.
     *
     * @param bundle extras of the received intent
     * @return readable content of the extras
     */
    private static String formatExtras(Bundle bundle) {
        // Builds one line per key and reads each value with the getter for its expected type: int
        // for the notification id, boolean for the connection change, JSON for the custom extra
        // and string for the rest.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {

                // An empty extra string is logged and skipped without adding a line.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Logger.logInfo("This message has no Extra data");
                    continue;
                }
                try {
                    // Each top-level JSON key gets its own line; for {"a":1,"b":"x"} this adds
                    // lines ending "[a - 1]" and "[b - x]", both labelled with the extra key.
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse error is logged, and this key adds no lines.
                    Logger.logError("Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Only logs; the bundle is not read.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        Logger.logDebug("custom message");
    }
}
