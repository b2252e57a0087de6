/*
 * Stores one row of the friend table, linking the key in x_child_sn to the key in
 * friend_x_child_sn. Only the two keys are settable; id has a getter but no setter, so it holds
 * whatever the xUtils mapping loads.
 */
package com.solvetec.gululu.database;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "friend")
public class Friend {
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "x_child_sn")
    private String x_child_sn;
    @Column(name = "friend_x_child_sn")
    private String friend_x_child_sn;

    public int getId() {
        return id;
    }

    public String getX_child_sn() {
        return x_child_sn;
    }

    public void setX_child_sn(String x_child_sn) {
        this.x_child_sn = x_child_sn;
    }

    public String getFriend_x_child_sn() {
        return friend_x_child_sn;
    }

    public void setFriend_x_child_sn(String friend_x_child_sn) {
        this.friend_x_child_sn = friend_x_child_sn;
    }

    @Override
    public String toString() {
        return "friend{" +
                "id=" + id +
                ", x_child_sn='" + x_child_sn + '\'' +
                ", friend_x_child_sn='" + friend_x_child_sn + '\'' +
                '}';
    }
}
