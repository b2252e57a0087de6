/*
 * Moves Wi-Fi setup values to and from the shared DataManager and submits them through
 * postTimeZone, together with the current time and the default time zone name. The view is touched
 * only to show an error message when the submission fails.
 */
package com.solvetec.gululu.modules.cup;

import com.solvetec.gululu.data.bean.response.BaseResponse;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.Callbacks;
import unnamed.DataManager;
import unnamed.DateUtils;

public class WifiConfigPresenter extends ChildPortraitPresenter<WifiConfigView> {

    public WifiConfigPresenter(DataManager childManager) {
        super(childManager);
    }

    public String getWifiSsid() {
        return childManager.getToken();
    }

    public String getWifiPassword() {
        return childManager.getSelectedChild();
    }

    public String getDeviceId() {
        return childManager.getSsid();
    }

    public void setWifiSsid(String ssid) {
        childManager.setSsid(ssid);
    }

    public void setWifiPassword(String password) {
        childManager.setWifiPassword(password);
    }

    public void setDeviceId(String deviceId) {
        childManager.setWifiSecureType(deviceId);
    }

    /**
     * The first three arguments are read through this class's getters at call time, so they carry
     * the DataManager's token, selected child and SSID in that order. They are followed by
     * DateUtils' formatted current time and default time zone name.
     */
    public void submitWifiConfig(){
        childManager.postTimeZone(getWifiSsid(),
                getWifiPassword(),
                getDeviceId(),
                DateUtils.formatNow(),
                DateUtils.getDefaultTimeZoneName(),
                new Callbacks.Callback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {

                    }

                    @Override
                    public void onError(String errorMessage) {
                        // The error text from the DataManager callback is shown unchanged through
                        // MessageView.
                        getView().showMessage(errorMessage);
                    }
                });
    }
}
