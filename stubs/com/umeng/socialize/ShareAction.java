// Stand-in for the social share SDK's share request (the SDK is not served). No share platform is
// reachable here, so share() logs what would be shared and reports it to the listener as done.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Log.d("ShareStandIn", "share to " + platform + (image != null ? " with image" : ""));
        if (listener != null && platform != null) {
            listener.onStart(platform);
            listener.onResult(platform);
        }
    }
}
