/*
 * Stores one pet row per pet_id in the Pet table, tied to a child by x_child_sn, with its model
 * name, status, level, depth and two reminder flags. The static helpers map a model string to
 * resources: getPetGifId gives an R.raw animation, getPetResId an R.mipmap image and
 * getUpgradePetResId the upgrade image. Each helper treats a model name with or without the 2
 * suffix the same, except DONNY, which matches only as DONNY2. Every helper returns -1 for an
 * unknown model, so callers must check the result before using it as a resource id.
 */
package com.solvetec.gululu.database;

import com.solvetec.gululu.R;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Pet")
public class Pet {

    @Column(name = "pet_id", isId = true)
    private String pet_id;
    @Column(name = "pet_model")
    private String pet_model;
    @Column(name = "pet_status")
    private String pet_status;
    @Column(name = "pet_created_date")
    private String pet_created_date;
    @Column(name = "pet_current_level")
    private Integer pet_current_level;
    @Column(name = "pet_current_depth")
    private Integer pet_current_depth;
    @Column(name = "update_time")
    private String update_time;
    @Column(name = "x_child_sn")
    private String x_child_sn;
    /**
     * The reminder flags start with grown_up_reminded true and new_pet_login_reminded false, and
     * the four-argument constructor sets them to those values again. The second flag is stored
     * under column new_pet_attend_reminded.
     */
    @Column(name = "grown_up_reminded")
    private boolean grown_up_reminded = true;
    @Column(name = "new_pet_attend_reminded")
    private boolean new_pet_login_reminded = false;

    public Pet() {
    }

    /**
     * pet_created_date, pet_current_level, pet_current_depth and update_time stay null until they
     * are set.
     */
    public Pet(String pet_id, String x_child_sn, String pet_model, String pet_status) {
        this.pet_id = pet_id;
        this.x_child_sn = x_child_sn;
        this.pet_model = pet_model;
        this.pet_status = pet_status;
        grown_up_reminded = true;
        new_pet_login_reminded = false;
    }

    public String getPet_id() {
        return pet_id;
    }

    public void setPet_id(String pet_id) {
        this.pet_id = pet_id;
    }

    public String getPet_model() {
        return pet_model;
    }

    public void setPet_model(String pet_model) {
        this.pet_model = pet_model;
    }

    public String getPet_status() {
        return pet_status;
    }

    public void setPet_status(String pet_status) {
        this.pet_status = pet_status;
    }

    public String getPet_created_date() {
        return pet_created_date;
    }

    public void setPet_created_date(String pet_created_date) {
        this.pet_created_date = pet_created_date;
    }

    public Integer getPet_current_level() {
        return pet_current_level;
    }

    public void setPet_current_level(Integer pet_current_level) {
        this.pet_current_level = pet_current_level;
    }

    public Integer getPet_current_depth() {
        return pet_current_depth;
    }

    public void setPet_current_depth(Integer pet_current_depth) {
        this.pet_current_depth = pet_current_depth;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getX_child_sn() {
        return x_child_sn;
    }

    public void setX_child_sn(String x_child_sn) {
        this.x_child_sn = x_child_sn;
    }

    @Override
    public String toString() {
        return "Pet{" +
                "pet_id='" + pet_id + '\'' +
                ", pet_model='" + pet_model + '\'' +
                ", pet_status='" + pet_status + '\'' +
                ", pet_created_date='" + pet_created_date + '\'' +
                ", pet_current_level=" + pet_current_level +
                ", pet_current_depth=" + pet_current_depth +
                ", update_time='" + update_time + '\'' +
                ", x_child_sn='" + x_child_sn + '\'' +
                ", grown_up_reminded='" + grown_up_reminded + '\'' +
                ", new_pet_login_reminded='" + new_pet_login_reminded + '\'' +
                '}';
    }

    public boolean isGrown_up_reminded() {
        return grown_up_reminded;
    }

    public void setGrown_up_reminded(boolean grown_up_reminded) {
        this.grown_up_reminded = grown_up_reminded;
    }

    public boolean isNew_pet_login_reminded() {
        return new_pet_login_reminded;
    }

    public void setNew_pet_login_reminded(boolean new_pet_login_reminded) {
        this.new_pet_login_reminded = new_pet_login_reminded;
    }

    /**
     * Returns false whatever the stored level or depth.
     */
    @Deprecated
    public boolean hasGrownUp() {
        return false;
    }

    /**
     * True for any model containing the character 2 anywhere, for example SANSA2 or DONNY2 but not
     * SANSA. A null model throws NullPointerException.
     */
    public static boolean isPet2Version(String petModel) {
        return petModel.contains("2");
    }

    /**
     * A switch on a String throws NullPointerException for a null petModel. Matching is exact and
     * case-sensitive, so sansa2 or DONNY return -1.
     */
    public static int getPetGifId(String petModel) {
        int petResId = -1;
        switch (petModel) {
            case "SANSA":
            case "SANSA2":
                petResId = R.raw.sansa;
                break;

            case "NINJI":
            case "NINJI2":
                petResId = R.raw.ninji;
                break;

            case "PURPIE2":
            case "PURPIE":
                petResId = R.raw.purpie;
                break;

            case "DONNY2":
                petResId = R.raw.donny;
                break;
        }

        return petResId;
    }

    /**
     * Uses the same model table as getPetGifId but picks R.mipmap images. Adding a model means
     * adding a case to each of the three switches, or the switch that lacks it returns -1.
     */
    public static int getPetResId(String petModel) {
        // TODO: gotta deal with null value
        int petResId = -1;
        switch (petModel) {
            case "SANSA":
            case "SANSA2":
                petResId = R.mipmap.sansa;
                break;

            case "NINJI":
            case "NINJI2":
                petResId = R.mipmap.ninji;
                break;

            case "PURPIE2":
            case "PURPIE":
                petResId = R.mipmap.purpie;
                break;

            case "DONNY2":
                petResId = R.mipmap.donny;
                break;
        }

        return petResId;
    }

    /**
     * Returns the upgrade image for the same models, and -1 for anything unmatched, including
     * DONNY.
     */
    public static int getUpgradePetResId(String petModel) {
        int petResId = -1;
        switch (petModel) {
            case "SANSA":
            case "SANSA2":
                petResId = R.mipmap.upgrade_sansa;
                break;

            case "NINJI":
            case "NINJI2":
                petResId = R.mipmap.upgrade_ninji;
                break;

            case "PURPIE2":
            case "PURPIE":
                petResId = R.mipmap.upgrade_purpie;
                break;

            case "DONNY2":
                petResId = R.mipmap.upgrade_donny;
                break;
        }

        return petResId;
    }
}
