/*
 * Loads the current cup's connection info and turns it into a status value and readable texts for
 * WifiInfoStatusView. loadConnectInfo first shows the info cached by childManager, then queries
 * fresh info; on an "OK" reply it caches that info's string form and refreshes the view.
 * connectInfo and status are shared state: computeStatus sets status, which getStatusText reads
 * later, and getDisconnectText measures connectInfo against the adjusted current time.
 */
package com.solvetec.gululu.modules.settings.WifiInfo.fragment;

import android.text.TextUtils;

import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.CupConnectInfoResponse;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.Callbacks;
import unnamed.DataManager;
import unnamed.DateUtils;

public class WifiInfoStatusPresenter extends ChildPortraitPresenter<WifiInfoStatusView> {
    private CupConnectInfoResponse connectInfo;
    public WifiInfoStatusPresenter(DataManager cupComponent) {
        super(cupComponent);
    }

    public void loadConnectInfo(){
        // With no current cup, nothing is queried and the view is not updated.
        if (childManager.getCurrentCup() != null) {
            final String cupId = childManager.getCurrentCup().getX_cup_id();
            String token = childManager.getToken();
            // Cached info is shown before the network query, so the screen gets a status at once.
            // If parsing throws, connectInfo and the view stay as they were.
            parseConnectInfo(cupId);
            childManager.queryCupConnect(cupId, token, new Callbacks.Callback<CupConnectInfoResponse>() {
                @Override
                public void onSuccess(CupConnectInfoResponse data) {
                    // Replies whose status is not "OK" are dropped, with no cache write and no
                    // view update.
                    if (TextUtils.equals(data.getStatus(), "OK")) {
                        connectInfo = data;
                        childManager.setCupConnectInfo(cupId, connectInfo .toString());
                        updateView();
                    }
                }

                @Override
                public void onError(String msg) {
                    getView().showMessage(msg);
                }
            });
        }
    }

    private void parseConnectInfo(String cupid) {
        String json = childManager.getCupConnectInfo(cupid);
        try {
            connectInfo = CupConnectInfoResponse.toBean(json);
            updateView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void updateView() {
        try {
            // If computeStatus throws, for instance because connectInfo is still null, the image
            // falls back to STATUS_NORMAL and the stored status is left unchanged.
            getView().showStatus(computeStatus());
        } catch (Exception ex) {
            ex.printStackTrace();
            getView().showStatus(WifiInfoStatusFragment.STATUS_NORMAL);
        }
    }

    private int status;
    /**
     * The thresholds in seconds are 60, 3600, 7200, 86400 and 172800, all used by formatDuration.
     */
    private long minuteSeconds=1*60;
    private long hourSeconds=minuteSeconds*60;
    private long twoHourSeconds=hourSeconds*2;
    private long daySeconds=hourSeconds*24;
    private long twoDaySeconds=daySeconds*2;

    /**
     * Stores its result in the status field as well, so that getStatusText can read it.
     */
    private int computeStatus() throws Exception {
        int status = WifiInfoStatusFragment.STATUS_NORMAL;
        if (connectInfo.isDisConnectOverTime(nowSeconds())) {
            status = WifiInfoStatusFragment.STATUS_OVER_TIME;
            this.status=WifiInfoStatusFragment.STATUS_OVER_TIME;
        } else {
            this.status=WifiInfoStatusFragment.STATUS_NORMAL;
        }
        return status;
    }

    private long nowSeconds() {
        return DateUtils.getNowAdjusted().getTime() / 1000;
    }

    public String getDisconnectText() {
        long disConnectSeconds = 0;
        try {
            // If this throws, the duration stays 0 and is formatted as one_min_ago.
            disConnectSeconds = connectInfo.getDisConnectTime(nowSeconds());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatDuration(disConnectSeconds);
    }

    /**
     * Integer division truncates. For example, 119 s gives 1 followed by mins_ago, 5400 s is below
     * 7200 and gives one_hour_ago, 10800 s gives 3 followed by hrs_ago, and 259200 s gives 3
     * followed by days_ago.
     */
    public String formatDuration(long disConnectSeconds) {
        String text = "";
        if (disConnectSeconds < minuteSeconds) {
            text = getStringRes(R.string.one_min_ago);
        } else if (disConnectSeconds < hourSeconds) {
            text = disConnectSeconds / minuteSeconds + getStringRes(R.string.mins_ago);
        } else if (disConnectSeconds < twoHourSeconds) {
            text = getStringRes(R.string.one_hour_ago);
        } else if (disConnectSeconds < daySeconds) {
            text = disConnectSeconds / hourSeconds + getStringRes(R.string.hrs_ago);
        } else if (disConnectSeconds < twoDaySeconds) {
            text = getStringRes(R.string.one_day_ago);
        } else {
            text = disConnectSeconds / daySeconds + getStringRes(R.string.days_ago);
        }
        return text;
    }

    public String getStatusText() {
        String text = "";
        if (status == WifiInfoStatusFragment.STATUS_NORMAL) {
            text+=getStringRes(R.string.connect_normal_info);
        } else {
            text+=getStringRes(R.string.connect_over_time_info);
        }
        return text;
    }

    public String getStringRes(int resId) {
        // Resolves strings through the attached view's host activity.
        return getView().getHostActivity().getString(resId);
    }
}
