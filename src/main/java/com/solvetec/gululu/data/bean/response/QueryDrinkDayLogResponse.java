/*
 * Holds a query type string, a child serial and a list of DrinkDay entries next to the
 * BaseResponse fields, with getters and setters only.
 */
package com.solvetec.gululu.data.bean.response;

import com.solvetec.gululu.data.model.DrinkDay;

import java.util.List;

public class QueryDrinkDayLogResponse extends BaseResponse {

    private String query_type;
    private String x_child_sn;
    /**
     * Only the DrinkDay element type separates this class from QueryDrinkWeekLogResponse; the list
     * is null until set.
     */
    private List<DrinkDay> drinking;

    public String getQuery_type() {
        return query_type;
    }

    public void setQuery_type(String query_type) {
        this.query_type = query_type;
    }

    public String getX_child_sn() {
        return x_child_sn;
    }

    public void setX_child_sn(String x_child_sn) {
        this.x_child_sn = x_child_sn;
    }

    public List<DrinkDay> getDrinking() {
        return drinking;
    }

    public void setDrinking(List<DrinkDay> drinking) {
        this.drinking = drinking;
    }

}
