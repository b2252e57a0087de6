package com.solvetec.gululu.data.bean.response;

import com.solvetec.gululu.data.model.Profile;

/**
 * Reply of /child/profile (query and upload): the portrait profile.
 */
public class QueryChildProfileResponse extends BaseResponse {

    private Profile profile;

    public Profile getProfile() {
        return profile;
    }
}
