/*
 * Holds one cup record for the xUtils "Cup" table as a plain bean with only getters, setters and
 * toString. Each cup is tied to a child through x_child_sn, the same serial that keys the child
 * table.
 */
package com.solvetec.gululu.database;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Cup")
public class Cup {

    /**
     * Primary key that is not generated, so it must be set before the row is saved.
     */
    @Column(name = "x_cup_id", isId = true, autoGen = false)
    private String x_cup_id;
    @Column(name = "cup_hw_sn")
    private String cup_hw_sn;
    @Column(name = "cup_hw_model")
    private String cup_hw_model;
    @Column(name = "cup_hw_color")
    private String cup_hw_color;
    @Column(name = "cup_created_date")
    private String cup_created_date;
    @Column(name = "last_upload_date")
    private String last_upload_date;
    /**
     * Holds a child serial rather than an object reference, and nothing here checks that the child
     * exists.
     */
    @Column(name = "x_child_sn")
    private String x_child_sn;
    /**
     * The column is named cup_wifi_ssid, while the field and its accessors use ssid.
     */
    @Column(name = "cup_wifi_ssid")
    private String ssid;

    public Cup() {
        super();
    }

    public String getX_cup_id() {
        return x_cup_id;
    }

    public void setX_cup_id(String x_cup_id) {
        this.x_cup_id = x_cup_id;
    }

    public String getCup_hw_sn() {
        return cup_hw_sn;
    }

    public void setCup_hw_sn(String cup_hw_sn) {
        this.cup_hw_sn = cup_hw_sn;
    }

    public String getCup_hw_model() {
        return cup_hw_model;
    }

    public void setCup_hw_model(String cup_hw_model) {
        this.cup_hw_model = cup_hw_model;
    }

    public String getCup_hw_color() {
        return cup_hw_color;
    }

    public void setCup_hw_color(String cup_hw_color) {
        this.cup_hw_color = cup_hw_color;
    }

    public String getCup_created_date() {
        return cup_created_date;
    }

    public void setCup_created_date(String cup_created_date) {
        this.cup_created_date = cup_created_date;
    }

    public String getLast_upload_date() {
        return last_upload_date;
    }

    public void setLast_upload_date(String last_upload_date) {
        this.last_upload_date = last_upload_date;
    }

    public String getX_child_sn() {
        return x_child_sn;
    }

    public void setX_child_sn(String x_child_sn) {
        this.x_child_sn = x_child_sn;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }

    @Override
    public String toString() {
        return "Cup{" +
                "x_cup_id='" + x_cup_id + '\'' +
                ", cup_hw_sn='" + cup_hw_sn + '\'' +
                ", cup_hw_model='" + cup_hw_model + '\'' +
                ", cup_hw_color='" + cup_hw_color + '\'' +
                ", cup_created_date='" + cup_created_date + '\'' +
                ", last_upload_date='" + last_upload_date + '\'' +
                ", x_child_sn='" + x_child_sn + '\'' +
                ", ssid='" + ssid + '\'' +
                '}';
    }
}
