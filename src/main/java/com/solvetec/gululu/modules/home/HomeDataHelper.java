/*
 * Stores what the home screen receives from the server in local storage through one shared
 * DataManager, and keeps a per-cup upgrade history. Drink lists update a child's drink log and
 * today's total. Remote child, pet and cup lists are matched to local rows by id: local rows the
 * server no longer returns are deleted, and the remote rows are saved with local reminder flags
 * carried over. Upgrade statuses arrive one at a time through updateUpgradeStatus, which appends
 * them to a semicolon-separated history per cup, saves it as one JSON value, and opens the upgrade
 * screen on certain transitions. HomePresenter reads the last entry of that history with
 * getLastUpgradeStatus to decide what to show.
 */
package com.solvetec.gululu.modules.home;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvetec.gululu.MyApplication;
import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.QueryPetsResponse;
import com.solvetec.gululu.data.model.DrinkDay;
import com.solvetec.gululu.data.model.DrinkWeek;
import com.solvetec.gululu.data.model.G_Child;
import com.solvetec.gululu.data.model.UpgradeProcess;
import com.solvetec.gululu.data.model.UpgradeStatusBean;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Cup;
import com.solvetec.gululu.database.DrinkLog;
import com.solvetec.gululu.database.Pet;
import com.solvetec.gululu.modules.other.UpgradeActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataManager;
import unnamed.JsonUtils;
import unnamed.Logger;

/**
 * Singleton for home-screen persistence: drink logs, child merging, pets, cups, and a per-cup
 * upgrade status history kept as JSON in the DataManager's upgrade process value.
 */
public class HomeDataHelper {

    /**
     * Only one instance exists in the process, and it uses the DataManager passed on the first
     * getInstance call.
     */
    private static HomeDataHelper instance;
    private DataManager dataManager;

