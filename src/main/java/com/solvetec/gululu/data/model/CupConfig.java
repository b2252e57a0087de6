/*
 * Holds one schedule window as start and end hour and minute plus an enable flag, filled from JSON
 * by field name. Every field except type has a setter, so a config can be edited in place.
 */
package com.solvetec.gululu.data.model;

/**
 * One cup schedule config (type "sleep" or "school"); config_enable is "1" or "0".
 */
public class CupConfig {

    private String id;
    private String type;
    /**
     * Kept as a String, so compare it with "1" or "0" rather than treating it as a boolean.
     */
    private String config_enable;
    /**
     * The hour and minute fields are boxed, so they stay null when the JSON omits them. Passing
     * one to an int unboxes it and throws NullPointerException.
     */
    private Integer start_hour;
    private Integer start_min;
    private Integer end_hour;
    private Integer end_min;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getConfig_enable() {
        return config_enable;
    }

    public void setConfig_enable(String config_enable) {
        this.config_enable = config_enable;
    }

    public Integer getStart_hour() {
        return start_hour;
    }

    public void setStart_hour(Integer start_hour) {
        this.start_hour = start_hour;
    }

    public Integer getStart_min() {
        return start_min;
    }

    public void setStart_min(Integer start_min) {
        this.start_min = start_min;
    }

    public Integer getEnd_hour() {
        return end_hour;
    }

    public void setEnd_hour(Integer end_hour) {
        this.end_hour = end_hour;
    }

    public Integer getEnd_min() {
        return end_min;
    }

    public void setEnd_min(Integer end_min) {
        this.end_min = end_min;
    }
}
