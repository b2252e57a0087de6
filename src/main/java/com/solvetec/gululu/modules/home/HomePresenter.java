/*
 * Runs the home screen. It pulls the child list from the server, deletes local children the server
 * no longer lists except the selected one, and saves the children and their cups. It also switches
 * the selected child, logs in again with stored credentials, and asks the server for the current
 * cup's upgrade status, version and connection. Server calls go through childManager with
 * callbacks, and results reach the screen only through HomeView methods. HomeDataHelper stores the
 * upgrade history, and its last entry drives isCupUpgrading, isCupUpgradeDone and the status text.
 */
package com.solvetec.gululu.modules.home;

import android.content.Context;
import android.text.TextUtils;

import com.solvetec.gululu.data.bean.response.CupConnectInfoResponse;
import com.solvetec.gululu.data.bean.response.CupInfoVersionResponse;
import com.solvetec.gululu.data.bean.response.LoginResponse;
import com.solvetec.gululu.data.bean.response.QueryChildCupResponse;
import com.solvetec.gululu.data.bean.response.UpgradeStatusResponse;
import com.solvetec.gululu.data.model.G_Child;
import com.solvetec.gululu.data.model.UpgradeStatusBean;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Cup;
import com.solvetec.gululu.database.Parent;
import com.solvetec.gululu.database.Pet;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.Callbacks;
import unnamed.ChildSummaryBuilder;
import unnamed.DataManager;
import unnamed.DateUtils;
import unnamed.DeviceInfoUtils;
import unnamed.InstallDateUtils;
import unnamed.StringUtils;

/**
 * childManager comes from ChildPortraitPresenter and is also passed to HomeDataHelper as its
 * DataManager.
 */
public class HomePresenter extends ChildPortraitPresenter<HomeView> {

    /**
     * Holds Unix time in seconds as a decimal string; updateExpireTime writes it and
     * isSessionExpired reads it.
     */
    private String expireTime;
    /**
     * Rebuilt on every saveVersionFlags call, holding one "1" for each version that can be
     * updated.
     */
    StringBuilder versionFlags;
    private HomeDataHelper homeDataHelper;

    public HomePresenter(DataManager dataManager){ super(dataManager);
        // Gets the shared helper; if it already exists, it keeps its original DataManager.
        homeDataHelper = HomeDataHelper.getInstance(dataManager);
    }

    public void onChildSwitched() {
    }

    /**
     * 拉去列表，刷新
     */
    public void syncChildren(){
        // The token is read now, and the callback passes the list to handleChildList or shows the
        // error code as a message.
        String token = childManager.getToken();
        childManager.queryChildrenList(token, new Callbacks.Callback<List<G_Child>>() {
            @Override
            public void onSuccess(List<G_Child> qcList) {
                handleChildList(qcList);
            }

            @Override
            public void onError(String stringCode) {
                getView().showMessage(stringCode);
            }
        });
    }

    /**
     * 处理拉取玩的或者刷新玩的孩子
     * @param qcList
     */
    public void handleChildList(List<G_Child> qcList){
        // Stale children are removed first, using the local rows as stored before this sync, then
        // the remote children are saved.
        removeStaleChildren(qcList);
        saveChildren(qcList);
    }

    /**
     * 过滤不存在的孩子
     * @param qcList
     */
    public void removeStaleChildren(List<G_Child> qcList){

        // Local children are matched by x_child_sn. A null or empty remote list deletes nothing,
        // so an empty response leaves every local child in place.
        List<Child> dbList = getLocalChildren();
        if (qcList == null || qcList.size() == 0 || dbList == null || dbList.size()==0)
            return;
        for (Child child : dbList){
            boolean removeObject = true;
            for (G_Child gmchild : qcList) {
                if(gmchild.getX_child_sn().equals(child.getX_child_sn())){
                    removeObject = false;
                    break;
                }
            }
            // deleteChildIfNotCurrent keeps the selected child even when the server no longer
            // lists it.
            if (removeObject)
                deleteChildIfNotCurrent(child);
        }
    }

