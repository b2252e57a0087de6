package com.solvetec.gululu.data.bean.response;

import com.solvetec.gululu.data.model.FriendInfo;

import java.util.List;

/**
 * Reply of /child/friends: the current child's friends.
 */
public class QueryChildFriendsResponse extends BaseResponse {

    private List<FriendInfo> friends;

    public List<FriendInfo> getFriends() {
        return friends;
    }
}
