/*
 * Persists one child's school and sleep schedule as a single xUtils table row, storing each clock
 * time as separate hour and minute Integer columns beside two enable flags and three id strings.
 * The bulk setters setSchoolMode and setSleepMode write a whole group of time fields at once,
 * while the single-field setters change one value each. toString renders every field except
 * x_child_sn, for logging.
 */
package com.solvetec.gululu.database;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The table and column name strings are what xUtils maps to the stored schema, so renaming one
 * changes the database column it refers to, not just the Java field.
 */
@Table(name = "Schedule")
public class Schedule {

    /**
     * x_child_sn is the primary key (isId) and declared NOT NULL, so each child serial identifies
     * at most one Schedule row, and it must be set before the object is saved.
     */
    @Column(name = "x_child_sn", isId = true, property = "NOT NULL")
    private String x_child_sn;
    /**
     * These id strings are stored beside the mode flags, but nothing in this class links them to
     * the time fields.
     */
    @Column(name = "sleep_mode_id")
    private String sleep_mode_id;

    @Column(name = "school_am_id")
    private String school_am_id;

    @Column(name = "school_pm_id")
    private String school_pm_id;

    /**
     * The flags are primitive booleans, so a newly built Schedule starts with both modes false,
     * unlike the Integer time fields, which start as null.
     */
    @Column(name = "school_mode_enable")
    private boolean school_mode_enable;

    @Column(name = "sleep_mode_enable")
    private boolean sleep_mode_enable;

    /**
     * Each time is split into an hour and a minute Integer, with no range checks here, so callers
     * must keep the values valid themselves; for example, a bedtime of 21:30 is stored as
     * bedtime_Hour 21 and bedtime_Minute 30.
     */
    @Column(name = "bedtime_Hour")
    private Integer bedtime_Hour;
    @Column(name = "bedtime_Minute")
    private Integer bedtime_Minute;
    @Column(name = "wakeupTime_Hour")
    private Integer wakeupTime_Hour;
    @Column(name = "wakeupTime_Minute")
    private Integer wakeupTime_Minute;
    /**
     * The school day has a morning and an afternoon period, each with a start and an end hour and
     * minute, making eight columns in all.
     */
    @Column(name = "schoolTime_Start_AM_Hour")
    private Integer schoolTime_Start_AM_Hour;
    @Column(name = "schoolTime_Start_AM_Minute")
    private Integer schoolTime_Start_AM_Minute;
    @Column(name = "schoolTime_End_AM_Hour")
    private Integer schoolTime_End_AM_Hour;
    @Column(name = "schoolTime_End_AM_Minute")
    private Integer schoolTime_End_AM_Minute;
    @Column(name = "schoolTime_Start_PM_Hour")
    private Integer schoolTime_Start_PM_Hour;
    @Column(name = "schoolTime_Start_PM_Minute")
    private Integer schoolTime_Start_PM_Minute;
    @Column(name = "schoolTime_End_PM_Hour")
    private Integer schoolTime_End_PM_Hour;
    @Column(name = "schoolTime_End_PM_Minute")
    private Integer schoolTime_End_PM_Minute;

    public String getSleep_mode_id() {
        return sleep_mode_id;
    }

    public void setSleep_mode_id(String sleep_mode_id) {
        this.sleep_mode_id = sleep_mode_id;
    }

    public String getSchool_am_id() {
        return school_am_id;
    }

    public void setSchool_am_id(String school_am_id) {
        this.school_am_id = school_am_id;
    }

    public String getSchool_pm_id() {
        return school_pm_id;
    }

    public void setSchool_pm_id(String school_pm_id) {
        this.school_pm_id = school_pm_id;
    }

    public boolean isSchool_mode_enable() {
        return school_mode_enable;
    }

    public void setSchool_mode_enable(boolean school_mode_enable) {
        this.school_mode_enable = school_mode_enable;
    }

    public boolean isSleep_mode_enable() {
        return sleep_mode_enable;
    }

    public void setSleep_mode_enable(boolean sleep_mode_enable) {
        this.sleep_mode_enable = sleep_mode_enable;
    }

    public String getX_child_sn() {
        return x_child_sn;
    }

    public void setX_child_sn(String x_child_sn) {
        this.x_child_sn = x_child_sn;
    }

    /**
     * Getters return the boxed Integer as stored, so a time never set comes back null, and
     * unboxing it into an int throws NullPointerException.
     */
    public Integer getBedtime_Hour() {
        return bedtime_Hour;
    }

    public void setBedtime_Hour(Integer bedtime_Hour) {
        this.bedtime_Hour = bedtime_Hour;
    }

    public Integer getBedtime_Minute() {
        return bedtime_Minute;
    }

    public void setBedtime_Minute(Integer bedtime_Minute) {
        this.bedtime_Minute = bedtime_Minute;
    }

    public Integer getWakeupTime_Hour() {
        return wakeupTime_Hour;
    }

    public void setWakeupTime_Hour(Integer wakeupTime_Hour) {
        this.wakeupTime_Hour = wakeupTime_Hour;
    }

    public Integer getWakeupTime_Minute() {
        return wakeupTime_Minute;
    }

    public void setWakeupTime_Minute(Integer wakeupTime_Minute) {
        this.wakeupTime_Minute = wakeupTime_Minute;
    }

    public Integer getSchoolTime_Start_AM_Hour() {
        return schoolTime_Start_AM_Hour;
    }

    public void setSchoolTime_Start_AM_Hour(Integer schoolTime_Start_AM_Hour) {
        this.schoolTime_Start_AM_Hour = schoolTime_Start_AM_Hour;
    }

    public Integer getSchoolTime_Start_AM_Minute() {
        return schoolTime_Start_AM_Minute;
    }

