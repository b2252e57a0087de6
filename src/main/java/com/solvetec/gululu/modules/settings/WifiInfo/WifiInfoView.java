/*
 * Lists the calls the presenter makes on the screen: versions to show, finishing after unpair, the
 * current child, sync success, plus messages from MessageView.
 */
package com.solvetec.gululu.modules.settings.WifiInfo;

import com.solvetec.gululu.data.bean.response.CupInfoVersionResponse;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.MessageView;

import java.util.List;

public interface WifiInfoView extends MessageView {

    void showVersions(List<CupInfoVersionResponse.VersionsBean> versions);

    void finishAfterUnpair();

    Child getChild();

    void showSyncSuccess();
}
