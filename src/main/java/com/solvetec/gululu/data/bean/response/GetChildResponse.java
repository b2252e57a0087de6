/*
 * Response wrapping the G_Child object returned for a child lookup.
 */
package com.solvetec.gululu.data.bean.response;

import com.solvetec.gululu.data.model.G_Child;

public class GetChildResponse extends BaseResponse {

    private G_Child child;

    public G_Child getChild() {
        return child;
    }

    public void setChild(G_Child child) {
        this.child = child;
    }

}
