/*
 * Sends friend requests for the currently selected child and gives the result screen that child's
 * serial. addFriend does nothing when no parent is stored. Otherwise it sends the token, the
 * parent serial, the selected child serial and the target serial, then reports success with the
 * target serial or shows the error text.
 */
package com.solvetec.gululu.modules.friends.searchFreinds;

import com.solvetec.gululu.data.bean.response.AddFriendResponse;
import com.solvetec.gululu.database.Parent;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.Callbacks;
import unnamed.DataManager;
import unnamed.Logger;

public class SearchFriendsResultPresenter extends ChildPortraitPresenter<SearchFriendsResultView> {
    public SearchFriendsResultPresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * The parameter is the target child's serial, which showAddSuccess uses to find the row to
     * mark.
     */
    public void addFriend(final String account) {
        Parent user = childManager.getParent();
        Logger.logDebug(">>>>>>111>>>");
        if (user != null) {
            String parentSn = user.getX_user_sn();
            String childSn = childManager.getSelectedChild();
            String token = childManager.getToken();
            childManager.addFriend(token, parentSn, childSn, account, new Callbacks.Callback<AddFriendResponse>() {
                @Override
                public void onSuccess(AddFriendResponse response) {
                    getView().showAddSuccess(account);
                }

                @Override
                public void onError(String msg) {
                    getView().showMessage(msg);
                }
            });

        }
    }

    public String getCurrentUserSn(){
        return childManager.getSelectedChild();
    }
}