    /**
     * 删除不是当前孩子的孩子
     * @param child
     */
    public void deleteChildIfNotCurrent(Child child){
        // Compares against getSelectedChild, so the selected child is never deleted here.
        if (!getCurrentChildSn().equals(child.getX_child_sn())) {
            childManager.removeObject(child);
        }
    }

    /**
     * 保持孩子数据
     * @param qcList
     */
    public void saveChildren(List<G_Child> qcList){
        if(qcList==null || qcList.size()==0)
            return;
        // Collects children in remote order for showChildren, whether they were merged or newly
        // created.
        List<Child> tmpChildlist = new ArrayList<>();
        Child child;
        for (G_Child gmchild:qcList) {
            child = childManager.getChild(gmchild.getX_child_sn());
            if (child != null){
                // Existing rows keep their stored nickname, birthday, unit, weight_lbs and pet and
                // cup flags; only the fields set in mergeChildFields are overwritten.
                child = mergeChildFields(child, gmchild);
                childManager.saveObject(child);
                tmpChildlist.add(child);
            }else {
                child = new Child(childManager.getUserId(),gmchild.getNickname(),gmchild.getX_child_sn(),gmchild.getWeight(),
                        gmchild.getGender(),gmchild.getControl_type(),gmchild.getBirthday(),gmchild.getCreated_date(),
                        gmchild.isHas_pet(),gmchild.isHas_cup(),gmchild.getRecommend_water(),gmchild.getWeight_lbs(),
                        gmchild.getUnit(),gmchild.getCurrent_water_rate());
                childManager.saveObject(child);
                tmpChildlist.add(child);
            }
            // Starts an asynchronous cup query for each child, so showChildren below runs before
            // those cups are saved.
            fetchCupsForChild(gmchild.getX_child_sn());
        }
        getView().showChildren(tmpChildlist);
    }

    /**
     * 合并信息，只合并可变字段
     * @param child
     * @param gmchild
     * @return
     */
    Child mergeChildFields(Child child, G_Child gmchild){
        // Refreshes only these seven fields, and the user id comes from the logged-in session, not
        // the remote record.
        child.setUser_id(childManager.getUserId());
        child.setControl_type(gmchild.getControl_type());
        child.setCreated_date(gmchild.getCreated_date());
        child.setWeight(gmchild.getWeight());
        child.setGender(gmchild.getGender());
        child.setRecommendDrinkNum(gmchild.getRecommend_water());
        child.setCurrent_water_rate(gmchild.getCurrent_water_rate());
        return child;
    }

    /**
     * 切换当前孩子
     * @param child
     */
    public void selectChild(Child child, String originNick){
        Parent parent = childManager.getParent();
        childManager.getCurrentChild();
        if (child != null) {
            // The nickname, not the serial number, decides whether this is the current child. A
            // match saves the parent unchanged and calls showSameChild; otherwise the parent's
            // current child and the selected child are updated. A null child does nothing.
            if (TextUtils.equals(child.getNickname(), originNick)) {
                childManager.saveObject(parent);
                getView().showSameChild();
            } else {
                parent.setCurrentChild(child.getX_child_sn());
                childManager.saveObject(parent);
                childManager.setSelectedChild(child.getX_child_sn());
                getView().showChildSwitched();
            }
        }
    }

 public List<Child> getLocalChildren(){

      // Never returns null: a missing list becomes an empty one, which removeStaleChildren treats
      // as nothing to delete.
      List<Child> list = childManager.getChildrenOfParent(childManager.getParent());
      if (list == null){
          list = new ArrayList<>();
      }
     return list;
   }

    public  String getPortraitPath2(){
        return childManager.getCurrentChild().getPortraitPath();
    }

    public void goToLogin(){
        childManager.setLogState("login");
    }

    public Child getCurrentChild(){
        return childManager.getCurrentChild();
    }

     public String getCurrentChildSn(){
        return childManager.getSelectedChild();
     }

     public boolean isNeedShowMask() {
        return childManager.isNeedShowMask();
     }

     /**
      * The value from getEmail (an email or a phone number) picks the login route, and the value
      * from getPassword is sent as the password.
      */
     public void autoLogin() {
         // Both values come from storage, and isValidPhone picks the route: "1" followed by ten
         // digits goes to loginByPhone, anything else to loginByPassword.
         String param = childManager.getEmail();
         String password = childManager.getPassword();

         // The stored email must not be null, because the pattern matcher throws on null.
         if (isValidPhone(param)) {
             loginByPhone(param, password);
         } else {
             loginByPassword(param, password);
         }
     }

