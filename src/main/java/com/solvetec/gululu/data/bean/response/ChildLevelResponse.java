/*
 * Response holding cup_level as text; the field is package-private rather than private, so
 * same-package code can reach it directly.
 */
package com.solvetec.gululu.data.bean.response;

public class ChildLevelResponse extends BaseResponse {
    String cup_level;

    public String getCup_level() {
        return cup_level;
    }

    public void setCup_level(String cup_level) {
        this.cup_level = cup_level;
    }
}
