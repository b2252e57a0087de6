/*
 * IntentService whose no-argument constructor gives TAG to the superclass, which uses it to name
 * its worker thread.
 */
package com.solvetec.gululu.service.message;

import android.app.IntentService;
import android.content.Intent;

public class RegistrationIntentService extends IntentService {
    private static final String TAG = "RegIntentService";
    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