     private void loginByPhone(String phone, String password) {
         childManager.loginByPhone(phone, password, new Callbacks.Callback<LoginResponse>() {
             @Override
             public void onSuccess(LoginResponse data) {
                 childManager.setUserId(data.getUser_id());
                 // The token is stored with setToken. The parent row is rewritten only when
                 // its x_user_sn differs from the response, and nothing happens without a parent.
                 childManager.setToken(data.getToken());
                 Parent parent = childManager.getParent();
                 if (parent != null) {
                     String storedSn = parent.getX_user_sn();
                     if (storedSn == null || !storedSn.equals(data.getX_user_sn())) {
                         parent.setX_user_sn(data.getX_user_sn());
                         childManager.saveObject(parent);
                     }
                 }
             }

             @Override
             public void onError(String stringCode) {
                 // Only the error code U-005 reaches the view; every other failure is silent.
                 if ("U-005".equals(stringCode)) {
                     getView().showLoginFailed();
                 }
             }
         });
     }

     /**
      * Handles success the same way as loginByPhone; the first argument is the stored email value,
      * passed to loginUser.
      */
     private void loginByPassword(String user_id, String password) {
         childManager.loginUser(user_id, password, new Callbacks.Callback<LoginResponse>() {
             @Override
             public void onSuccess(LoginResponse data) {
                 childManager.setUserId(data.getUser_id());
                 childManager.setToken(data.getToken());
                 Parent parent = childManager.getParent();
                 if (parent != null) {
                     String storedSn = parent.getX_user_sn();
                     if (storedSn == null || !storedSn.equals(data.getX_user_sn())) {
                         parent.setX_user_sn(data.getX_user_sn());
                         childManager.saveObject(parent);
                     }
                 }
             }

             @Override
             public void onError(String stringCode) {
                 if ("U-005".equals(stringCode)) {
                     getView().showLoginFailed();
                 }
             }
         });
     }
    /**
     * Needs a full match of '1' followed by exactly ten digits: "12345678901" passes, while
     * "2345678901" and "123456789012" fail.
     */
    public boolean isValidPhone(String phone) {
        return matchesPattern(phone, Pattern.compile("^1\\d{10}$"));
    }

    public boolean matchesPattern(String input, Pattern pattern) {
        return pattern.matcher(input).matches();
    }

    /**
     * Saves the child, records it as the parent's current child and as the session's selected
     * child, then checks the current cup's connection. A null child does nothing.
     */
    public void setCurrentChild(Child child){
        if(null != child) {
            Parent parent = childManager.getParent();
            parent.setCurrentChild(child.getX_child_sn());
            childManager.saveObject(child);
            childManager.saveObject(parent);
            childManager.setSelectedChild(child.getX_child_sn());
            checkCupConnection();
        }
    }

    /**
     * Returns the same stored value that autoLogin uses as its login parameter.
     */
    public String getPhone(){
        return childManager.getEmail();
    }


    public void logout(){
        // Clears the session, then sets the first-run flag to false.
        childManager.clearSession();
        childManager.setFirstRun(false);
    }

    private void fetchCupsForChild(final String child_sn) {
        String token = childManager.getToken();
        // Saves each returned cup under child_sn but does not delete cups the server no longer
        // lists; errors are ignored.
        childManager.queryCups(token, child_sn, new Callbacks.Callback<QueryChildCupResponse>() {
            @Override
            public void onSuccess(QueryChildCupResponse data) {
                List<Cup> cups = data.getCups();
                if(cups != null && cups.size()>0){
                    for (Cup cup : cups) {
                        cup.setX_child_sn(child_sn);
                        childManager.saveObject(cup);
                    }
                }

            }

            @Override
            public void onError(String stringCode) {

            }
        });
    }

    /**
     * Sets the expiry to now plus 1800 seconds (30 minutes), so a current time of 1000 gives
     * "2800".
     */
    void updateExpireTime(){
        long currentTime = System.currentTimeMillis()/1000;
        long expire =1*30*60;
        long expireTimes = currentTime+expire;
        expireTime =expireTimes+"";
    }


