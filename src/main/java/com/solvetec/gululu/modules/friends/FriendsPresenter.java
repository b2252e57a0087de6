/*
 * Presenter for the friends screen; childManager, inherited from ChildPortraitPresenter, is the
 * DataManager for local storage and server calls. Friend lists come first from the database and
 * then from the server, where FriendsMerger reconciles them. The selected child is appended to
 * every shown list so the adapter can rank it among its friends. Pending friend requests are
 * fetched and their count stored per child. Requests are answered through
 * changeFriendStatusWithNote, and the locally stored request count is kept by
 * decreaseNewFriendCount.
 */
package com.solvetec.gululu.modules.friends;

import com.solvetec.gululu.data.bean.response.AddFriendChangStatusResponse;
import com.solvetec.gululu.data.bean.response.CheckAddFriendsResponse;
import com.solvetec.gululu.data.bean.response.QueryChildFriendsResponse;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Parent;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig2;
import unnamed.Callbacks;
import unnamed.DataManager;
import unnamed.Logger;

class FriendsPresenter extends ChildPortraitPresenter<FriendsView> {
    FriendsPresenter(DataManager dataManager) {
        super(dataManager);
    }

    String getCurrentChildSn() {
        return childManager.getSelectedChild();
    }

    void loadLocalFriends() {
        // With no stored friends, the view shows its empty state and the selected child is not
        // listed alone.
        List<Child> localFriendList = childManager.findFriendChildren();
        if (localFriendList == null || localFriendList.size() == 0) {
            Logger.logDebug("local friends is empty");
            getView().showEmptyState();
        } else {
            Logger.logDebug("has local friends");
            List<Child> friendList = appendLocalChild(localFriendList);
            getView().showFriends(friendList);
            getView().showFriendsList();
        }
    }

    /**
     * Appends to the passed list itself rather than a copy, so callers get their own list back
     * with the selected child at the end; the adapter's sort then decides its final place.
     */
    private List<Child> appendLocalChild(List<Child> localFriendList) {
        Child currentChild = childManager.getCurrentChild();
        localFriendList.add(currentChild);
        return localFriendList;
    }

    void loadRemoteFriends() {
        String token = childManager.getToken();
        String x_child_sn = childManager.getSelectedChild();

        childManager.queryChildFriends(token, x_child_sn, new Callbacks.Callback<QueryChildFriendsResponse>() {
            @Override
            public void onSuccess(QueryChildFriendsResponse response) {
                Logger.logDebug("remote friends loaded");
                // Merging finishes before hideLoading is called.
                onRemoteFriendsLoaded(response);
                getView().hideLoading();
            }

            @Override
            public void onError(String msg) {
                getView().showMessage(msg);
                getView().hideLoading();
            }
        });
    }


    /**
     * A null merge result, meaning no response or no remote friends, shows the empty state. A
     * non-null but empty list, which comes from an empty remote list with no local friends, leaves
     * the view unchanged.
     */
    void onRemoteFriendsLoaded(QueryChildFriendsResponse response) {
        List<Child> friendList = FriendsMerger.getInstance(childManager).mergeResponse(response);
        if (friendList == null) {
            getView().hideEmptyState();
            getView().showEmptyState();
        } else if (friendList.size() != 0) {
            getView().hideEmptyState();
            List<Child> childList = appendLocalChild(friendList);
            getView().showFriends(childList);
            getView().showFriendsList();
        } else {
            // friendList 为空不更新
        }
    }

    /**
     * 从自己当前选中的孩子的好友列表中，查询待同意邀请（向他申请好友关系的信息）
     */
    public void checkPendingFriends() {
        // Skipped entirely when adding friends through the app is disabled or no parent is stored.
        if (AppConfig2.addFriendByAppEnabled) {
            Parent parent = childManager.getParent();
            if (parent != null) {
                String token = childManager.getToken();
                String x_user_sn = parent.getX_user_sn();
                // Captured when the request is sent, so the pending count is stored for that child
                // even if the selection changes before the reply.
                final String childSn = childManager.getSelectedChild();
                childManager.checkAddFriends(token, x_user_sn, childSn, new Callbacks.Callback<CheckAddFriendsResponse>() {
                    @Override
                    public void onSuccess(CheckAddFriendsResponse response) {
                        List<CheckAddFriendsResponse.PendingFriendsBean> pendingFriends = extractPendingFriends(response);
                        // 展示待同意邀请的信息
                        getView().showPendingFriends(pendingFriends);

                        // 保存待同意邀请个数
                        childManager.setLocalFriendsNotifyCount(childSn, pendingFriends.size());
                    }

                    @Override
                    public void onError(String msg) {
                        getView().showMessage(msg);
                    }
                });
            }
        }
    }

