package com.solvetec.gululu.data.bean.response;

/**
 * Reply of the phone password reset; only the status is read.
 */
public class ResetPasswordResponse extends BaseResponse {
}