    /**
     * Compares the current time in seconds with expireTime through DateUtils.isGreaterThan.
     */
    boolean isSessionExpired(){
        String language = DeviceInfoUtils.getDeviceLocale();
        // the expiry time only applies to Chinese locales
        if(!TextUtils.equals("zh-Hans", language) && !TextUtils.equals("zh-Hant", language))
            expireTime = "";

        // Outside zh-Hans and zh-Hant the field is cleared above and stays cleared until
        // updateExpireTime runs again.
        String expireTimeStr = expireTime;
        String nowTime = System.currentTimeMillis()/1000+"";
         if(DateUtils.isGreaterThan(nowTime,expireTimeStr)){
            return true;
        } else{
            return false;
        }

    }


    /**#############################upgrade###############################*/
    public boolean isCupUpgrading(){
        // Returns true when the current cup's last recorded status is upgrade_require, upgrading,
        // ready_to_upgrade_pet2 or downloading. For example, "upgrade_require;downloading;" ends
        // in downloading and gives true, while "upgrading;done;" gives false.
        Cup currentCup = childManager.getCurrentCup();
        if ( currentCup != null ){
            UpgradeStatusBean upgradeStatusBean =  homeDataHelper.getUpgradeStatusBean(currentCup.getX_cup_id());
            if ( upgradeStatusBean != null ){
                String upgradeStatus = homeDataHelper.getLastUpgradeStatus(upgradeStatusBean.getUpgrade_status());
                if(upgradeStatus != null
                        && (upgradeStatus.equals("upgrade_require")
                        || upgradeStatus.equals("upgrading") || upgradeStatus.equals("ready_to_upgrade_pet2") || upgradeStatus.equals("downloading"))){

                    return true;
                }else {
                    return false;
                }
            }
        }
        return false;
    }

    public boolean isCupUpgradeDone() {
        // Returns true only when the last status is done, which mergeUpgradeStatus appends when
        // upgrading is followed by no_upgrade_needed.
        Cup currentCup = childManager.getCurrentCup();
        if ( currentCup != null ){
            UpgradeStatusBean upgradeStatusBean =  homeDataHelper.getUpgradeStatusBean(currentCup.getX_cup_id());
            if ( upgradeStatusBean != null ){
                String upgradeStatus = homeDataHelper.getLastUpgradeStatus(upgradeStatusBean.getUpgrade_status());
                if (upgradeStatus != null && upgradeStatus.equals("done"))
                    return true;
            }
        }
        return false;
    }

    /**
     * Returns an empty string when there is no current cup or no stored record; otherwise it
     * returns the title for the last recorded status.
     */
    public String getUpgradeStatusText() {
        Cup currentCup = childManager.getCurrentCup();
        if( currentCup == null) return "";
        UpgradeStatusBean upgradeStatusBean = homeDataHelper.getUpgradeStatusBean(currentCup.getX_cup_id());
        if(upgradeStatusBean == null) return "";

        String status_str = homeDataHelper.getLastUpgradeStatus(upgradeStatusBean.getUpgrade_status());
        return StringUtils.getUpgradeTitle(status_str);
    }

    public int getUpgradePetResId(){
        Pet pet = childManager.findActivePet(childManager.getSelectedChild());
        // Returns -1 when the selected child has no active pet.
        if ( pet == null )
            return -1;
        return Pet.getUpgradePetResId(pet.getPet_model());
    }

    public void fetchUpgradeStatus(){
        final String token = childManager.getToken();
        final String child_sn = childManager.getSelectedChild();
        final Cup cup = childManager.getCurrentCup();
        // With no current cup, no request is sent.
        if(cup == null ) return;
        final String cupid =cup.getX_cup_id();
        childManager.queryUpgradeStatus(token, child_sn, cupid, new Callbacks.Callback<UpgradeStatusResponse>() {
            @Override
            public void onSuccess(UpgradeStatusResponse data) {
                // Stores the reported status, which may also open the upgrade screen, before
                // asking the view to refresh; errors are ignored.
                HomeDataHelper.getInstance(childManager).updateUpgradeStatus(cupid,data.getUpgrade_status());
                getView().showUpgradeStatus();
            }

            @Override
            public void onError(String stringCode) {

            }
        });
    }
    /**#############################upgrade###############################*/

