/*
 * Runs a friend search for the typed account, using the stored token and the selected child, and
 * routes the outcome to the view. Success shows the result together with the account. The error
 * text "I-004" shows the not-found tip, and any other error text is shown as a message.
 */
package com.solvetec.gululu.modules.friends.searchFreinds;

import android.text.TextUtils;

import com.solvetec.gululu.data.bean.response.SearchFriendsResponse;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.Callbacks;
import unnamed.DataManager;

public class SearchFriendsPresenter extends ChildPortraitPresenter<SearchFriendsView> {
    public SearchFriendsPresenter(DataManager dataManager) {
        super(dataManager);
    }

    public void searchFriends(final String account){
        String token = childManager.getToken();
        String childSn = childManager.getSelectedChild();
        childManager.searchFriends(token, childSn, account, new Callbacks.Callback<SearchFriendsResponse>() {
            @Override
            public void onSuccess(SearchFriendsResponse response) {
                getView().showSearchResult(response,account);
            }

            @Override
            public void onError(String msg) {
                if (TextUtils.equals("I-004",msg)){
                    getView().showNotFound();
                }else {
                    getView().showMessage(msg);
                }

            }
        });
    }
}
