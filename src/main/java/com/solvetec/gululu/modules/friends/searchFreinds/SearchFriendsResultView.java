/*
 * View contract that also reports when a friend request for a child has succeeded.
 */
package com.solvetec.gululu.modules.friends.searchFreinds;

import com.solvetec.gululu.modules.MessageView;

public interface SearchFriendsResultView extends MessageView {
    void showAddSuccess(String childSn);
}
