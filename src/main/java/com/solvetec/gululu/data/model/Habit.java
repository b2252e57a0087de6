package com.solvetec.gululu.data.model;

/**
 * A child's habit score and when it was updated.
 */
public class Habit {

    private Integer score;
    private String update_time;

    public Integer getScore() {
        return score;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
