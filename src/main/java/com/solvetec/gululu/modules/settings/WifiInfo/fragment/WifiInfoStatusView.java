/*
 * Contract the status presenter drives: showStatus sets the image, and getHostActivity supplies
 * strings.
 */
package com.solvetec.gululu.modules.settings.WifiInfo.fragment;

import android.app.Activity;

import com.solvetec.gululu.modules.MessageView;

public interface WifiInfoStatusView extends MessageView {

    void showStatus(int status);

    Activity getHostActivity();
}
