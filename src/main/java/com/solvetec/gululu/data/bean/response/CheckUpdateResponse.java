/*
 * Wraps the G_Version object found under the android_app key of an update-check reply; toString
 * embeds it through G_Version's own toString.
 */
package com.solvetec.gululu.data.bean.response;

import com.solvetec.gululu.data.model.G_Version;

public class CheckUpdateResponse extends BaseResponse {

    private G_Version android_app;

    public G_Version getAndroid_app() {
        return android_app;
    }

    public void setAndroid_app(G_Version android_app) {
        this.android_app = android_app;
    }

    @Override
    public String toString() {
        return "CheckUpdateResponse{" +
                "android_app=" + android_app +
                '}';
    }
}
