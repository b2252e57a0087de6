/*
 * Response for creating a child, carrying the x_child_sn string alongside the full G_Child object;
 * either stays null if its key is absent.
 */
package com.solvetec.gululu.data.bean.response;

import com.solvetec.gululu.data.model.G_Child;

public class CreateChildResponse extends BaseResponse {
    private String x_child_sn;
    private G_Child child;

    public String getX_child_sn() {
        return x_child_sn;
    }

    public void setX_child_sn(String x_child_sn) {
        this.x_child_sn = x_child_sn;
    }

    public G_Child getChild() {
        return child;
    }

    public void setChild(G_Child child) {
        this.child = child;
    }
}
