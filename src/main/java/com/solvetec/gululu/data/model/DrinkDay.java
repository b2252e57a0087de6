package com.solvetec.gululu.data.model;

/**
 * Volume drunk in one hour of the day.
 */
public class DrinkDay {

    private Integer hour;
    private Integer vol;

    public Integer getHour() {
        return hour;
    }

    public Integer getVol() {
        return vol;
    }
}