    public void checkCupVersion(){
        final Cup cup = childManager.getCurrentCup();
        if(cup==null){
            getView().showVersionError();
        }else{
            final String cupId = cup.getX_cup_id();
            String token = childManager.getToken();
            childManager.queryCupVersion(cupId, token, new Callbacks.Callback<CupInfoVersionResponse>() {
                @Override
                public void onSuccess(CupInfoVersionResponse data) {
                    List<CupInfoVersionResponse.VersionsBean> versions = data.getVersions();
                    // Example: three versions of which two report canUpdate give the flag string
                    // "11", and none give "".
                    saveVersionFlags(versions,cupId);
                }

                @Override
                public void onError(String stringCode) {
                    getView().showVersionError();
                }
            });
        }
    }

    public void checkCupConnection(){
        final Cup cup = childManager.getCurrentCup();
        if(cup==null){
            getView().showConnectError();
        }else{
            final String cupId = cup.getX_cup_id();
            String token = childManager.getToken();
            childManager.queryCupConnect(cupId, token, new Callbacks.Callback<CupConnectInfoResponse>() {
                @Override
                public void onSuccess(CupConnectInfoResponse data) {
                    // The raw response text is stored under the cup id before it is read.
                    childManager.setCupConnectInfo(cupId,data.toString());
                    handleConnectInfo(data,cupId);
                }

                @Override
                public void onError(String stringCode) {
                    getView().showConnectError();
                }
            });
        }
    }

    private void handleConnectInfo(CupConnectInfoResponse response ,String cupId){
        try {
            Date nowDate = DateUtils.getNowAdjusted();
            long nowDateL = nowDate.getTime()/1000;
            boolean over3day = response.isOver3Days(nowDateL);
            // Holds whether connect info was already shown for this cup, as returned by
            // isCupConnectInfoShown.
            boolean pairKeyError = childManager.isCupConnectInfoShown(cupId);
            // Over three days, a shown flag gives showConnectError and no flag gives
            // showCupOffline. Within three days it calls showConnectError and resets the shown
            // flag to false. Any exception falls back to showCupOffline.
            if(over3day){
                if(pairKeyError){
                    getView().showConnectError();
                }else{
                    getView().showCupOffline();
                }
            }else{
                getView().showConnectError();
                childManager.setCupConnectInfoShown(cupId,false);
            }
        }catch (Exception e){
            e.printStackTrace();
            getView().showCupOffline();
        }
    }

    /**
     * Stores the versions' text under the cup id as key, and the flag string through setCanShow.
     */
    private  void saveVersionFlags(List<CupInfoVersionResponse.VersionsBean> versions,String cupId){
        versionFlags = new StringBuilder();
        for (CupInfoVersionResponse.VersionsBean version : versions) {
            if (version.canUpdate()) {
                versionFlags.append("1");
            }
        }
        childManager.setStringByKey(cupId,versions.toString());
        childManager.setCanShow(cupId, versionFlags.toString().trim());
    }

    public boolean isCupBound(){
        // Returns true only when the stored tutorial value is 1; markSetupDone writes 2.
        int flagA = childManager.getTutorialShow();
        return flagA==1;
    }

    public void markSetupDone() {
        childManager.setTutorialShow(2);
    }

    public Map<String, String> buildRequestHeaders() {
        // Builds a new ChildSummaryBuilder on each call and returns its summary map.
        return new ChildSummaryBuilder(childManager).getChildSummary();
    }

    public String getUserSn(){
        Parent parent = childManager.getParent();
        // Returns an empty string when no parent is stored.
        return (parent!=null)?parent.getX_user_sn():"";
    }

    public String getAppInstallDate(Context context) {
        // Looks up the install date by package name and returns "" if none is found, otherwise the
        // date formatted by DateUtils.
        Date installDate = InstallDateUtils.getInstallDate(
                context.getPackageManager(),
                "com.solvetec.gululu");
        return installDate != null ? DateUtils.formatDate(installDate) : "";
    }

}
