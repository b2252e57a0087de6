/*
 * Response body for adding a friend, holding request_x_child_sn and target_x_child_sn. It has the
 * same fields as AddFriendChangStatusResponse but is a separate type, so each reply is parsed into
 * its own class.
 */
package com.solvetec.gululu.data.bean.response;

public class AddFriendResponse extends BaseResponse {
    private String request_x_child_sn;
    private String target_x_child_sn;

    public String getRequest_x_child_sn() {
        return request_x_child_sn;
    }

    public void setRequest_x_child_sn(String request_x_child_sn) {
        this.request_x_child_sn = request_x_child_sn;
    }

    public String getTarget_x_child_sn() {
        return target_x_child_sn;
    }

    public void setTarget_x_child_sn(String target_x_child_sn) {
        this.target_x_child_sn = target_x_child_sn;
    }
}
