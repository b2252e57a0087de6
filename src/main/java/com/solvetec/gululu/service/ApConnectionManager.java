/*
 * Drives pairing with a device over its Wi-Fi access point. connectAndSend and updateConfig first
 * join the given SSID when the phone is not already on a matching network. They then send the
 * parameters through a SocketCommandTask, whose outcome comes back to onSuccess or onFailure.
 * startPolling runs a 90-second countdown that reads the connected flag, set from outside through
 * setConnected, asks for a resend every 5 seconds and finally reports paired or failed. All
 * results go to the single ApConnectionListener, and release cancels the timer and frees the Wi-Fi
 * helper.
 */
package com.solvetec.gululu.service;

import android.content.Context;
import android.net.wifi.WifiInfo;

import com.solvetec.gululu.CLD_weapon.CountDownTimer2;
import com.solvetec.gululu.CLD_weapon.WifiHelper;
import com.solvetec.gululu.MyApplication;

import java.util.Map;

import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.SocketCommandTask;
import unnamed.StringUtils;

public class ApConnectionManager implements SocketCommandTask.CommandCallback {

    /**
     * Set only through setConnected; the polling ticks and the final timeout read it to choose
     * between paired and still waiting.
     */
    private boolean connected = false;
    private WifiHelper wifiConnector;
    private ApConnectionListener listener;
    private CountDownTimer2 countDown;
    private Context context;

    public ApConnectionManager(Context context) {
        wifiConnector = new WifiHelper(context);
        this.context = context;
    }

    /**
     * 轮询
     */
    public void startPolling() {
        Logger.logError("向服务器轮询，倒计时90s!");

        if (listener != null) {
            listener.onStart();
        }

        // Counts down 90,000 ms in 1,000 ms steps; each tick passes the remaining whole seconds,
        // so 65,000 ms becomes 65.
        countDown = new CountDownTimer2(90000, 1000) {
            @Override
            public void onTick(long l) {
                // The cast binds before the division, so (int) l is divided by 1000 in integer
                // math; for example, 60,999 becomes 60.
                int seconds = (int) l / 1000;
                Logger.logDebug("目前第" + seconds + "秒");
                ApConnectionManager.this.onPollTick(seconds);
            }

            @Override
            public void onFinish() {
                ApConnectionManager.this.onPollTimeout();
            }
        };

        countDown.start();
    }

    /**
     * 轮询过程中回调
     *
     * @param seconds 剩余秒,剩余了多少秒的倒计时
     */
    private void onPollTick(int seconds) {
        // When connected is seen, this tick reports paired and cancels the countdown.
        if (connected) {
            Logger.logDebug("配对成功");
            if (listener != null) {
                listener.onPaired();
            }
            countDown.cancel();
        } else {

            // 61 seconds left means about 29 seconds have passed. That tick reports the wait
            // timeout instead of a resend, while ticks such as 65 and 60 trigger onResend.
            if (seconds == 61) {
                if (listener != null) {
                    listener.onWaitTimeout();
                }
            }
            //每5秒检查一下是否需要重新发送数据
            else if (seconds % 5 == 0) {
                Logger.logDebug("每5秒发送一次的重新请求");
                if (listener != null) {
                    listener.onResend();
                }
            }
        }
    }


    private void onPollTimeout() {
        // Runs when the countdown ends; the flag is checked once more, so a connection set after
        // the last tick still counts as paired.
        if (connected) {
            Logger.logDebug("配对成功");
            if (listener != null) {
                listener.onPaired();
            }
        } else {
            Logger.logDebug("配对失败");
            if (listener != null) {
                listener.onPairFailed();
            }
        }
    }

    @Override

