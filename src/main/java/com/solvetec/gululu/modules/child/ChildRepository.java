/*
 * Keeps the child-setup data in local storage through one shared DataManager, so the setup screens
 * see the same state. It saves unit choices and new or updated child records, and it sets the
 * setup progress flags (create-child, pet, cup). It also turns server responses into values the
 * screens can use, such as the recommended water string and the filtered cup configs. Every method
 * reads the parent or the current child from the store first, and it returns false or null when
 * the input or that stored record is missing.
 */
package com.solvetec.gululu.modules.child;

import android.text.TextUtils;

import com.solvetec.gululu.data.bean.response.CreateChildResponse;
import com.solvetec.gululu.data.bean.response.GetConfigsResponse;
import com.solvetec.gululu.data.bean.response.QueryChildProfileResponse;
import com.solvetec.gululu.data.bean.response.RecommendWaterResponse;
import com.solvetec.gululu.data.model.CupConfig;
import com.solvetec.gululu.data.model.G_Child;
import com.solvetec.gululu.data.model.PortraitsInfo;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Parent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppInfoUtils;
import unnamed.DataManager;
import unnamed.StringUtils;

/**
 * Process-wide singleton: once getInstance has built it, it always works on the first DataManager
 * it was given.
 */
public class ChildRepository {
    private static ChildRepository sInstance;

    private DataManager dataStore;

    private ChildRepository(DataManager dataStore) {
        this.dataStore = dataStore;
    }
    /**
     * Later calls return the existing instance and ignore their argument, so a different
     * DataManager passed later has no effect.
     */
    public static ChildRepository getInstance(DataManager dataStore){
        if (sInstance == null) {
            sInstance = new ChildRepository(dataStore);
        }
        return sInstance;
    }

    /**
     * Returns true only when both units are non-empty and a parent exists. Only the weight_unit
     * and drink_unit columns are written, so other parent fields are left as they are in storage.
     */
    public boolean saveUnits(String weightUnit, String volumeUnit) {
        if (StringUtils.isNonEmpty(weightUnit) && StringUtils.isNonEmpty(volumeUnit)) {
            Parent parent = dataStore.getParent();
            if (parent != null) {
                parent.setWeight_unit(weightUnit);
                parent.setDrink_unit(volumeUnit);
                dataStore.updateColumns(parent, new String[]{"weight_unit", "drink_unit"});
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false and writes nothing if the response or the current child is missing. Otherwise
     * it marks child creation complete and saves the child, even when no portraits were applied.
     */
    public boolean updateChildProfile(QueryChildProfileResponse childProfileResponse) {
        Child child = dataStore.getCurrentChild();
        boolean ret = false;
        if (childProfileResponse != null && child != null) {

            List<PortraitsInfo> arr = childProfileResponse.getProfile().getFiles();
            // The portrait files come in reverse order: index 2 goes to X1, 1 to X2 and 0 to X3.
            // With fewer than three files the stored portrait URLs stay unchanged.
            if (arr != null && arr.size() >= 3) {

                child.setPortraitX1Url(arr.get(2).getUrl());
                child.setPortraitX2Url(arr.get(1).getUrl());
                child.setPortraitX3Url(arr.get(0).getUrl());
            }

            dataStore.setCreateChildCompleted(true);

            // 保存到本地DB
            dataStore.saveObject(child);
            ret = true;
        }
        return ret;
    }

    /**
     * Returns the recommended amount as text. It is the raw integer when the parent's drink unit
     * is the first entry of VOLUME_UNITS, and the scaleByTiny result otherwise.
     */
    public String formatRecommendWater(RecommendWaterResponse recommendWaterResponse) {
        if (recommendWaterResponse == null) {
            return null;
        }
        Parent parent = dataStore.getParent();
        Integer recommend_water = recommendWaterResponse.getRecommend_water();
        String num = recommend_water + "";
        if (!TextUtils.equals(parent.getDrink_unit(), AppConstants.VOLUME_UNITS[0])) {
            num = AppInfoUtils.scaleByTiny(recommend_water) + "";
        }
        return num;
    }

    /**
     * Returns false when the response is null, its child serial is empty, or there is no parent.
     * In those cases no flags or records change.
     */
    public boolean saveNewChild(CreateChildResponse createChildResponse) {

        if (createChildResponse == null) {
            return false;
        }

        G_Child g_child = createChildResponse.getChild();
        Parent parent = dataStore.getParent();
        String x_child_sn = createChildResponse.getX_child_sn();
        if (!StringUtils.isNonEmpty(x_child_sn) || parent == null) {
            return false;
        }

        // The child is built from the nested G_Child and owned by the parent's user id. The role
        // is the literal "CONTROLLER" and the two boolean flags start false.
        Child child = new Child(parent.getUser_id(), g_child.getNickname(), g_child.getX_child_sn(), g_child.getWeight(), g_child.getGender(), "CONTROLLER",
                g_child.getBirthday(), g_child.getCreated_date(), false, false, g_child.getRecommend_water(), g_child.getWeight_lbs(), g_child.getUnit(), g_child.getCurrent_water_rate());
        // The selection uses the response-level serial, while the stored child takes its serial
        // from the nested G_Child.
        dataStore.setSelectedChild(x_child_sn);
        child.setUpdate(false);

        // Starting a new child resets pet and cup setup so those steps run again for it. Child
        // creation is marked done before the record is saved.
        dataStore.setPetCompleted(false);
        dataStore.setCupCompleted(false);
        dataStore.setCreateChildCompleted(true);

        // save to DB
        dataStore.saveObject(child);
        return true;
    }

    /**
     * Returns null for an empty type, a missing response or an empty config list, and for any type
     * other than the sleep or school action.
     */
    public List<CupConfig> filterCupConfigs(GetConfigsResponse getConfigsResponse, String type) {
        if (!StringUtils.isNonEmpty(type) || getConfigsResponse == null || getConfigsResponse.getConfigs() == null || getConfigsResponse.getConfigs().size() == 0) {
            return null;
        }

        List<CupConfig> ret = null;

        if (TextUtils.equals(type, AppConstants.SLEEP_ACTION) || TextUtils.equals(type, AppConstants.SCHOOL_ACTION)) {
            List<CupConfig> tmp = getConfigsResponse.getConfigs();
            List<CupConfig> configs = new ArrayList<>();
            for (CupConfig cupConfig : tmp) {
                if (TextUtils.equals(cupConfig.getType(), type)) {
                    configs.add(cupConfig);
                }
            }
            // The match count must be exact: one config for sleep and two for school, otherwise
            // null. For example, three configs with two of school type return just those two.
            if (TextUtils.equals(type, AppConstants.SLEEP_ACTION)) {
                if (configs.size() != 1) {
                    return ret;
                }
            } else if (TextUtils.equals(type, AppConstants.SCHOOL_ACTION)) {
                if (configs.size() != 2) {
                    return ret;
                }
            }
            ret = configs;
        }
        return ret;
    }

}
