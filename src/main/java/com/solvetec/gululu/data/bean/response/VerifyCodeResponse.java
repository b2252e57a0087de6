package com.solvetec.gululu.data.bean.response;

/**
 * Reply of /phone/verify_code; only the status is read.
 */
public class VerifyCodeResponse extends BaseResponse {
}
