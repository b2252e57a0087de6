/*
 * Backs the wifi info screen with cup data from the DataManager passed to its constructor.
 * loadVersionInfo queries the server, caches the version list under the cup id as the list's
 * toString, and pushes a filtered list to the view. loadVersions parses that cached string back so
 * the activity can show versions before the server replies. filterVersions reduces any list to the
 * four known packages in a fixed order, and the format methods build the page texts. unpairCup and
 * syncCupTime post to the server and report back through the view.
 */
package com.solvetec.gululu.modules.settings.WifiInfo;

import android.content.Context;
import android.text.TextUtils;

import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.BaseResponse;
import com.solvetec.gululu.data.bean.response.CupConnectInfoResponse;
import com.solvetec.gululu.data.bean.response.CupInfoVersionResponse;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Cup;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import java.util.ArrayList;
import java.util.List;

import unnamed.Callbacks;
import unnamed.DataManager;
import unnamed.DateUtils;
import unnamed.Logger;

public class WifiInfoPresenter extends ChildPortraitPresenter<WifiInfoView> {
    private boolean cupFound = true;

    public WifiInfoPresenter(DataManager childManager) {
        super(childManager);
    }

    /**
     * Looks up the cup by serial and returns without any request or view call when none exists.
     */
    public void loadVersionInfo(final String cupSn) {
        Cup cup = childManager.findCup(cupSn);
        if (cup == null) {
            cupFound = false;
            return;
        }
        String cupId = cup.getX_cup_id();

        String token = childManager.getToken();
        childManager.queryCupVersion(cupId, token, new Callbacks.Callback<CupInfoVersionResponse>() {
            @Override public void onSuccess(CupInfoVersionResponse response) {
                // Only an "OK" status is acted on; any other status is ignored without a message.
                if (TextUtils.equals(response.getStatus(), "OK")) {
                    List<CupInfoVersionResponse.VersionsBean> versionsBeanList = response.getVersions();

                    if (versionsBeanList != null) {
                        // Saves before pushing, so the next opening of the screen starts from this
                        // list.
                        saveVersions(versionsBeanList, cupSn);
                    }

                    if (versionsBeanList != null) {
                        pushVersions(versionsBeanList);
                    }
                }
            }

            @Override public void onError(String error) {
                getView().showMessage(error);
            }
        });
    }

    /**
     * Looks the cup up again by serial and relies on it still existing; the key is the cup id, the
     * same key loadVersions reads.
     */
    private void saveVersions(List<CupInfoVersionResponse.VersionsBean> versionsBeanList, String cupSn) {
        String cupId = childManager.findCup(cupSn).getX_cup_id();

        childManager.setStringByKey(cupId, versionsBeanList.toString());
    }

    /**
     * Returns an empty string when the serial has no cup.
     */
    public String getCupSsid(String cupSn) {
        Cup cup = childManager.findCup(cupSn);
        if (cup == null) {
            return "";
        }
        return cup.getSsid();
    }

    private void pushVersions(List<CupInfoVersionResponse.VersionsBean> versionsBeanList) {
        List<CupInfoVersionResponse.VersionsBean> versionsBeanList2 = filterVersions(versionsBeanList);
        getView().showVersions(versionsBeanList2);
    }

    /**
     * Always returns a new list, empty for null or empty input. Otherwise it holds the known
     * packages in slot order with empty slots dropped, so [Network, App, Foo] becomes [App,
     * Network].
     */
    public List<CupInfoVersionResponse.VersionsBean> filterVersions(List<CupInfoVersionResponse.VersionsBean> versionsBeanList) {
        List<CupInfoVersionResponse.VersionsBean> versionsBeans = new ArrayList();
        if (versionsBeanList == null || versionsBeanList.size() == 0) {
            return versionsBeans;
        }
        CupInfoVersionResponse.VersionsBean[] array = toPackageSlots(versionsBeanList);
        for (CupInfoVersionResponse.VersionsBean cur : array) {
            if (cur != null) {
                versionsBeans.add(cur);
            }
        }
        return versionsBeans;
    }

    /**
     * Places each known package in a fixed slot: App, Game, Firmware, Network.
     */
    public CupInfoVersionResponse.VersionsBean[] toPackageSlots(List<CupInfoVersionResponse.VersionsBean> versionsBeanList) {
        CupInfoVersionResponse.VersionsBean[] array = new CupInfoVersionResponse.VersionsBean[4];
        // A later entry with the same package name overwrites the earlier one, and unknown names
        // never get a slot.
        for (int i = 0; i < versionsBeanList.size(); i++) {
            CupInfoVersionResponse.VersionsBean versionsBean = versionsBeanList.get(i);
            String pkgName = versionsBean.getPackage_name();
            switch (pkgName) {
                case "App":
                    array[0] = versionsBean;
                    break;
                case "Game":
                    array[1] = versionsBean;
                    break;
                case "Firmware":
                    array[2] = versionsBean;
                    break;
                case "Network":
                    array[3] = versionsBean;
                    break;
                default:
                    break;
            }
        }

        return array;
    }

