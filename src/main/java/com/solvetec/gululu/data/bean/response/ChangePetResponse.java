/*
 * Response for changing a pet; it adds nothing to BaseResponse, so only the inherited fields are
 * read.
 */
package com.solvetec.gululu.data.bean.response;

public class ChangePetResponse extends BaseResponse {
}
