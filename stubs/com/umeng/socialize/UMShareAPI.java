// Stand-in for the social share SDK's service object (the SDK is not served). It holds no platform
// sessions, so there is nothing to pass results to or to release.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("ShareStandIn", "activity result " + requestCode + "/" + resultCode);
    }

    public void release() {
        Log.d("ShareStandIn", "release");
    }
}