    /**
     * Returns "" when either argument is empty. Otherwise it gives "name: vX", with a localized
     * label for the four known packages, so ("Game", "1.2") yields the Game_version string
     * followed by ": v1.2".
     */
    public String formatVersionLabel(Context context, String pkgName, String version) {
        String result = "";
        if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(version)) {
            return result;
        }
        result = String.format(pkgName + ": v%s", version);
        switch (pkgName) {
            case "App":
                result = String.format(context.getString(R.string.App_version) + ": v%s", version);
                break;
            case "Game":
                result = String.format(context.getString(R.string.Game_version) + ": v%s", version);
                break;
            case "Firmware":
                result = String.format(context.getString(R.string.Firmware_version) + ": v%s", version);
                break;
            case "Network":
                result = String.format(context.getString(R.string.Network_version) + ": v%s", version);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * pkgName is not used. The activity passes the latest version as curVersion, and it appears
     * only when an update is possible.
     */
    public String formatUpdateText(String pkgName, String curVersion, boolean canUpdate, Context context) {
        if (!canUpdate) {
            return context.getString(R.string.latest_version);
        }
        return String.format(context.getString(R.string.available_version), curVersion);
    }

    /**
     * Returns quietly when the view has no child or the child has no cup.
     */
    public void unpairCup() {
        final Child child = getView().getChild();
        if (child == null) {
            return;
        }
        String token = childManager.getToken();

        final Cup cup = childManager.findCup(child.getX_child_sn());
        if (cup == null) {
            return;
        }
        childManager.unpairCup(token, cup.getX_cup_id(), child.getX_child_sn(), new Callbacks.Callback<BaseResponse>() {
            @Override public void onSuccess(BaseResponse response) {
                // On success the local cup record is removed and the child is saved without a cup
                // before the view finishes, so the calling screen sees the updated data.
                childManager.removeObject(cup);

                child.setHas_cup(false);
                childManager.saveObject(child);

                getView().finishAfterUnpair();
            }

            @Override public void onError(String error) {
                getView().showMessage(error);
            }
        });
    }

    /**
     * Returns an empty string when the view holds no child.
     */
    public String getChildNickname() {
        Child child = getView().getChild();
        if (child == null) {
            return "";
        }
        return child.getNickname();
    }

    /**
     * Returns an empty list when there is no cup or cup id; parsing errors propagate to the
     * caller.
     */
    public List<CupInfoVersionResponse.VersionsBean> loadVersions(String cupSn) throws Exception {
        Cup cup = childManager.findCup(cupSn);
        if (cup == null || cup.getX_cup_id() == null) {
            return new ArrayList();
        }

        String versionsString = childManager.getStringByKey(cup.getX_cup_id());
        return parseVersions(versionsString);
    }

    private List<CupInfoVersionResponse.VersionsBean> parseVersions(String cupversionString) throws Exception {
        List<CupInfoVersionResponse.VersionsBean> versionsBeanList = new ArrayList<>();
        Logger.logDebug("---cupversionStrings---"+cupversionString);
        // Strips every bracket that List.toString added, then splits on commas, and each piece is
        // converted by VersionsBean.toBean.
        cupversionString = cupversionString.replaceAll("[\\[\\]]", "");
        String[] strings = cupversionString.split(",");
        for (int i = 0; i < strings.length; i++) {
            versionsBeanList.add(CupInfoVersionResponse.VersionsBean.toBean(strings[i]));
        }
        return versionsBeanList;
    }

    /**
     * Sets the cup's flag when it is not yet set and the cached connection info is older than three days.
     */
    public void resetIfStale(String cupSn) {
        Cup cup = childManager.findCup(cupSn);
        if (cup == null) {
            return;
        }
        try {
            String cupId = cup.getX_cup_id();
            boolean firstConnection = childManager.isCupConnectInfoShown(cupId);

            String cupConnectCache = childManager.getCupConnectInfo(cupId);
            // The current time is divided by 1000, so isOver3Days receives seconds.
            boolean shouldReset = CupConnectInfoResponse.toBean(cupConnectCache).isOver3Days(DateUtils.getNowAdjusted().getTime() / 1000);

            if (!firstConnection && shouldReset) {
                childManager.setCupConnectInfoShown(cupId, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getCurrentUserId() {
        return childManager.getSelectedChild();
    }

    /**
     * Sends the current formatted time and the default time zone name. The id of the child shown in
     * the view is used both as the child and as the serial passed to getCupSsid.
     */
    public void syncCupTime() {
        String token = childManager.getToken();
        // Unlike unpairCup, there is no null check, so the view must hold a child when this runs.
        String childSn = getView().getChild().getX_child_sn();

        childManager.postTimeZone(token, childSn, getCupSsid(childSn),
                DateUtils.formatNow(), DateUtils.getDefaultTimeZoneName(), new Callbacks.Callback<BaseResponse>() {
                    @Override public void onSuccess(BaseResponse response) {
                        getView().showSyncSuccess();
                    }

                    @Override public void onError(String error) {
                        getView().showMessage(error);
                    }
                });
    }
}
