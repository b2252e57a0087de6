/*
 * Keeps a parent account row in the Parent table: identifiers, contact fields, weight and drink
 * units, a token string, the current child and an initChild flag. The row is keyed by user_id,
 * which the caller must supply because autoGen is off for it. getDrink_unit is the only accessor
 * with logic. It falls back to the first entry of AppConstants.VOLUME_UNITS when the stored unit
 * is not in that list, so the units passed on to DrinkLog.getVolByUnit stay among the ones it
 * converts.
 */
package com.solvetec.gululu.database;

import unnamed.AppConstants;
import org.xutils.db.annotation.Column;
import unnamed.StringUtils;
import org.xutils.db.annotation.Table;

@Table(name = "Parent")
public class Parent {
    @Column(name = "user_id", isId = true, autoGen = false)
    private String user_id;
    @Column(name = "email")
    private String email;
    @Column(name = "phone")
    private String phone;
    @Column(name = "weight_unit")
    private String weight_unit;
    @Column(name = "drink_unit")
    private String drink_unit;
    @Column(name = "x_user_token")
    private String x_user_token;
    @Column(name = "currentChild")
    private String currentChild;
    /**
     * The Java field AddChild is stored under column initChild. Only the six-argument constructor
     * sets it, and outside toString nothing here reads it.
     */
    @Column(name = "initChild")
    private boolean AddChild;
    @Column(name = "x_user_sn")
    private String x_user_sn;

    public Parent() {
    }

    /**
     * Leaves phone, x_user_token and currentChild null, to be set afterwards through their
     * setters.
     */
    public Parent(String user_id, String email, String x_user_sn, String weight_unit, String drink_unit, boolean initchild) {
        this.user_id = user_id;
        this.email = email;
        this.x_user_sn = x_user_sn;
        this.weight_unit = weight_unit;
        this.drink_unit = drink_unit;
        this.AddChild = initchild;
    }


    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWeight_unit() {
        return weight_unit;
    }

    public void setWeight_unit(String weight_unit) {
        this.weight_unit = weight_unit;
    }

    public String getDrink_unit() {
        // Example: if drink_unit holds a string not found in VOLUME_UNITS, this returns
        // VOLUME_UNITS[0], while the stored field stays unchanged until setDrink_unit is called.
        return StringUtils.containsString(drink_unit, AppConstants.VOLUME_UNITS) ? drink_unit : AppConstants.VOLUME_UNITS[0];
    }

    public void setDrink_unit(String drink_unit) {
        this.drink_unit = drink_unit;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getX_user_token() {
        return x_user_token;
    }

    public void setX_user_token(String x_user_token) {
        this.x_user_token = x_user_token;
    }

    public String getCurrentChild() {
        return currentChild;
    }

    public void setCurrentChild(String currentChild) {
        this.currentChild = currentChild;
    }

    public String getX_user_sn() {
        return x_user_sn;
    }

    public void setX_user_sn(String x_user_sn) {
        this.x_user_sn = x_user_sn;
    }

    @Override
    public String toString() {
        return "Parent{" +
                "user_id='" + user_id + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", weight_unit='" + weight_unit + '\'' +
                ", drink_unit='" + drink_unit + '\'' +
                ", x_user_token='" + x_user_token + '\'' +
                ", currentChild='" + currentChild + '\'' +
                ", AddChild=" + AddChild +
                '}';
    }
}
