package com.solvetec.gululu.data.model;

/**
 * Volume drunk on one day of the week (0 = Monday ... 6 = Sunday).
 */
public class DrinkWeek {

    private Integer day;
    private Integer vol;

    public Integer getDay() {
        return day;
    }

    public Integer getVol() {
        return vol;
    }
}
