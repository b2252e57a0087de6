package com.solvetec.gululu.data.bean.response;

/**
 * available is true when the email is not registered yet; it may be missing (null).
 */
public class VerifyEmailResponse extends BaseResponse {

    private Boolean available;

    public Boolean getAvailable() {
        return available;
    }
}
