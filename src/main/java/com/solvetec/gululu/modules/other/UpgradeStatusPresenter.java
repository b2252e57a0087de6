/*
 * Presenter that turns an upgrade status string into button and title text, and reads the latest
 * upgrade status for the child's current cup. It relies on childManager from its superclass in two
 * ways: to find the current cup, and in the constructor to obtain the status helper.
 */
package com.solvetec.gululu.modules.other;

import com.solvetec.gululu.data.model.UpgradeStatusBean;
import com.solvetec.gululu.database.Cup;
import com.solvetec.gululu.modules.ChildPortraitPresenter;
import com.solvetec.gululu.modules.home.HomeDataHelper;

import unnamed.DataManager;
import unnamed.StringUtils;

class UpgradeStatusPresenter extends ChildPortraitPresenter<OtherView> {

    private HomeDataHelper statusHelper;

    UpgradeStatusPresenter(DataManager dataManager) {
        super(dataManager);
        statusHelper = HomeDataHelper.getInstance(childManager);
    }

    String formatLabel(String upgradeStatus) {
        return StringUtils.getUpgradeButtonText(upgradeStatus);
    }

    String formatTitle(String upgradeStatus) {
        return StringUtils.getUpgradeTitle(upgradeStatus);
    }

    /**
     * Falls back to an empty string when there is no current cup, or when the helper has no status
     * bean for that cup's ID. Otherwise the helper maps the bean's status to the last upgrade
     * status text.
     */
    String getUpgradeStatusText() {
        Cup cup = childManager.getCurrentCup();
        if (cup == null)
            return "";
        else {
            UpgradeStatusBean bean = statusHelper.getUpgradeStatusBean(cup.getX_cup_id());
            if (bean == null)
                return "";
            else
                return statusHelper.getLastUpgradeStatus(bean.getUpgrade_status());
        }
    }

}
