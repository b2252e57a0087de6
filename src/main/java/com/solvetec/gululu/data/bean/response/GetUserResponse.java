package com.solvetec.gululu.data.bean.response;

/**
 * The parent's account; only the email is read.
 */
public class GetUserResponse extends BaseResponse {

    private String email;

    public String getEmail() {
        return email;
    }
}
