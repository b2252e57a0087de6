/*
 * Pairs a cup id with an upgrade status string. Both are set in the constructor and can be changed
 * later through the setters.
 */
package com.solvetec.gululu.data.model;

public class UpgradeStatusBean {
    private String x_cup_id;
    private String upgrade_status;

    public String getX_cup_id() {
        return x_cup_id;
    }

    public void setX_cup_id(String x_cup_id) {
        this.x_cup_id = x_cup_id;
    }

    public String getUpgrade_status() {
        return upgrade_status;
    }

    public void setUpgrade_status(String upgrade_status) {
        this.upgrade_status = upgrade_status;
    }

    /**
     * There is no no-argument constructor, so every instance must be created with both values
     * supplied.
     */
    public UpgradeStatusBean(String x_cup_id, String upgrade_status) {
        this.x_cup_id = x_cup_id;
        this.upgrade_status = upgrade_status;
    }

    @Override
    public String toString() {
        return "{" +
                "x_cup_id='" + x_cup_id + '\'' +
                ", upgrade_status='" + upgrade_status + '\'' +
                '}';
    }

}
