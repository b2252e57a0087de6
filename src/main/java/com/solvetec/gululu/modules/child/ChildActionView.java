/*
 * Screen callbacks for the child action presenter: show a child, show a nickname, and report a
 * finished save. Errors arrive through MessageView.
 */
package com.solvetec.gululu.modules.child;

import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.MessageView;

interface ChildActionView extends MessageView {

    void showChild(Child child);
    void showNickname(String nickname);
    void onChildSaved();
}
