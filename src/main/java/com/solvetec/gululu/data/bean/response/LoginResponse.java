package com.solvetec.gululu.data.bean.response;

/**
 * Login result: user_id, the auth token and x_user_sn.
 */
public class LoginResponse extends BaseResponse {

    private String user_id;
    private String token;
    private String x_user_sn;

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getX_user_sn() {
        return x_user_sn;
    }
}
