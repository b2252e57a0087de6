/*
 * Carries a query date string, a child serial and a score next to the fields inherited from
 * BaseResponse, with plain accessors and a toString that lists the three fields.
 */
package com.solvetec.gululu.data.bean.response;

public class HabitScoreResponse extends BaseResponse {

    private String utc_query_date;
    private String x_child_sn;
    /**
     * The score is a boxed Integer, so it stays null when never set, and toString then prints it
     * as 'null' inside quotes.
     */
    private Integer score;

    public String getUtc_query_date() {
        return utc_query_date;
    }

    public void setUtc_query_date(String utc_query_date) {
        this.utc_query_date = utc_query_date;
    }

    public String getX_child_sn() {
        return x_child_sn;
    }

    public void setX_child_sn(String x_child_sn) {
        this.x_child_sn = x_child_sn;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return "HabitScoreResponse{" +
                "utc_query_date='" + utc_query_date + '\'' +
                ", x_child_sn='" + x_child_sn + '\'' +
                ", score='" + score + '\'' +
                '}';
    }
}