    private HomeDataHelper(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Creates the instance on first use; after that the dataManager argument is ignored, so
     * HomePresenter's repeated calls all return the same helper.
     */
    public static HomeDataHelper getInstance(DataManager dataManager) {
        if(instance == null)
            instance = new HomeDataHelper(dataManager);
        return instance;
    }

    /**
     * Loads or creates the child's drink log and fills it with the hourly data. It then sets the
     * child's drink count to today's total from the same list and saves both rows. It returns true
     * whenever it returns.
     */
    public boolean saveHourDrinks(Child child, List<DrinkDay> drinkDayList) {
        String child_sn = child.getX_child_sn();
        DrinkLog drinkLog = dataManager.getDrinkLog(child_sn);
        if(drinkLog == null ){
            drinkLog = new DrinkLog();
            drinkLog.setX_child_sn(child_sn);
        }
        // The log is reassigned to what saveHourDrinkData returns, so that object, not the one
        // loaded above, is the one saved.
        drinkLog = DrinkLog.saveHourDrinkData(drinkLog, drinkDayList);
        int drinkNum = DrinkLog.getTodayTotalDrink(drinkDayList);
        child.setDrinkNum(drinkNum);
        dataManager.saveObject(drinkLog);
        dataManager.saveObject(child);
        return true;
    }

    /**
     * Uses the same load-or-create steps as saveHourDrinks but for weekly per-day data, and the
     * child row is not touched.
     */
    public boolean saveDayDrinks(String child_sn, List<DrinkWeek> drinkWeekList) {
        DrinkLog drinkLog =  dataManager.getDrinkLog(child_sn);
        if (drinkLog == null){
            drinkLog = new DrinkLog();
            drinkLog.setX_child_sn(child_sn);
        }
        drinkLog = DrinkLog.saveDayDrinkData(drinkLog, drinkWeekList);
        dataManager.saveObject (drinkLog);
        return true;
    }

    /**
     * Profile fields are copied only when the remote serial number equals the local one; on a
     * mismatch the child is still saved, unchanged. It returns false only for null input.
     */
    public boolean updateChildFromRemote(Child child, G_Child remoteData) {
        if( child == null || remoteData == null)
            return false;
        if(TextUtils.equals(remoteData.getX_child_sn(), child.getX_child_sn() )) {
            child.setHas_pet(remoteData.isHas_pet());
            child.setHas_cup(remoteData.isHas_cup());
            child.setNickname(remoteData.getNickname());
            child.setWeight(remoteData.getWeight());
            child.setGender(remoteData.getGender());
            child.setBirthday(remoteData.getBirthday());
            child.setRecommendDrinkNum(remoteData.getRecommend_water());
            child.setUnit(remoteData.getUnit());
            child.setWeight_lbs(remoteData.getWeight_lbs());
            child.setCurrent_water_rate(remoteData.getCurrent_water_rate());
        }

        dataManager.saveObject(child);
        return true;
    }

    /**
     * Matches a child's pets to the server list, then sets the new-pet login reminder on the
     * active pet if the sync removed the next pet. It returns false when either argument is null.
     */
    public boolean syncPets(QueryPetsResponse qpData, String child_sn) {
        if( qpData == null | child_sn == null)
            return false;

        List<Pet> localPets = dataManager.findPets(child_sn);
        List<Pet> remotePets = qpData.getPets();
        // These lookups are taken before the sync, because the removal and merge below change what
        // they return.
        Pet petOld = dataManager.findNextPet(child_sn);
        Pet petNew = dataManager.findActivePet(child_sn);
        Pet petByID = dataManager.findUpgradingPet(child_sn);


        // Removal runs before the merge, and both receive the same local list read above.
        removeLocalPetsNotRemote(localPets, remotePets);
        mergePetsForChild(localPets, remotePets, child_sn);

        // Example: a next pet existed before the sync and the server no longer lists it, so
        // afterUpdate is null; if an active pet existed, its stored copy is re-read by id and
        // marked as reminded.
        Pet afterUpdate = dataManager.findNextPet(child_sn);
        if ( petOld != null && afterUpdate == null && petNew != null ){
            // The pet is re-read by id because mergePetsForChild saved the remote objects, so
            // petNew is the copy from before the sync.
            Pet fetchedPet = dataManager.findPetById(petNew.getPet_id());
            if ( fetchedPet != null ) {
                fetchedPet.setNew_pet_login_reminded(true);
                dataManager.saveObject(fetchedPet);
            }
        }

        // Does the same marking as above, triggered instead by an upgrading pet having existed
        // before the sync.
        if ( petByID != null && afterUpdate == null && petNew != null ){
            Pet fetchedPet = dataManager.findPetById(petNew.getPet_id());
            if ( fetchedPet != null ) {
                fetchedPet.setNew_pet_login_reminded(true);
                dataManager.saveObject(fetchedPet);
            }
        }

        return true;
    }
    /**
     * Deletes each local pet whose id matches no remote pet. When remotePets is null or empty,
     * nothing can match, so every local pet is deleted.
     */
    public void removeLocalPetsNotRemote(List<Pet> localPets, List<Pet> remotePets){

        if (localPets != null && localPets.size() > 0) {
            for (Pet local : localPets) {
                boolean remotefound = false;
                if (remotePets != null && remotePets.size() > 0) {
                    for (Pet remote : remotePets) {
                        // 只匹配id
                        if (TextUtils.equals(local.getPet_id(), remote.getPet_id())) {
                            remotefound = true;
                            break;
                        }
                    }
                }
                if (!remotefound) {
                    // local pet not found in remote
                    Logger.logError("delete local pet not in remote");
                    dataManager.removeObject(local);
                }
            }
        }
    }

    /**
     * Saves every remote pet under child_sn. A local pet with the same id passes on its two
     * reminder flags; a pet with no local match gets new_pet_login_reminded false and
     * grown_up_reminded true. Nothing is saved when remotePets is null or empty.
     */
    public void mergePetsForChild(List<Pet> localPets, List<Pet> remotePets, String child_sn){
        /**
         * local | remote | policy
         *   n        y      create   y - remind grow up
         *   y        y      merge    y/n - local remind
         */
        if(remotePets != null && remotePets.size() > 0){
            for ( Pet remote : remotePets ){
                remote.setX_child_sn(child_sn);

                boolean localfound = false;
                if(localPets != null && localPets.size() > 0){
                    for ( Pet local : localPets ){
                        // 只匹配id
                        if( remote.getPet_id().equals(local.getPet_id()) ){
                            localfound = true;
                            remote.setGrown_up_reminded(local.isGrown_up_reminded());
                            remote.setNew_pet_login_reminded(local.isNew_pet_login_reminded());
                            break;
                        }
                    }
                }
                if(!localfound){
                    // remote pet not found in local
                    remote.setNew_pet_login_reminded(false);
                    remote.setGrown_up_reminded(true);
                }
                dataManager.saveObject(remote);
            }
        }
    }

    /**
     * Reads the stored cups, deletes those missing from the remote list, then saves the remote
     * cups under the child.
     */
    public void syncCups(String child_sn,  List<Cup> remoteCups) {
        List<Cup> localCups = getCupsForChild(child_sn);
        removeStaleCups(localCups, remoteCups);
        saveCupsForChild(child_sn, remoteCups);
    }

    public void saveCupsForChild(String child_sn, List<Cup> remoteCups) {

        if(remoteCups != null && remoteCups.size() > 0){
            for ( Cup cup : remoteCups ){
                cup.setX_child_sn(child_sn);
                dataManager.saveObject(cup);
            }
        }
    }

    /**
     * Matches cups by x_cup_id. An empty remote list leaves nothing to match, so every local cup
     * is deleted.
     */
    public void removeStaleCups(List<Cup> localCups, List<Cup> remoteCups) {
        if(localCups != null && localCups.size() > 0){
            for ( Cup cup : localCups ){
                boolean remotefound = false;
                for(Cup remote : remoteCups){
                    if(remote.getX_cup_id().equals(cup.getX_cup_id())){
                        remotefound = true;
                        break;
                    }
                }
                if(!remotefound){
                    // local cup not found in remote
                    dataManager.removeObject(cup);
                }
            }
        }
    }

    public List<Cup> getCupsForChild(String child_sn) {
        return dataManager.findCups(child_sn);
    }
    /**
     * Handles one status report: with no stored record a new one is created, otherwise the status
     * is merged into the existing record.
     */
    public void updateUpgradeStatus(String cupId,String upgradeStatus){
        UpgradeProcess upgradeProcess  =getUpgradeProcess();
        if(upgradeProcess == null){
            createUpgradeProcess(cupId,upgradeStatus);
        }else {
            mergeUpgradeProcess(upgradeProcess,cupId,upgradeStatus);
        }
    }

    /**
     * Starts the stored history with a single cup. An empty status stores nothing. Otherwise the
     * status is saved as "status;", so "upgrading" becomes "upgrading;", and the upgrade screen
     * opens unless the status contains no_upgrade_needed.
     */
    private void createUpgradeProcess(String cupId,String upgradeStatus){
        UpgradeProcess upgradeProcess = new UpgradeProcess();
        List<UpgradeStatusBean> upgradeProcessBeanList;

        if(upgradeStatus.equals(""))return;
        upgradeStatus = upgradeStatus + ";";

        UpgradeStatusBean upgradeStatusBean =new UpgradeStatusBean(cupId,upgradeStatus);
        upgradeProcessBeanList = new ArrayList<>();
        upgradeProcessBeanList.add(upgradeStatusBean);
        upgradeProcess.setUpgradeProcessBeanList(upgradeProcessBeanList);
        String json = JsonUtils.toJson(upgradeProcess);

        // This is a substring test, so any status text containing no_upgrade_needed keeps the
        // screen closed.
        if(!upgradeStatus.contains("no_upgrade_needed")){
            openUpgradeScreen();
        }
        dataManager.setUpgradeProcess(json);


    }

    /**
     * Updates every bean whose cup id equals cupId, so duplicate entries for one cup all get the
     * same merged history, then writes the whole record back as JSON. A cup with no entry is
     * appended without the transition rules, so no screen is opened for it.
     */
    private void mergeUpgradeProcess(UpgradeProcess upgradeProcess,String cupId,String upgradeStatus)
    {
        List<UpgradeStatusBean> upgradeProcessBeanList = upgradeProcess.getUpgradeProcessBeanList();
        boolean hasMatchCupId = false;
        for(int i =0;i< upgradeProcessBeanList.size(); i++){
            if(upgradeProcessBeanList.get(i)!=null
                    && upgradeProcessBeanList.get(i).getX_cup_id() != null
                    && upgradeProcessBeanList.get(i).getX_cup_id().equals(cupId)){
                hasMatchCupId = true;
                String orginStatus = upgradeProcessBeanList.get(i).getUpgrade_status();
                String mergeUpgradeStatus =  mergeUpgradeStatus(orginStatus,upgradeStatus);
                upgradeProcessBeanList.get(i).setUpgrade_status(mergeUpgradeStatus);
            }
        }
        if(!hasMatchCupId){

            // A cup new to an existing record is stored with the trailing ';'.
            // getLastUpgradeStatus reads a single entry the same way either way.
            upgradeProcessBeanList.add(new UpgradeStatusBean(cupId,upgradeStatus + ";"));
        }

        //set back to process
        upgradeProcess.setUpgradeProcessBeanList(upgradeProcessBeanList);
        //set back to db
        String json = JsonUtils.toJson(upgradeProcess);

        dataManager.setUpgradeProcess(json);

    }

    /**
     * Returns the new history for one cup from its stored history and a new status, and only the
     * last entry decides what happens. A history longer than 100 characters is reset to "" and the
     * new status is not recorded. A new status equal to the last one leaves the history unchanged.
     */
    String mergeUpgradeStatus(String originstatus ,String upgradestatus){

        if(originstatus !=null && originstatus.length() > 100){
            originstatus = "";
        }else{
            Logger.logError("originstatus--" + originstatus + "--upgradestatus--" + upgradestatus );
            String lastUpgradeStatus = getLastUpgradeStatus(originstatus);

            // With an empty history the first status starts it, except no_upgrade_needed, which
            // keeps it empty.
            if (lastUpgradeStatus.equals("")) {
                if (!upgradestatus.equals("no_upgrade_needed")) {
                    originstatus = upgradestatus + ";";
                } else {
                    originstatus = "";
                }
            } else {
                // Example: "upgrading;" plus no_upgrade_needed becomes "upgrading;done;", and
                // "upgrade_require;" plus no_upgrade_needed becomes
                // "upgrade_require;downloading;"; both open the screen.
                if (!lastUpgradeStatus.equals(upgradestatus)) {
                    if (lastUpgradeStatus.equals("upgrading") && upgradestatus.equals("no_upgrade_needed")) {
                        openUpgradeScreen();
                        originstatus += "done;";

                    } else if (lastUpgradeStatus.equals("upgrade_require") && upgradestatus.equals("no_upgrade_needed")) {
                        openUpgradeScreen();
                        originstatus += "downloading;";
                    }else if(lastUpgradeStatus.equals("downloading") && upgradestatus.equals("no_upgrade_needed")){
                        // keep the status unchanged while downloading
                    }else{
                        // General case: "upgrade_require;" plus ready_to_upgrade_pet2 opens the
                        // screen and becomes "upgrade_require;ready_to_upgrade_pet2;". Transitions
                        // not listed here are appended the same way without opening the screen.
                        if( (lastUpgradeStatus.equals("upgrade_require") && upgradestatus.equals("ready_to_upgrade_pet2") )
                                || ( lastUpgradeStatus.equals("no_upgrade_needed")&& upgradestatus.equals("ready_to_upgrade_pet2") )
                                || ( lastUpgradeStatus.equals("no_upgrade_needed")&& upgradestatus.equals("upgrade_require") )
                                || ( lastUpgradeStatus.equals("downloading")&& upgradestatus.equals("ready_to_upgrade_pet2") ) ){
                            openUpgradeScreen();
                        }
                        originstatus += upgradestatus;
                        originstatus += ";";
                    }
                }
            }
        }
        return originstatus;
    }

    /**
     * Returns true every time, after starting the activity.
     */
    public boolean openUpgradeScreen(){
        startUpgradeActivity();
        return true;
    }

    /**
     * Starts UpgradeActivity from the application context, and FLAG_ACTIVITY_NEW_TASK is needed
     * because that context is not an Activity.
     */
    public void startUpgradeActivity(){
        Intent intent = new Intent();
        intent.setClass(MyApplication.getInstance(), UpgradeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // ActivityOptions.makeCustomAnimation exists from API 16, so older devices start the
        // activity without the enter animation.
        if(Build.VERSION.SDK_INT >= 16){
            Bundle bundle = ActivityOptions.makeCustomAnimation(MyApplication.getInstance(), R.anim.mainactivityshow_anim,0).toBundle();
            MyApplication.getInstance().startActivity(intent,bundle);
        }else{
            MyApplication.getInstance().startActivity(intent);
        }
    }


    /**
     * Splits on ';' and returns the last piece. String.split drops trailing empty pieces, so
     * "a;b;" and "a;b" both give "b", and "" gives "".
     */
    public String getLastUpgradeStatus(String upgradeStatus)
    {
        String lastUpgradeStatus = "";
        String upgradeStatusArray[] = upgradeStatus.split(";");
        if (upgradeStatusArray.length > 0) {
            lastUpgradeStatus = upgradeStatusArray[upgradeStatusArray.length - 1];
        }

        return lastUpgradeStatus;
    }

    /**
     * Parses the JSON saved by setUpgradeProcess. A null result from JsonUtils returns null, which
     * makes updateUpgradeStatus create a new record.
     */
    public UpgradeProcess getUpgradeProcess(){
        UpgradeProcess upgradeProcess;
        Object upgradeProcessTmp = JsonUtils.fromJson(dataManager.getUpgradeProcess(), UpgradeProcess.class);
        if (upgradeProcessTmp == null) {
            return null;
        } else {
            upgradeProcess = (UpgradeProcess)upgradeProcessTmp;
            return upgradeProcess;
        }
    }

    /**
     * Returns the first bean for cupId, or null when there is no record or no match; callers pass
     * its status to getLastUpgradeStatus.
     */
    public UpgradeStatusBean getUpgradeStatusBean(String cupId){
        UpgradeProcess upgradeProcess = getUpgradeProcess();
        if(upgradeProcess!=null){
            List<UpgradeStatusBean> upgradeProcessBeanList = upgradeProcess.getUpgradeProcessBeanList();
            for(int i =0;i< upgradeProcessBeanList.size(); i++){
                if(upgradeProcessBeanList.get(i)!=null
                        && upgradeProcessBeanList.get(i).getX_cup_id() != null
                        && upgradeProcessBeanList.get(i).getX_cup_id().equals(cupId)){
                   return upgradeProcessBeanList.get(i);
                }
            }
        }else{
            return  null;
        }

        return null;
    }

}
