/*
 * Turns Wi-Fi broadcasts into connection callbacks. A receiver listens for Wi-Fi state, supplicant
 * state and network state changes and maps the last two to a DetailedState. onStateChanged then
 * reports CONNECTED with the current SSID and network flags, or DISCONNECTED with an empty SSID.
 * Subclasses supply how the receiver is registered and unregistered and what onConnectionChanged
 * does, and the registered flag keeps those calls paired.
 */
package com.solvetec.gululu.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import unnamed.NetworkUtils;

public abstract class WifiStateMonitor {

    private Context context;

    private boolean registered = false;

    private IntentFilter filter;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Enable and disable events carry no connection state and are ignored.
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) { //wifi状态改变
                // wifi enabled/disabled, nothing to do
            } else {  // received every time the wifi connection state changes
                DetailedState detailedState = null;
                if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                    SupplicantState supplicantState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                    detailedState = WifiInfo.getDetailedStateOf(supplicantState);
                    // Supplicant changes whose state NetworkUtils.isAuthenticating accepts are
                    // dropped; the rest are passed on.
                    if (!NetworkUtils.isAuthenticating(detailedState)) {
                        onStateChanged(action, detailedState);
                    }

                } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                    NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // The network info extra gives the detailed state directly.
                    detailedState = networkInfo.getDetailedState();
                    onStateChanged(action, detailedState);
                }
            }
        }
    };

    public WifiStateMonitor(Context context) {
        this.context = context;
        filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    }

    public void register() {
        // A second register call is skipped, so only one subscription exists at a time.
        if (!registered) {
            registered = true;
            registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        if (registered) {
            registered = false;
            unregisterReceiver(receiver);
        }
    }

    /**
     * A null state, or any state other than CONNECTED or DISCONNECTED, produces no callback.
     */
    private void onStateChanged(String action, DetailedState detailedState) {
        if (detailedState != null) {
            String ssid = NetworkUtils.getWifiSsid(context);
            if (detailedState == DetailedState.CONNECTED) {
                // The SSID and the device and 5 GHz flags are read fresh from the system at each
                // connect.
                onConnectionChanged(ssid, NetworkUtils.isOnDeviceWifi(context), NetworkUtils.is5GWifi(context));
            } else if (detailedState == DetailedState.DISCONNECTED) {
                onConnectionChanged("", false, false);
            }
        }
    }

    public abstract void unregisterReceiver(BroadcastReceiver receiver);

    public abstract void registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

    public abstract void onConnectionChanged(String ssid, boolean onDeviceWifi, boolean is5GWifi);
}
