/*
 * Holds child data as plain fields (nickname, weight in two forms, gender, dates, unit, control
 * type, a water rate, a recommended amount and two flags), each with a getter and setter. Values
 * are stored and returned as given, with no checks or conversions.
 */
package com.solvetec.gululu.data.model;

public class G_Child{

    private String nickname;
    /**
     * Weight is a String, as is weight_lbs; nothing here converts between them or checks them
     * against unit.
     */
    private String weight;
    private String gender;
    private String created_date;

    /**
     * The boxed Float and Integer fields stay null when absent, unlike the two booleans below.
     */
    private Float current_water_rate;

    private Integer recommend_water;

    /**
     * Primitive flags read false when never set, so an unset value cannot be told apart from
     * false.
     */
    private boolean has_pet;
    private boolean has_cup;

    private String unit;
    private String weight_lbs;
    private String control_type;
    private String x_child_sn;
    /**
     * Birthday is kept as a String with no format check.
     */
    private String birthday;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public String getX_child_sn() {
        return x_child_sn;
    }

    public void setX_child_sn(String x_child_sn) {
        this.x_child_sn = x_child_sn;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getControl_type() {
        return control_type;
    }

    public void setControl_type(String control_type) {
        this.control_type = control_type;
    }

    /**
     * The boolean getters use the is- prefix, giving isHas_cup and isHas_pet.
     */
    public boolean isHas_cup() {
        return has_cup;
    }

    public void setHas_cup(boolean has_cup) {
        this.has_cup = has_cup;
    }

    public boolean isHas_pet() {
        return has_pet;
    }

    public void setHas_pet(boolean has_pet) {
        this.has_pet = has_pet;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }


    public Integer getRecommend_water() {
        return recommend_water;
    }

    public void setRecommend_water(Integer recommend_water) {
        this.recommend_water = recommend_water;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getWeight_lbs() {
        return weight_lbs;
    }

    public void setWeight_lbs(String weight_lbs) {
        this.weight_lbs = weight_lbs;
    }

    public Float getCurrent_water_rate() {
        return current_water_rate;
    }

    public void setCurrent_water_rate(Float current_water_rate) {
        this.current_water_rate = current_water_rate;
    }

}
