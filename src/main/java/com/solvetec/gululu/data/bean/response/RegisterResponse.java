/*
 * Carries three strings (a user serial, a user token and a user id) on top of BaseResponse, with
 * getters and setters only.
 */
package com.solvetec.gululu.data.bean.response;

public class RegisterResponse extends BaseResponse {

    private String x_user_sn;
    /**
     * The token and id fields match those in PutParentEmailResponse; this class adds the user
     * serial.
     */
    private String x_user_token;
    private String user_id;

    public String getX_user_sn() {
        return x_user_sn;
    }

    public void setX_user_sn(String x_user_sn) {
        this.x_user_sn = x_user_sn;
    }

    public String getX_user_token() {
        return x_user_token;
    }

    public void setX_user_token(String x_user_token) {
        this.x_user_token = x_user_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
