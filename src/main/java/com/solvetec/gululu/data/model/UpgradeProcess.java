/*
 * Wraps a list of UpgradeStatusBean entries, each pairing a cup id with an upgrade status; the
 * list is null until set.
 */
package com.solvetec.gululu.data.model;

import java.util.List;

public class UpgradeProcess {

    private List<UpgradeStatusBean> upgradeProcessBeanList;

    public List<UpgradeStatusBean> getUpgradeProcessBeanList() {
        return upgradeProcessBeanList;
    }

    public void setUpgradeProcessBeanList(List<UpgradeStatusBean> upgradeProcessBeanList) {
        this.upgradeProcessBeanList = upgradeProcessBeanList;
    }
}
