package com.solvetec.gululu.CLD_weapon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;

/**
 * Scans for Wi-Fi networks and joins one by SSID through WifiManager. Scan results are reported
 * to the scan listener; every established Wi-Fi connection is reported to the connect listener,
 * and the listener given to connect hears once when the phone is on the requested SSID.
 */
public class WifiHelper {

    private WifiManager wifiManager;
    private Context context;

    private ScanListener scanListener;
    private ConnectListener connectListener;

    /**
     * The SSID (without quotes) that connect was last asked for, and who waits for it.
     */
    private String targetSsid;
    private ConnectListener pendingListener;

    private boolean scanReceiverRegistered = false;
    private boolean stateReceiverRegistered = false;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                if (scanListener != null) {
                    scanListener.onScanFinished();
                    scanListener.onScanResult(wifiManager.getScanResults(), wifiManager.getConfiguredNetworks());
                }
            }
        }
    };

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null && networkInfo.isConnected()) {
                    onWifiConnected(wifiManager.getConnectionInfo());
                }
            }
        }
    };

    public WifiHelper(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void setScanListener(ScanListener listener) {
        this.scanListener = listener;
    }

    /**
     * The listener hears of every Wi-Fi connection from now on, until stop or release.
     */
    public void setConnectListener(ConnectListener listener) {
        this.connectListener = listener;
        registerStateReceiver();
    }

    public void startScan() {
        if (!scanReceiverRegistered) {
            scanReceiverRegistered = true;
            context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        }
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        wifiManager.startScan();
        if (scanListener != null) {
            scanListener.onScanStarted();
        }
    }

    /**
     * Joins ssid: an open network when password is empty, WPA/WPA2-PSK otherwise. listener may be
     * null; otherwise it is called once when the phone is on ssid.
     *
     * @return true if the network was enabled for connecting
     */
    public boolean connect(String ssid, String password, ConnectListener listener) {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        targetSsid = ssid;
        pendingListener = listener;
        registerStateReceiver();

        int networkId = -1;
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration configuration : configurations) {
                if (TextUtils.equals(stripQuotes(configuration.SSID), ssid)) {
                    networkId = configuration.networkId;
                    break;
                }
            }
        }
        if (networkId == -1) {
            WifiConfiguration configuration = new WifiConfiguration();
            configuration.SSID = "\"" + ssid + "\"";
            if (TextUtils.isEmpty(password)) {
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                configuration.preSharedKey = "\"" + password + "\"";
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            }
            networkId = wifiManager.addNetwork(configuration);
        }
        if (networkId == -1) {
            return false;
        }
        boolean enabled = wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();

        // Already on the requested network: no new connect broadcast will come.
        final WifiInfo current = wifiManager.getConnectionInfo();
        if (current != null && TextUtils.equals(stripQuotes(current.getSSID()), ssid)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onWifiConnected(current);
                }
            });
        }
        return enabled;
    }

    /**
     * Stops watching connections; a later connect or setConnectListener watches again.
     */
    public void stop() {
        pendingListener = null;
        targetSsid = null;
        unregisterStateReceiver();
    }

    public void release() {
        stop();
        connectListener = null;
        scanListener = null;
        if (scanReceiverRegistered) {
            scanReceiverRegistered = false;
            context.unregisterReceiver(scanReceiver);
        }
        handler.removeCallbacksAndMessages(null);
    }

    private void onWifiConnected(WifiInfo wifiInfo) {
        if (wifiInfo == null) {
            return;
        }
        if (connectListener != null) {
            connectListener.onConnected(wifiInfo);
        }
        if (pendingListener != null && TextUtils.equals(stripQuotes(wifiInfo.getSSID()), targetSsid)) {
            ConnectListener listener = pendingListener;
            pendingListener = null;
            targetSsid = null;
            listener.onConnected(wifiInfo);
        }
    }

    private void registerStateReceiver() {
        if (!stateReceiverRegistered) {
            stateReceiverRegistered = true;
            context.registerReceiver(stateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        }
    }

    private void unregisterStateReceiver() {
        if (stateReceiverRegistered) {
            stateReceiverRegistered = false;
            context.unregisterReceiver(stateReceiver);
        }
    }

    /**
     * The platform reports SSIDs inside double quotes; this returns the bare name.
     */
    private static String stripQuotes(String ssid) {
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public interface ScanListener {
        void onScanStarted();

        void onScanFinished();

        void onScanResult(List<ScanResult> scanResults, List<WifiConfiguration> wifiConfigurations);
    }

    public interface ConnectListener {
        void onConnected(WifiInfo wifiInfo);
    }
}