    public void onSuccess(Object obj) {
        Logger.logDebug("gululu交互完成");
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(Object obj) {
        Logger.logError("gululu交互未完成");
        if (obj != null) {
            Logger.logError(obj.toString());
        }
        if (listener != null) {
            listener.onFailed(obj);
        }
    }

    public void connectAndSend(final Map<String, String> params, String ssid) {
        // If the current SSID already passes StringUtils.isUnicodeEscape, the config is sent at
        // once; otherwise the helper joins ssid with an empty password and sends from its
        // callback.
        if (StringUtils.isUnicodeEscape(NetworkUtils.getWifiSsid(MyApplication.getInstance()))) {
            sendConfig(params);
        } else {

            Logger.logError("开始连接水杯AP ---" + wifiConnector.connect(ssid, "", new WifiHelper.ConnectListener() {
                @Override
                public void onConnected(WifiInfo wifiInfo) {
                    // The joined network is checked with the same test; a different SSID is turned
                    // into a failure through onFailure, which reaches listener.onFailed.
                    if (StringUtils.isUnicodeEscape(wifiInfo.getSSID())) {
                        sendConfig(params);
                    } else {
                        onFailure("app can not connect to ap");
                    }
                }
            }));
        }
    }

    public void sendConfig(Map<String, String> params) {
        Logger.logDebug("连接水杯中...");

        SocketCommandTask client = new SocketCommandTask(context, this);
        client.setParams(params);
        // Each call creates a new task; the command list "1","2","3","0" differs from the list
        // used by sendUpdate.
        client.execute(new String[]{"1", "2", "3", "0"});
    }

    public void updateConfig(final Map<String, String> params, String ssid) {

        Logger.logDebug("begin update; current ssid is: " + NetworkUtils.getWifiSsid(MyApplication.getInstance()));
        if (StringUtils.isUnicodeEscape(NetworkUtils.getWifiSsid(MyApplication.getInstance()))) {
            sendUpdate(params);
        } else {
            Logger.logDebug("开始连接水杯AP ---" + wifiConnector.connect(ssid, "", new WifiHelper.ConnectListener() {
                @Override
                public void onConnected(WifiInfo wifiInfo) {
                    // Unlike connectAndSend, the joined SSID is not checked again before sending.
                    sendUpdate(params);
                }
            }));
        }
    }

    public void sendUpdate(Map<String, String> params) {

        SocketCommandTask client = new SocketCommandTask(context, this);
        client.setParams(params);
        client.execute(new String[]{"1", "2", "0"});
    }

    public void setListener(ApConnectionListener listener) {
        this.listener = listener;
    }

    public void reconnectNetwork(String ssid, String password, boolean needPoll) {
        WifiHelper.ConnectListener connectCallback;
        // With polling, the countdown starts before the reconnect and a successful join asks the
        // listener to resend; without polling, the join result is ignored.
        if (needPoll) {
            startPolling();
            connectCallback = new WifiHelper.ConnectListener() {
                @Override
                public void onConnected(WifiInfo wifiInfo) {
                    if (listener != null) {
                        listener.onResend();
                    }
                }
            };
        } else {
            connectCallback = new WifiHelper.ConnectListener() {
                @Override
                public void onConnected(WifiInfo wifiInfo) {

                }
            };
        }
        Logger.logDebug("开始重新连接网络 --- " + wifiConnector.connect(ssid, password, connectCallback));
    }

    public void stopMonitoring() {
        if (wifiConnector != null) {
            wifiConnector.stop();
        }
    }


    public void reconnect(String ssid, String password) {
        Logger.logDebug("开始重新连接网络 --- " + wifiConnector.connect(ssid, password, null));
    }

    /**
     * Both references are nulled, so a second release call skips the cancel and the helper
     * release.
     */
    public void release() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        if (wifiConnector != null) {
            wifiConnector.release();
            wifiConnector = null;
        }
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public interface ApConnectionListener {

        void onStart();

        void onWaitTimeout();

        void onResend();

        void onPaired();

        void onPairFailed();

        void onSuccess();

        void onFailed(Object obj);

    }
}
