/*
 * View contract for the search screen: shows a found result with its searched account, or shows
 * the not-found tip.
 */
package com.solvetec.gululu.modules.friends.searchFreinds;

import com.solvetec.gululu.data.bean.response.SearchFriendsResponse;
import com.solvetec.gululu.modules.MessageView;

public interface SearchFriendsView extends MessageView {
    void showSearchResult(SearchFriendsResponse response, String account);

    void showNotFound();
}
