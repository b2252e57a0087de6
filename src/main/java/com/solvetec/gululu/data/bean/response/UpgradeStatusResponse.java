/*
 * Holds a single upgrade status string next to the BaseResponse fields.
 */
package com.solvetec.gululu.data.bean.response;

public class UpgradeStatusResponse extends BaseResponse {

    private String upgrade_status;

    public String getUpgrade_status() {
        return upgrade_status;
    }

    public void setUpgrade_status(String upgrade_status) {
        this.upgrade_status = upgrade_status;
    }

    @Override
    public String toString() {
        // Unlike the other toString methods here, this one prints the value without quotes, so an
        // unset status shows as a bare null.
        return "UpgradeStatusResponse{" +
                "upgrade_status=" + upgrade_status +
                '}';
    }
}
