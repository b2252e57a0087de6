/*
 * Holds five device values as strings, set one by one through setters and read back only as a
 * single display string built by toString.
 */
package com.solvetec.gululu.modules.other;

import android.text.TextUtils;

/**
 * This class specifies device info data model
 */
public class DeviceInfo {
    /**
     * No getters exist here, so toString is the only reader of these fields.
     */
    private String networkVersion;
    private String gameVersion;
    private String firmwareVersion;
    private String cupSn;
    private String drinkNum;

    public void setNetworkVersion(String networkVersion) {
        this.networkVersion = networkVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setCupSn(String cupSn) {
        this.cupSn = cupSn;
    }

    public void setDrinkNum(String drinkNum) {
        this.drinkNum = drinkNum;
    }

    @Override
    public String toString() {
        // Only network version, game version and cup serial decide the short form; firmware
        // version and drink count are printed as they are, so drinkNum left unset gives "... |
        // Drink_num: null".
        if (networkVersion == null || gameVersion == null || TextUtils.isEmpty(cupSn)) {
            return "Cup_sn: null | Drink_num: 0";
        } else {
            return "Network_version: " + networkVersion +
                    " | Game_version: " + gameVersion +
                    " | Firmware_version: " + firmwareVersion +
                    " | Cup_sn: " + cupSn +
                    " | Drink_num: " +drinkNum;
        }
    }
}
