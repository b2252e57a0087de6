package com.solvetec.gululu.data.bean.response;

/**
 * available is true when the account does not exist yet.
 */
public class CheckAccountResponse extends BaseResponse {

    private boolean available;

    public boolean isAvailable() {
        return available;
    }
}