    /**
     * 提取待同意邀请列表
     *
     */
    public List<CheckAddFriendsResponse.PendingFriendsBean> extractPendingFriends(CheckAddFriendsResponse response) {
        // Both lists on the response must be non-null, since each is iterated directly. Waiting
        // requests come first, flagged adding=true, followed by rejected ones flagged
        // adding=false.
        List<CheckAddFriendsResponse.PendingFriendsBean> pendingFriends = new ArrayList<>();
        List<CheckAddFriendsResponse.PendingFriendsBean> adding_pending_friends = response.getAdding_pending_friends();
        List<CheckAddFriendsResponse.PendingFriendsBean> reject_pending_friends = response.getReject_pending_friends();

        /**
         * 待同意邀请
         */
        for (CheckAddFriendsResponse.PendingFriendsBean addingPendingFriendsBean : adding_pending_friends) {
            addingPendingFriendsBean.setAdding(true);
        }

        /**
         * 拒绝的记录标记为非添加
         */
        for (CheckAddFriendsResponse.PendingFriendsBean rejectPendingFriendsBean : reject_pending_friends) {
            rejectPendingFriendsBean.setAdding(false);
        }

        pendingFriends.addAll(adding_pending_friends);
        pendingFriends.addAll(reject_pending_friends);
        return pendingFriends;
    }

    /**
     * 同意好友请求
     */
    public void agreeFriendRequest(String friendSn) {
        // The operation strings "agree" and "reject" are sent to the server as-is, and both agree
        // and reject report their outcome to the view.
        changeFriendStatus(friendSn, "agree", true);
    }

    /**
     * 拒绝好友请求
     */
    public void rejectFriendRequest(String friendSn) {
        changeFriendStatus(friendSn, "reject", true);
    }

    /**
     * notifyView controls whether the view is told of the outcome, success or error.
     */
    public void changeFriendStatus(final String friendSn, String operationType, final boolean notifyView) {
        // Without a stored parent no request is sent, and the view is not told.
        Parent parent = childManager.getParent();
        if (parent != null) {
            String x_user_sn = parent.getX_user_sn();
            final String childSn = childManager.getSelectedChild();
            String token = childManager.getToken();

            childManager.changeFriendStatusWithNote(token, x_user_sn, childSn, friendSn, operationType, new Callbacks.Callback<AddFriendChangStatusResponse>() {
                @Override
                public void onSuccess(AddFriendChangStatusResponse response) {
                    if (notifyView) {
                        getView().onFriendStatusChanged();
                    }
                }

                @Override
                public void onError(String msg) {
                    if (notifyView) {
                        getView().showMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * Same request data as this presenter's changeFriendStatus, but sent through the DataManager's
     * changeFriendStatus instead of changeFriendStatusWithNote, with no operation type. Both
     * outcomes are ignored.
     */
    public void notifyFriendStatus(String friendSn) {
        Parent parent = childManager.getParent();
        if (parent != null) {
            String x_user_sn = parent.getX_user_sn();
            final String childSn = childManager.getSelectedChild();
            String token = childManager.getToken();

            childManager.changeFriendStatus(token, x_user_sn, childSn, friendSn, new Callbacks.Callback<AddFriendChangStatusResponse>() {
                @Override
                public void onSuccess(AddFriendChangStatusResponse response) {
                }

                @Override
                public void onError(String msg) {
                }
            });
        }
    }

    /**
     * 减少待同意好友的个数
     */
    public void decreaseNewFriendCount() {
        String childSn = childManager.getSelectedChild();
        int newFriendCount = childManager.getLocalFriendsNotifyCount(childSn);

        if (newFriendCount > 0) {
            newFriendCount--;
        }

        childManager.setLocalFriendsNotifyCount(childSn, newFriendCount);
    }

    /**
     * Records that the selected child's friends entry has been clicked.
     */
    public void clearNewFriendFlag() {
        String childSn = childManager.getSelectedChild();
        childManager.setClickFriends(childSn, true);
    }
}
