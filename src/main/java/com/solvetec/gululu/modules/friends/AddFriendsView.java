/*
 * Declares no members; the add-friends activity needs only MessageView's methods.
 */
package com.solvetec.gululu.modules.friends;

import com.solvetec.gululu.modules.MessageView;

public interface AddFriendsView extends MessageView {
}
