/*
 * Carries a user token and a user id as strings on top of BaseResponse, with getters and setters
 * only.
 */
package com.solvetec.gululu.data.bean.response;

public class PutParentEmailResponse extends BaseResponse {

    /**
     * x_user_token:
     * user_id:
     */
    private String x_user_token;
    /**
     * There is no toString override here, so printing falls back to BaseResponse or Object.
     */
    private String user_id;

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
