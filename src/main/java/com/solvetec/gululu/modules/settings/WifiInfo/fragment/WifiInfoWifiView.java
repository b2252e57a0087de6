/*
 * View contract for the list screen, adding nothing beyond MessageView.
 */
package com.solvetec.gululu.modules.settings.WifiInfo.fragment;

import com.solvetec.gululu.modules.MessageView;

public interface WifiInfoWifiView extends MessageView{
}
