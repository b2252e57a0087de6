package com.solvetec.gululu.data.bean.response;

import com.solvetec.gululu.database.Cup;

import java.util.List;

/**
 * Reply of /child/cups: the child's cups.
 */
public class QueryChildCupResponse extends BaseResponse {

    private List<Cup> cups;

    public List<Cup> getCups() {
        return cups;
    }
}
