package com.solvetec.gululu.data.bean.response;

/**
 * Reply of PUT /child: the birthday in the server's form and the new recommended amount.
 */
public class ModifyChildResponse extends BaseResponse {

    private String birthday;
    private Integer recommend_water;

    public String getBirthday() {
        return birthday;
    }

    public Integer getRecommend_water() {
        return recommend_water;
    }
}
