/*
 * Callbacks through which HomePresenter reports child lists, child switches, cup version,
 * connection and upgrade status, and login failure to the screen.
 */
package com.solvetec.gululu.modules.home;

import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.MessageView;

import java.util.List;

public interface HomeView extends MessageView {
    void showVersionError();

    void showCupOffline();

    void showConnectError();

    void showChildren(List<Child> childrenList);

    void showUpgradeStatus();

    void showSameChild();

    void showChildSwitched();

    void showLoginFailed();
}
