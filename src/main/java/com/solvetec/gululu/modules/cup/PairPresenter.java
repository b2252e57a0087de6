/*
 * Pairs a cup with the selected child through the data manager and reports the outcome to
 * PairView. Successful results are stored through PairResultHandler, and failures are parsed and
 * classified before the matching view callback runs. The logging methods write plain-text entries
 * for the search, connect and pair-result steps through FileUtils.saveCupMatch, recording only the
 * Wi-Fi password's length. After a pair result is logged, the pairing log upload is triggered.
 */
package com.solvetec.gululu.modules.cup;

import android.text.TextUtils;

import com.solvetec.gululu.data.bean.response.PairResponse;
import com.solvetec.gululu.modules.ChildPortraitPresenter;
import com.solvetec.gululu.modules.splash.LaunchPresenter;
import com.google.gson.Gson;

import java.util.ArrayList;

import unnamed.Callbacks;
import unnamed.DataManager;
import unnamed.DateUtils;
import unnamed.FileUtils;

public class PairPresenter extends ChildPortraitPresenter<PairView> {

    public PairPresenter(DataManager repository) {
        super(repository);
    }

    public void pairCup(String cupSn) {
        String token = childManager.getToken();
        // The child serial is read before the asynchronous call, so the saved result refers to the
        // child selected when pairing started.
        final String childSn = childManager.getSelectedChild();
        // The handler is a singleton, so it keeps the data manager passed on its first creation.
        final PairResultHandler h = PairResultHandler.getInstance(childManager);
        childManager.pairCup(token, childSn, cupSn, new Callbacks.Callback<PairResponse>() {
            @Override
            public void onSuccess(PairResponse response) {
                h.savePairResult(response, childSn);
                getView().onPairSucceeded();
            }

            @Override
            public void onError(String errorJson) {
                // This exact error string goes straight to onUnknownError without being parsed as
                // JSON.
                if (TextUtils.equals("errorcode1", errorJson)) {
                    getView().onUnknownError();
                } else {
                    PairResponse pairResponse = new Gson().fromJson(errorJson, PairResponse.class);
                    // Only classifications 2 and 3 reach the view; 0, and 1 (error C-007 or a null
                    // parse result), produce no callback.
                    switch (h.classifyPairResponse(pairResponse)) {
                        case 2:
                            getView().onCupNotFound();
                            break;
                        case 3:
                            getView().onPairFailed();
                            break;
                    }
                }
            }
        });
    }

    public String getChildSn() {
        return childManager.getSelectedChild();
    }

    public String getWifiSsid() {
        return childManager.getSsid();
    }

    public String getWifiPassword() {
        return childManager.getWifiPassword();
    }

    public void logConnectInfo(String cupSsid, String childSn, String type, String message) {
        String wifiSsid = childManager.getSsid();
        String pwd = childManager.getWifiPassword();
        StringBuilder b = new StringBuilder();
        b.append("\n").append(DateUtils.getUtcNow()).append("[connect]\n").append("wifi_ssid:").append(wifiSsid).append("\n");
        // Only the length is logged, 0 when no password is stored; for example "secret12" is
        // written as 8.
        b.append("password:").append(pwd == null ? 0 : pwd.length()).append("\n");
        b.append("x_child_sn:").append(childSn).append("\n");
        b.append("cup_ssid:").append(cupSsid).append("\n");
        b.append("type:").append(type).append("\n");
        b.append("message:").append(message).append("\n");
        FileUtils.saveCupMatch(b.toString());
    }

    public void logPairResult(String result, String childSn, CupActionType actionType) {
        // Update runs write no pair-result entry and trigger no upload.
        if (CupActionType.UPDATE == actionType) {
            return;
        }
        StringBuilder b = new StringBuilder();
        b.append("\n").append(DateUtils.getUtcNow()).append("[pair_result]\n").append("x_child_sn:").append(childSn).append("\n");
        b.append("result:").append(result).append("\n");
        b.append("[\"");
        b.append(buildResultMessage(actionType, result));
        // The adjusted current time is written in whole seconds, the millisecond value divided by
        // 1000.
        b.append("\":\"").append(DateUtils.getNowAdjusted().getTime() / 1000);
        b.append("\"]").append("\n=================================");
        FileUtils.saveCupMatch(b.toString());

        // Upload starts after the entry is saved, so it includes this result.
        new LaunchPresenter(childManager).uploadPairingLog();
    }

    private String buildResultMessage(CupActionType actionType, String result) {
        // Upper-casing makes "success" and "Success" match too; for example "success" with a
        // non-update action yields "Pair_OK", anything else "Pair_Failed".
        result = result.toUpperCase();
        String message;
        switch (actionType) {
            case UPDATE:
                message = "SUCCESS".equals(result) ? "Update_OK" : "Update_Failed";
                break;
            default:
                message = "SUCCESS".equals(result) ? "Pair_OK" : "Pair_Failed";
                break;
        }
        return message;
    }

    public void logSearchResult(ArrayList<String> ssidList, String message) {
        String wifiSsid = childManager.getSsid();
        String pwd = childManager.getWifiPassword();
        StringBuilder b = new StringBuilder();
        b.append("=================================\n").append(DateUtils.getUtcNow()).append("[search]\n").append("wifi_ssid:").append(wifiSsid).append("\n");
        b.append("password:").append(pwd == null ? 0 : pwd.length()).append("\n");
        // The list is written using ArrayList.toString, for example [a, b].
        b.append("cup_ssidlist:").append(ssidList.toString()).append("\n");
        b.append("message:").append(message).append("\n");
        FileUtils.saveCupMatch(b.toString());
    }

    public void markSetupStarted() {
        // Only moves the tutorial flag from 0 to 1; any other stored value is left as it is.
        if (childManager.getTutorialShow() == 0) {
            childManager.setTutorialShow(1);
        }
    }
}
