/*
 * Holds a list of G_Child records next to the BaseResponse fields; the list is null until set.
 */
package com.solvetec.gululu.data.bean.response;

import com.solvetec.gululu.data.model.G_Child;

import java.util.List;

public class QueryChildrenResponse extends BaseResponse {

    private List<G_Child> children;

    public List<G_Child> getChildren() {
        return children;
    }

    public void setChildren(List<G_Child> children) {
        this.children = children;
    }
}
