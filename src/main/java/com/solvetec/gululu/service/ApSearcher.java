/*
 * Searches for device access points by Wi-Fi scanning. startSearch clears earlier SSIDs, starts a
 * scan and runs a 30-second countdown, while scan results fill a list of SSIDs that pass
 * isValidSsid. Each tick decides the outcome: one SSID with 25 seconds or less left is reported as
 * a single match and stops the search, and two or more switch to multiple mode. In multiple mode
 * every third second rescans, and each non-empty result is pushed to the listener. The flags
 * searching, multipleFound and resultReady are shared by the timer, the scan callback and the
 * public controls, and decide which steps still run.
 */
package com.solvetec.gululu.service;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;

import com.solvetec.gululu.CLD_weapon.CountDownTimer2;
import com.solvetec.gululu.CLD_weapon.WifiHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.StringUtils;

public class ApSearcher {

    private WifiHelper wifiHelper;

    /**
     * Distinct matching SSIDs from the latest non-empty scan, in scan order; cleared when each
     * search starts.
     */
    private ArrayList<String> ssids = new ArrayList<String>();

    private CountDownTimer2 countDown;

    private ApSearchListener listener;
    private boolean multipleFound = false;
    private boolean searching = false;
    /**
     * Set once a single match is reported or stopSearch runs; later scan results are then ignored
     * until startSearch clears it.
     */
    private boolean resultReady = false;

    private String foundSsid;

    public ApSearcher(Context context) {
        initWifi(context);
    }

    private void initWifi(Context context) {
        wifiHelper = new WifiHelper(context);
        wifiHelper.setScanListener(new WifiHelper.ScanListener() {
            @Override
            public void onScanStarted() {

            }

            @Override
            public void onScanFinished() {

            }

            @Override
            public void onScanResult(List<ScanResult> scanResults, List<WifiConfiguration> wifiConfigurations) {
                onScanResults(scanResults, wifiConfigurations);
            }
        });

        wifiHelper.setConnectListener(new WifiHelper.ConnectListener() {
            @Override
            public void onConnected(WifiInfo wifiInfo) {

                Logger.logError(wifiInfo != null ? wifiInfo.getSSID() : null);
                if (listener != null) {
                    if (wifiInfo != null) {
                        // Connection SSIDs can come back quoted, so the quotes are stripped before
                        // matching; only device networks reach the listener.
                        String ssid = StringUtils.stripQuotes(wifiInfo.getSSID());
                        if (isValidSsid(ssid)) {
                            listener.onConnected(wifiInfo);
                        }
                    }
                }
            }
        });
    }

    public void searchIfIdle() {
        if (!multipleFound && !searching) {
            startSearch();
        }
    }

    private void onScanResults(List<ScanResult> scanResults, List<WifiConfiguration> wifiConfigurations) {

        if (resultReady) {
            return;
        }

        // An empty or missing result leaves the previous list unchanged instead of clearing it.
        if (scanResults == null || scanResults.size() == 0) {
            //没有搜索结果
        } else {
            ssids.clear();

            for (ScanResult scanResult : scanResults) {
                String ssid = scanResult.SSID;
                if (isValidSsid(ssid)) {
                    Logger.logDebug("扫描到 gululu's SSID :" + ssid);

                    if (!ssids.contains(ssid))
                        ssids.add(ssid);

                }
            }
            // Only in multiple mode does a scan push the list directly; in search mode the next
            // tick reads it.
            if (ssids.size() > 0 && multipleFound) {
                Logger.logDebug("发现了水杯SSID发生变动,刷新界面");
                if (listener != null) {
                    listener.onMultipleFound(ssids);
                }
            }
        }
    }

    /**
     * 开始搜索水杯
     */
    void startSearch() {
        Logger.logDebug("搜索水杯AP，倒计时30s!");

        resultReady = false;
        ssids.clear();
        wifiHelper.startScan();
        countDown = new CountDownTimer2(30000, 1000) {
            @Override
            public void onTick(long l) {
                int seconds = (int) l / 1000;
                Logger.logDebug("目前第" + seconds + "秒");
                ApSearcher.this.onTick(seconds);
            }

            @Override
            public void onFinish() {
                ApSearcher.this.onSearchTimeout();
            }
        };
        searching = true;

        countDown.start();
    }

    /**
     * 搜索计时
     *
     * @param seconds 反过来倒计时,目前是多少秒
     */
    private void onTick(int seconds) {

        // In multiple mode, each tick whose remaining seconds divide by 3 (27, 24, ...) starts a
        // new scan, and onScanResults forwards its results.
        if (multipleFound) {
            //当前选择页面
            if (seconds % 3 == 0) {

                //每隔3秒重新扫描
                wifiHelper.startScan();
            }

        } else {
            //当前搜索页面,且没有发现多个/单水杯
            if (ssids.size() == 0) {
                //搜索结果没有水杯
                Logger.logDebug("没有水杯的SSID");
            } else if (ssids.size() == 1) {
                //只搜索到一个水杯,搜索5秒后直接连接该水杯
                if (seconds <= 25) {
                    // Reached only when 25 or fewer seconds remain, so a lone match is reported
                    // only after at least five seconds of searching; if a second SSID appears
                    // first, the search switches to multiple mode instead.
                    Logger.logDebug("只有一个SSID符合要求,停止搜索直接连接水杯");
                    foundSsid = ssids.get(0);
                    countDown.cancel();
                    searching = false;
                    resultReady = true;
                    if (listener != null) {
                        listener.onSingleFound(foundSsid);
                    }
                }
            } else {
                //有多个水杯SSID,跳转到水杯选择页面
                Logger.logDebug("搜索到多个水杯,跳转到水杯选择页");
                // Setting multipleFound sends later ticks to the rescan branch, so this call fires
                // once per search.
                multipleFound = true;
                if (listener != null) {
                    listener.onMultipleFound(ssids);
                }
            }
        }
    }

    /**
     * 搜索超时
     */
    private void onSearchTimeout() {

        // A timeout is reported only when multiple mode was not reached.
        if (!multipleFound) {
            Logger.logDebug("超时");
            if (listener != null) {
                listener.onSearchTimeout();
            }
        }
    }

    public void setListener(ApSearchListener listener) {
        this.listener = listener;
    }

    public void release() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        if (wifiHelper != null) {
            wifiHelper.release();
            wifiHelper = null;
        }
    }

    public void restartSearch() {
        // Clears multiple mode so that the new search can again report a single match or a
        // timeout.
        multipleFound = false;
        if (countDown != null) {
            countDown.cancel();
            searching = false;
        }
        startSearch();
    }

    public void stopSearch() {
        if (countDown != null) {
            countDown.cancel();
            searching = false;
            // resultReady makes onScanResults drop scans that arrive after stopping.
            resultReady = true;
        }
    }

    public interface ApSearchListener {

        void onSearchTimeout();

        void onConnected(WifiInfo wifi);

        void onSingleFound(String ssid);

        void onMultipleFound(ArrayList<String> ssids);
    }

    /**
     *
     * @param ssid to be check
     * @return true if ssid match the gululu pattern
     */
    public Boolean isValidSsid(String ssid) {
        return NetworkUtils.isValidDeviceName(ssid);
    }
}
