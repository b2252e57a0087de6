/*
 * Screen contract that FriendsPresenter drives: friend rows, pending requests, switching between
 * list, empty state and loading, and onFriendStatusChanged after a successful agree or reject.
 */
package com.solvetec.gululu.modules.friends;

import com.solvetec.gululu.data.bean.response.CheckAddFriendsResponse;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.MessageView;

import java.util.List;

public interface FriendsView extends MessageView {
    void showFriends(List<Child> data);

    void showPendingFriends(List<CheckAddFriendsResponse.PendingFriendsBean> data);

    void showFriendsList();

    void showEmptyState();

    void hideEmptyState();

    void hideLoading();

    void onFriendStatusChanged();
}
