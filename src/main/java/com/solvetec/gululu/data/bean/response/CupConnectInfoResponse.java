/*
 * Holds the last sync time and the allowed disconnect span as strings and parses them on demand to
 * judge how long the cup has been offline. It also writes itself to a one-line text form and reads
 * itself back from it.
 */
package com.solvetec.gululu.data.bean.response;

public class CupConnectInfoResponse extends BaseResponse {

    private String cup_connect_overtime;
    private String last_sync_time;

    public String getCup_connect_overtime() {
        return cup_connect_overtime;
    }

    public void setCup_connect_overtime(String cup_connect_overtime) {
        this.cup_connect_overtime = cup_connect_overtime;
    }

    public String getLast_sync_time() {
        return last_sync_time;
    }

    public void setLast_sync_time(String last_sync_time) {
        this.last_sync_time = last_sync_time;
    }

    /**
     * Both checks below rely on this difference, so currentTime must use last_sync_time's unit; a
     * null or non-numeric last_sync_time throws NumberFormatException.
     */
    public long getDisConnectTime(long currentTime) throws Exception {
        return currentTime - Long.parseLong(last_sync_time);
    }

    public boolean isDisConnectOverTime(long currentTime) throws Exception {
        return getDisConnectTime(currentTime) > Long.parseLong(cup_connect_overtime);
    }

    /**
     * 3*24*3600 = 259200 counts as three days only when the times are in seconds: a current time
     * of 1000000 with a last sync of 700000 gives 300000, which is over.
     */
    public boolean isOver3Days(long currentTime) throws Exception {
        return getDisConnectTime(currentTime) > 3*24*3600;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        String tag = "CupConnectInfoResponse";
        sb.append(tag).append("{cup_connect_overtime=").append(cup_connect_overtime);
        sb.append(",last_sync_time=").append(last_sync_time).append("}");
        return sb.toString();
    }

    /**
     * Reverses toString: "CupConnectInfoResponse{cup_connect_overtime=600,last_sync_time=1500}"
     * loses its tag and braces and is split at the comma, and the text after each "=" is taken,
     * giving 600 and 1500. The two fields must appear in that order.
     */
    public static CupConnectInfoResponse toBean(String msg) throws Exception{
        msg = msg.replace("CupConnectInfoResponse","");
        msg = msg.replaceAll("[{}]", "");
        String[] tmp = msg.split(",");
        String[] a = tmp[0].split("=");
        String cup_connect_overtime = a[1];

        a = tmp[1].split("=");
        String last_sync_time = a[1];

        CupConnectInfoResponse cupConnectInfoResponse = new CupConnectInfoResponse();
        cupConnectInfoResponse.setCup_connect_overtime(cup_connect_overtime);
        cupConnectInfoResponse.setLast_sync_time(last_sync_time);

        return cupConnectInfoResponse;
    }

}