    public void setSchoolTime_Start_AM_Minute(Integer schoolTime_Start_AM_Minute) {
        this.schoolTime_Start_AM_Minute = schoolTime_Start_AM_Minute;
    }

    public Integer getSchoolTime_End_AM_Hour() {
        return schoolTime_End_AM_Hour;
    }

    public void setSchoolTime_End_AM_Hour(Integer schoolTime_End_AM_Hour) {
        this.schoolTime_End_AM_Hour = schoolTime_End_AM_Hour;
    }

    public Integer getSchoolTime_End_AM_Minute() {
        return schoolTime_End_AM_Minute;
    }

    public void setSchoolTime_End_AM_Minute(Integer schoolTime_End_AM_Minute) {
        this.schoolTime_End_AM_Minute = schoolTime_End_AM_Minute;
    }

    public Integer getSchoolTime_Start_PM_Hour() {
        return schoolTime_Start_PM_Hour;
    }

    public void setSchoolTime_Start_PM_Hour(Integer schoolTime_Start_PM_Hour) {
        this.schoolTime_Start_PM_Hour = schoolTime_Start_PM_Hour;
    }

    public Integer getSchoolTime_Start_PM_Minute() {
        return schoolTime_Start_PM_Minute;
    }

    public void setSchoolTime_Start_PM_Minute(Integer schoolTime_Start_PM_Minute) {
        this.schoolTime_Start_PM_Minute = schoolTime_Start_PM_Minute;
    }

    public Integer getSchoolTime_End_PM_Hour() {
        return schoolTime_End_PM_Hour;
    }

    public void setSchoolTime_End_PM_Hour(Integer schoolTime_End_PM_Hour) {
        this.schoolTime_End_PM_Hour = schoolTime_End_PM_Hour;
    }

    public Integer getSchoolTime_End_PM_Minute() {
        return schoolTime_End_PM_Minute;
    }

    public void setSchoolTime_End_PM_Minute(Integer schoolTime_End_PM_Minute) {
        this.schoolTime_End_PM_Minute = schoolTime_End_PM_Minute;
    }

    /**
     * Sets all eight school-period fields in parameter order: AM start, AM end, PM start, PM end,
     * each as hour then minute. For example, setSchoolMode(8, 0, 11, 30, 13, 0, 16, 0) gives 08:00
     * to 11:30 and 13:00 to 16:00. school_mode_enable and the ids are left unchanged.
     */
    public void setSchoolMode(Integer schoolTime_Start_AM_Hour, Integer schoolTime_Start_AM_Minute,
                              Integer schoolTime_End_AM_Hour, Integer schoolTime_End_AM_Minute, Integer schoolTime_Start_PM_Hour,
                              Integer schoolTime_Start_PM_Minute, Integer schoolTime_End_PM_Hour, Integer schoolTime_End_PM_Minute) {
        this.schoolTime_Start_AM_Hour = schoolTime_Start_AM_Hour;
        this.schoolTime_Start_AM_Minute = schoolTime_Start_AM_Minute;
        this.schoolTime_End_AM_Hour = schoolTime_End_AM_Hour;
        this.schoolTime_End_AM_Minute = schoolTime_End_AM_Minute;
        this.schoolTime_Start_PM_Hour = schoolTime_Start_PM_Hour;
        this.schoolTime_Start_PM_Minute = schoolTime_Start_PM_Minute;
        this.schoolTime_End_PM_Hour = schoolTime_End_PM_Hour;
        this.schoolTime_End_PM_Minute = schoolTime_End_PM_Minute;
    }

    /**
     * Sets bedtime and wake-up hour and minute together; for example, setSleepMode(21, 0, 7, 0)
     * gives bedtime 21:00 and wake-up 07:00. sleep_mode_enable and sleep_mode_id are left
     * unchanged.
     */
    public void setSleepMode(Integer bedtime_Hour, Integer bedtime_Minute, Integer wakeupTime_Hour, Integer wakeupTime_Minute) {
        this.bedtime_Hour = bedtime_Hour;
        this.bedtime_Minute = bedtime_Minute;
        this.wakeupTime_Hour = wakeupTime_Hour;
        this.wakeupTime_Minute = wakeupTime_Minute;
    }

    @Override
    public String toString() {
        // The ids, flags and sleep times are wrapped in quotes but the school times are not, and a
        // null Integer prints as the text null.
        return "Schedule{" +
                "sleep_mode_id='" + sleep_mode_id + '\'' +
                ",school_am_id='" + school_am_id + '\'' +
                ",school_pm_id='" + school_pm_id + '\'' +
                ",school_mode_enable='" + school_mode_enable + '\'' +
                ", sleep_mode_enable='" + sleep_mode_enable + '\'' +
                ", bedtime_Hour='" + bedtime_Hour + '\'' +
                ", bedtime_Minute='" + bedtime_Minute + '\'' +
                ", wakeupTime_Hour='" + wakeupTime_Hour + '\'' +
                ", wakeupTime_Minute='" + wakeupTime_Minute + '\'' +
                ", schoolTime_Start_AM_Hour=" + schoolTime_Start_AM_Hour +
                ", schoolTime_Start_AM_Minute=" + schoolTime_Start_AM_Minute +
                ", schoolTime_End_AM_Hour=" + schoolTime_End_AM_Hour +
                ", schoolTime_End_AM_Minute=" + schoolTime_End_AM_Minute +
                ", schoolTime_Start_PM_Hour=" + schoolTime_Start_PM_Hour +
                ", schoolTime_Start_PM_Minute=" + schoolTime_Start_PM_Minute +
                ", schoolTime_End_PM_Hour=" + schoolTime_End_PM_Hour +
                ", schoolTime_End_PM_Minute=" + schoolTime_End_PM_Minute +
                '}';
    }
}
