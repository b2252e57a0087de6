/*
 * Holds three strings (a child serial, an ssid and a cup id) next to the BaseResponse fields, with
 * accessors and a toString that lists them.
 */
package com.solvetec.gululu.data.bean.response;

public class PairResponse extends BaseResponse {

    private String x_child_sn;
    private String ssid;
    /**
     * Every field is a String and starts null; toString prints null values as 'null' inside
     * quotes.
     */
    private String x_cup_id;

    public String getX_child_sn() {
        return x_child_sn;
    }

    public void setX_child_sn(String x_child_sn) {
        this.x_child_sn = x_child_sn;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getX_cup_id() {
        return x_cup_id;
    }

    public void setX_cup_id(String x_cup_id) {
        this.x_cup_id = x_cup_id;
    }

    @Override
    public String toString() {
        return "PairResponse{" +
                ", x_child_sn='" + x_child_sn + '\'' +
                ", ssid='" + ssid + '\'' +
                ", x_cup_id='" + x_cup_id + '\'' +
                '}';
    }
}
