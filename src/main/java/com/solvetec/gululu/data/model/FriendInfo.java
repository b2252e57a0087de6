/*
 * Holds a friend record (nickname, birthday, child serial, a Profile, a Pet and a Habit) and turns
 * it into the Child and Pet types of the database package. getChild copies the basic fields,
 * portrait URLs and habit score into a Child and flags it as an update. getPet stamps the held Pet
 * with a serial, an active status and a converted update time.
 */
package com.solvetec.gululu.data.model;

import android.text.TextUtils;

import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Pet;

import java.util.List;

import unnamed.DateUtils;

public class FriendInfo {

    private String nickname;
    private String birthday;
    private String x_child_sn;
    private Profile profile;
    private Pet pet;
    private Habit habit;

    public String getX_child_sn() {
        return x_child_sn;
    }

    public void setX_child_sn(String x_child_sn) {
        this.x_child_sn = x_child_sn;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Habit getHabit() {
        return habit;
    }

    public void setHabit(Habit habit) {
        this.habit = habit;
    }

    public Pet getPet() {
        return pet;
    }

    public void setPet(Pet pet) {
        this.pet = pet;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }


    /**
     * Fills the given Child, or a new one when bean is null, and returns it. Fields not set below
     * keep whatever values bean already had.
     */
    public Child getChild(Child bean) {
        if (bean == null) {
            bean = new Child();
        }

        bean.setX_child_sn(x_child_sn);
        bean.setNickname(nickname);
        bean.setBirthday(birthday);

        bean.setIsNewFriend(false);
        bean.setNewFriendLabelTime(DateUtils.formatNow());

        //标记是更新
        bean.setUpdate(true);


        if (profile != null) {
            List<PortraitsInfo> files = profile.getFiles();

            // Portraits are copied only when at least three files exist, taking the first three in
            // order. With two or fewer files, the portrait URLs stay as they were.
            if (files != null && files.size() >= 3) {
                bean.setPortraitX1Url(files.get(0).getUrl());
                bean.setPortraitX2Url(files.get(1).getUrl());
                bean.setPortraitX3Url(files.get(2).getUrl());
            }

            String updateTime = DateUtils.getDateOrNull(profile.getUpdated_time());
            if (!TextUtils.isEmpty(updateTime)) {
                bean.setPortrait_update_time(updateTime);
            }
        }


        if (habit != null) {
            bean.setHabitScore(habit.getScore());

            String updateTime = DateUtils.getDateOrNull(habit.getUpdate_time());
            if (!TextUtils.isEmpty(updateTime)) {
                bean.setHabitScore_update_time(updateTime);
            }
        } else {
            // A missing habit resets the score to 0 rather than keeping an older value.
            bean.setHabitScore(0);
        }


        return bean;
    }

    /**
     * Returns null when there is no pet. Otherwise it returns the held Pet itself, not a copy,
     * after overwriting its serial and status.
     */
    public Pet getPet(String x_child_sn) {
        Pet bean = null;
        if (pet == null) {
            return bean;
        }
        bean = pet;
        bean.setX_child_sn(x_child_sn);
        bean.setPet_status("ACTIVE");

        // The literal "None" is kept as is. Any other time is replaced by its converted form,
        // unless that form is null or empty.
        if (!TextUtils.equals(bean.getUpdate_time(), "None")) {
            String updateTime = DateUtils.getDateOrNull(bean.getUpdate_time());
            if (!TextUtils.isEmpty(updateTime)) {
                bean.setUpdate_time(updateTime);
            }
        }


        return bean;
    }

}
