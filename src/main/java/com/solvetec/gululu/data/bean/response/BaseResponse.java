package com.solvetec.gululu.data.bean.response;

/**
 * Common part of every server reply: status is "OK" on success, otherwise description and
 * error_code (e.g. U-005, I-004) say why.
 */
public class BaseResponse {

    private String status;
    private String description;
    private String error_code;

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getError_code() {
        return error_code;
    }
}
