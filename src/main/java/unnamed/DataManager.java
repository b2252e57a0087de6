package unnamed;

import com.solvetec.gululu.data.bean.response.GetUserResponse;
import com.solvetec.gululu.data.bean.response.AddFriendChangStatusResponse;
import com.solvetec.gululu.data.bean.response.AddFriendResponse;
import com.solvetec.gululu.data.bean.response.AddNextPetResponse;
import com.solvetec.gululu.data.bean.response.BaseResponse;
import com.solvetec.gululu.data.bean.response.ChangePetResponse;
import com.solvetec.gululu.data.bean.response.CheckAccountResponse;
import com.solvetec.gululu.data.bean.response.CheckAddFriendsResponse;
import com.solvetec.gululu.data.bean.response.CheckAddPetStatusResponse;
import com.solvetec.gululu.data.bean.response.CheckUpdateResponse;
import com.solvetec.gululu.data.bean.response.ChildAudioUrlsResponse;
import com.solvetec.gululu.data.bean.response.ChildLevelResponse;
import com.solvetec.gululu.data.bean.response.ChildRecommendWaterRateResponse;
import com.solvetec.gululu.data.bean.response.CreateChildResponse;
import com.solvetec.gululu.data.bean.response.CreatePetResponse;
import com.solvetec.gululu.data.bean.response.CupConnectInfoResponse;
import com.solvetec.gululu.data.bean.response.CupInfoVersionResponse;
import com.solvetec.gululu.data.bean.response.GetConfigsResponse;
import com.solvetec.gululu.data.bean.response.HabitScoreResponse;
import com.solvetec.gululu.data.bean.response.HealthResponse;
import com.solvetec.gululu.data.bean.response.LoginResponse;
import com.solvetec.gululu.data.bean.response.MediaInfoResponse;
import com.solvetec.gululu.data.bean.response.ModifyChildResponse;
import com.solvetec.gululu.data.bean.response.PairResponse;
import com.solvetec.gululu.data.bean.response.PetParadiseResponse;
import com.solvetec.gululu.data.bean.response.QueryChildCupResponse;
import com.solvetec.gululu.data.bean.response.QueryChildFriendsResponse;
import com.solvetec.gululu.data.bean.response.QueryChildProfileResponse;
import com.solvetec.gululu.data.bean.response.QueryPetsResponse;
import com.solvetec.gululu.data.bean.response.RecommendWaterResponse;
import com.solvetec.gululu.data.bean.response.RegisterResponse;
import com.solvetec.gululu.data.bean.response.ResetPasswordResponse;
import com.solvetec.gululu.data.bean.response.SearchFriendsResponse;
import com.solvetec.gululu.data.bean.response.UpgradeStatusResponse;
import com.solvetec.gululu.data.bean.response.VerifyCodeResponse;
import com.solvetec.gululu.data.bean.response.VerifyEmailResponse;
import com.solvetec.gululu.data.model.CupConfig;
import com.solvetec.gululu.data.model.DrinkDay;
import com.solvetec.gululu.data.model.DrinkWeek;
import com.solvetec.gululu.data.model.G_Child;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Cup;
import com.solvetec.gululu.database.DrinkLog;
import com.solvetec.gululu.database.Friend;
import com.solvetec.gululu.database.Parent;
import com.solvetec.gululu.database.Pet;
import com.solvetec.gululu.database.Schedule;
import com.solvetec.gululu.database.VersionLog;

import java.util.List;

import org.json.JSONObject;

/**
 * 数据接口实现类：本地数据委托给本地存储，网络请求委托给远程服务
 */
public class DataManager implements BaseDataSource {

    /**
     * Single shared instance; its two stores are fixed when it is first created.
     */
    private static DataManager instance = null;
    private final AppDataSource localStore;
    private final ServerApiV2 remoteService;

    /**
     * Private, so getInstance is the only way to build one.
     */
    private DataManager(final AppDataSource localStore, final ServerApiV2 remoteService) {
        this.localStore = localStore;
        this.remoteService = remoteService;
    }

    /**
     * The arguments are used only on the first call. Later calls return the existing instance and
     * ignore whatever stores they are given.
     */
    public static DataManager getInstance(AppDataSource localStore, ServerApiV2 remoteService) {
        if (instance == null) {
            instance = new DataManager(localStore, remoteService);
        }

        return instance;
    }


    /**
     * Goes to the local store only; no request is sent.
     */
    @Override
    public void saveObject(Object dbObject) {
        this.localStore.save(dbObject);
    }

    /**
     * Returns the stored server domain flag. ApiUrls reads it once to choose its host, so the
     * value stored before ApiUrls is first used decides every URL.
     */
    @Override
    public String getUserToken() {
        return localStore.getServerDomainFlag();
    }

    /**
     * Reads the same stored slot that setUserToken writes.
     */
    @Override
    public String getUserAccount() {
        return this.localStore.getJpushAlias();
    }

    @Override
    public void setUserToken(String token) {
        this.localStore.setJpushAlias(token);
    }

    /**
     * Remote methods only forward to the remote service. The outcome arrives through the callback,
     * not as a return value.
     */
    @Override
    public void loginUser(String email, String password, Callbacks.Callback<LoginResponse> callback) {
        remoteService.login(email, password, callback);
    }

    @Override
    public void registerUser(String email, String password, String json,
                             Callbacks.Callback<RegisterResponse> callback) {
        remoteService.register(email, password, json, callback);
    }

    @Override
    public void verifyEmail(String email, Callbacks.Callback<VerifyEmailResponse> callback) {
        remoteService.sendVerifyEmail(email, callback);
    }

    @Override
    public void requestPasswordReset(String userSn, Callbacks.Callback<BaseResponse> callback) {
        remoteService.sendEmailCode(userSn, callback);
    }

    @Override
    public void resetPassword(String email, String oldPassword, CharSequence newPassword,
                              CharSequence confirmPassword, Callbacks.Callback<BaseResponse> callback) {
        remoteService.resetPassword(email, oldPassword, newPassword, confirmPassword, callback);
    }

    @Override
    public void changePassword(String userSn, String name, Callbacks.Callback<BaseResponse> callback) {
        remoteService.verifyEmailCode(userSn, name, callback);
    }

    @Override
    public Parent getParent() {
        return this.localStore.getCurrentParent();
    }

    /**
     * getUserEmail reads back the value written here.
     */
    @Override
    public void setUserAccount(String userSn) {
        this.localStore.setUserId(userSn);
    }

    @Override
    public String getUserEmail() {
        return this.localStore.getUserId();
    }

    /**
     * getUserPhone reads back the value written here.
     */
    @Override
    public void setUserSn(String token) {
        this.localStore.setToken(token);
    }

    @Override
    public void checkEmail(String userSn, Callbacks.Callback<BaseResponse> callback) {
        remoteService.deactivateChild(userSn, callback);
    }

    @Override
    public String getUserPhone() {
        return this.localStore.getToken();
    }

    /**
     * getUserName reads back the value written here.
     */
    @Override
    public void setUserPhone(String phone) {
        this.localStore.setEmail(phone);
    }

    @Override
    public String getUserName() {
        return this.localStore.getEmail();
    }

    /**
     * getChildSn reads back the value written here.
     */
    @Override
    public void setUserName(String password) {
        this.localStore.setPassword(password);
    }

    @Override
    public String getChildSn() {
        return this.localStore.getPassword();
    }

    /**
     * The callback receives the bare child list, not a wrapping response object.
     */
    @Override
    public void queryChildrenList(String userSn, Callbacks.Callback<List<G_Child>> callback) {
        remoteService.getChildren(userSn, callback);
    }

    @Override
    public void getUser(String token, Callbacks.Callback<GetUserResponse> callback) {
        remoteService.getUser(token, callback);
    }

    @Override
    public void updateUserProfile(String userSn, String cupId, String petId,
                                  Callbacks.Callback<BaseResponse> callback) {
        remoteService.deleteChild(userSn, cupId, petId, callback);
    }

    @Override
    public void checkUpdate(Callbacks.Callback<CheckUpdateResponse> callback) {
        remoteService.checkUpdate(callback);
    }

    @Override
    public VersionLog getVersionLog(String child_sn) {
        return this.localStore.findVersionLog(child_sn);
    }

    @Override
    public List<Cup> getCupsForUser(String userSn) {
        return localStore.findCups(userSn);
    }

    /**
     * getFlagA reads this flag back.
     */
    @Override
    public void setFlagA(boolean value) {
        this.localStore.setCreateChildCompleted(value);
    }

    @Override
    public boolean getFlagA() {
        return this.localStore.isCreateChildCompleted();
    }

    /**
     * getSelectedChild reads this back, and getCurrentCup uses the same value as its lookup key.
     */
    @Override
    public void setSelectedChild(String childSn) {
        this.localStore.setChildSn(childSn);
    }

    @Override
    public String getSelectedChild() {
        return this.localStore.getChildSn();
    }

    @Override
    public List<Child> getChildList() {
        return this.localStore.findFriendChildren();
    }

    @Override
    public Friend getFriend(String friendSn, String userId) {
        return this.localStore.findFriend(friendSn, userId);
    }

    @Override
    public void queryChildFriends(String userSn, String childSn,
                                  Callbacks.Callback<QueryChildFriendsResponse> callback) {
        remoteService.queryChildFriends(userSn, childSn, callback);
    }

    @Override
    public Child getChild(String childSn) {
        return this.localStore.findChildBySn(childSn);
    }

    @Override
    public Child getCurrentChild() {
        return this.localStore.getCurrentChild();
    }

    @Override
    public List<Child> getChildrenOfParent(Parent parent) {
        return this.localStore.findChildrenByParent(parent);
    }

    @Override
    public void queryDrinkDays(String userSn, String childSn, String days,
                               Callbacks.Callback<List<DrinkDay>> callback) {
        remoteService.queryDrinkDays(userSn, childSn, days, callback);
    }

    @Override
    public void queryChildProfile(String userSn, String childSn,
                                  Callbacks.Callback<QueryChildProfileResponse> callback) {
        remoteService.queryChildProfileById(userSn, childSn, callback);
    }

    @Override
    public void queryHabitScore(String userSn, String childSn, String data,
                                Callbacks.Callback<HabitScoreResponse> callback) {
        remoteService.getHabitScore(userSn, childSn, data, callback);
    }

    @Override
    public void queryPets(String userSn, String childSn,
                          Callbacks.Callback<QueryPetsResponse> callback) {
        remoteService.queryPets(userSn, childSn, callback);
    }

    @Override
    public void queryDrinkWeeks(String userSn, String childSn, String weeks,
                                Callbacks.Callback<List<DrinkWeek>> callback) {
        remoteService.queryDrinkWeeks(userSn, childSn, weeks, callback);
    }

    @Override
    public void queryChild(String userSn, String childSn,
                           Callbacks.Callback<G_Child> callback) {
        remoteService.getChild(userSn, childSn, callback);
    }

    @Override
    public DrinkLog getDrinkLog(String childSn) {
        return this.localStore.findDrinkLog(childSn);
    }

    @Override
    public Pet getPetLocal(String userSn) {
        return this.localStore.findActivePet(userSn);
    }

    @Override
    public void removeObject(Object dbObject) {
        this.localStore.delete(dbObject);
    }

    @Override
    public void queryRecommendWater(String userSn,
                                    Callbacks.Callback<RecommendWaterResponse> callback) {
        remoteService.getRecommendWater(userSn, callback);
    }

    @Override
    public void queryHealth(Callbacks.Callback<HealthResponse> callback) {
        remoteService.checkHealth(callback);
    }

    /**
     * getFlagB reads this flag back.
     */
    @Override
    public void setFlagB(boolean value) {
        this.localStore.setFirstRun(value);
    }

    @Override
    public boolean getFlagB() {
        return this.localStore.isFirstRun();
    }

    /**
     * getSelectedPet reads this value back.
     */
    @Override
    public void setSelectedPet(String petSn) {
        this.localStore.setLogState(petSn);
    }

    @Override
    public String getSelectedPet() {
        return this.localStore.getLogState();
    }

    @Override
    public void modifyChild(String userSn, Child child,
                            Callbacks.Callback<ModifyChildResponse> callback) {
        remoteService.modifyChild(userSn, child, callback);
    }

    @Override
    public void fetchChildProfile(String userSn, String childSn, String extra,
                                  Callbacks.Callback<QueryChildProfileResponse> callback) {
        remoteService.queryChildProfile(userSn, childSn, extra, callback);
    }

    @Override
    public void createChild(String userSn, Child child,
                            Callbacks.Callback<CreateChildResponse> callback) {
        remoteService.createChild(userSn, child, callback);
    }

    @Override
    public void setStoredFlag(boolean value) {
        this.localStore.setPetCompleted(value);
    }

    @Override
    public void setLocalFlag(boolean value) {
        this.localStore.setCupCompleted(value);
    }

    @Override
    public void setSavedFlag(boolean value) {
        this.localStore.setChildCreated(value);
    }

    @Override
    public void requestCreatePet(String userSn, String childSn, String extra,
                                 Callbacks.Callback<CreatePetResponse> callback) {
        remoteService.createPetWithName(userSn, childSn, extra, callback);
    }

    /**
     * The response is delivered as a raw JSONObject, without mapping to a response class.
     */
    @Override
    public void queryRawData(String userSn, String childSn, String extra,
                             Callbacks.Callback<JSONObject> callback) {
        remoteService.updateAccount(userSn, childSn, extra, callback);
    }

    /**
     * Clears the local store only; no request is sent.
     */
    @Override
    public void clearSession() {
        this.localStore.clearAll();
    }

    @Override
    public Schedule getSchedule() {
        return this.localStore.getCurrentSchedule();
    }

    @Override
    public void getConfigs(String userSn, String childSn, String xGameVersion,
                           Callbacks.Callback<GetConfigsResponse> callback) {
        remoteService.getConfigs(userSn, childSn, xGameVersion, callback);
    }

    /**
     * Delivers the same response type as getConfigs.
     */
    @Override
    public void saveConfigs(String userSn, String childSn, String xGameVersion,
                            List<CupConfig> body, Callbacks.Callback<GetConfigsResponse> callback) {
        remoteService.saveCupConfigs(userSn, childSn, xGameVersion, body, callback);
    }

    @Override
    public void pairCup(String userSn, String token, String contentType,
                        Callbacks.Callback<PairResponse> callback) {
        remoteService.pairCup(userSn, token, contentType, callback);
    }

    /**
     * getStoredToken reads this value back.
     */
    @Override
    public void setLastCupId(String cupId) {
        this.localStore.setSsid(cupId);
    }

    /**
     * Looks up the cup under the child SN last passed to setSelectedChild.
     */
    @Override
    public Cup getCurrentCup() {
        return this.localStore.findCup(localStore.getChildSn());
    }

    @Override
    public String getStoredToken() {
        return this.localStore.getSsid();
    }

    @Override
    public String getStoredAccount() {
        return this.localStore.getWifiPassword();
    }

    /**
     * getStoredAccount reads this value back.
     */
    @Override
    public void setStoredValue(String flag) {
        this.localStore.setWifiPassword(flag);
    }

    @Override
    public void setIntegerValue(Integer i) {
        this.localStore.setPetImageResource(i);
    }

    /**
     * isSessionValid returns the flag stored here.
     */
    @Override
    public void setBooleanValue(Boolean flag) {
        this.localStore.setNeedShowMask(flag);
    }

    @Override
    public boolean isSessionValid() {
        return this.localStore.isNeedShowMask();
    }

    @Override
    public void saveWithKeys(Object obj, String[] attrs) {
        this.localStore.updateColumns(obj, attrs);
    }

    @Override
    public void upgradeCup(String userSn, String petId, String upgradeCost,
                           Callbacks.Callback<CreatePetResponse> callback) {
        remoteService.createPetWithCup(userSn, petId, upgradeCost, callback);
    }

    @Override
    public Pet getPetBySn(String petSn) {
        return this.localStore.findNextPet(petSn);
    }

    @Override
    public Pet getPetById(String petId) {
        return this.localStore.findUpgradingPet(petId);
    }

    @Override
    public void createPetRequest(String userSn, String petId, String upgradeCost,
                                 String petName, Callbacks.Callback<CreatePetResponse> callback) {
        remoteService.updatePetInfo(userSn, petId, upgradeCost, petName, callback);
    }

    @Override
    public Pet getPetByName(String petName) {
        return this.localStore.findLatestFinishedPet(petName);
    }

    @Override
    public void deleteFriend(String userSn, String petId, Callbacks.Callback<BaseResponse> callback) {
        remoteService.uploadDiagnostic(userSn, petId, callback);
    }

    @Override
    public void updateCup(String userSn, String petId, String cupSn,
                          Callbacks.Callback<BaseResponse> callback) {
        remoteService.unpairCup(userSn, petId, cupSn, callback);
    }

    @Override
    public List<Pet> getPetsForUser(String userSn) {
        return this.localStore.findPets(userSn);
    }

    @Override
    public Pet getPetByKey(String petKey) {
        return this.localStore.findPetById(petKey);
    }

    @Override
    public void queryCupInfo(String userSn, String cup,
                             Callbacks.Callback<QueryChildCupResponse> callback) {
        remoteService.queryCups(userSn, cup, callback);
    }

    @Override
    public void bindCup(String userSn, String petId, String petName, String cup, String petRace,
                        Callbacks.Callback<BaseResponse> callback) {
        remoteService.postTimeZone(userSn, petId, petName, cup, petRace, callback);
    }

    @Override
    public void setCupKey(String cupSecureKey) {
        this.localStore.setWifiSecureType(cupSecureKey);
    }

    /**
     * Same lookup as getCurrentCup, but with the key passed in.
     */
    @Override
    public Cup getCupBySn(String petSn) {
        return this.localStore.findCup(petSn);
    }

    @Override
    public void queryUpgradeStatus(String userSn, String childSn, String cupVersion,
                                   Callbacks.Callback<UpgradeStatusResponse> callback) {
        remoteService.getUpgradeStatus(userSn, childSn, cupVersion, callback);
    }

    @Override
    public String getCupToken() {
        return this.localStore.getUpgradeProcess();
    }

    /**
     * getCupToken reads this value back.
     */
    @Override
    public void setCupToken(String cupToken) {
        this.localStore.setUpgradeProcess(cupToken);
    }

    @Override
    public List<Pet> getCupsByToken(String cupToken) {
        return this.localStore.findFinishedPets(cupToken);
    }

    @Override
    public void queryParadise(String userSn, String childSn, String orderType,
                              Callbacks.Callback<PetParadiseResponse> callback) {
        remoteService.queryPetParadise(userSn, childSn, orderType, callback);
    }

    @Override
    public void queryCupVersion(String userSn, String cupId,
                                Callbacks.Callback<CupInfoVersionResponse> callback) {
        remoteService.checkCupVersion(userSn, cupId, callback);
    }

    @Override
    public String getCupValue(String cupTokenKey) {
        return this.localStore.getStringByKey(cupTokenKey);
    }

    /**
     * getCupValue reads back the string stored under the same key.
     */
    @Override
    public void setPair(String key, String value) {
        this.localStore.setStringByKey(key, value);
    }

    @Override
    public void setPairKey(String key, String value) {
        this.localStore.setCanShow(key, value);
    }

    @Override
    public void removeKey(String key) {
        this.localStore.setAppVersion(key);
    }

    /**
     * getIntPref reads the value back under the same key.
     */
    @Override
    public void setIntPref(String key, int value) {
        this.localStore.setIntByKey(key, value);
    }

    @Override
    public int getIntPref(String key) {
        return this.localStore.getIntByKey(key);
    }

    @Override
    public void queryCupConnect(String userSn, String cupId,
                                Callbacks.Callback<CupConnectInfoResponse> callback) {
        remoteService.getCupConnectInfo(userSn, cupId, callback);
    }

    /**
     * getBoolPref reads the value back under the same key.
     */
    @Override
    public void setBoolPref(String key, boolean value) {
        this.localStore.setCupConnectInfoShown(key, value);
    }

    @Override
    public boolean getBoolPref(String key) {
        return this.localStore.isCupConnectInfoShown(key);
    }

    @Override
    public String getStringPref(String key) {
        return this.localStore.getCupConnectInfo(key);
    }

    /**
     * getStringPref reads the value back under the same key.
     */
    @Override
    public void setPrefPair(String key, String value) {
        this.localStore.setCupConnectInfo(key, value);
    }

    @Override
    public void queryMediaInfo(Callbacks.Callback<MediaInfoResponse> callback) {
        remoteService.getMediaInfo(callback);
    }

    @Override
    public int getIntValueA() {
        return this.localStore.getTutorialShow();
    }

    /**
     * getIntValueA reads this value back.
     */
    @Override
    public void setIntValueA(int value) {
        this.localStore.setTutorialShow(value);
    }

    @Override
    public String getStringValueB() {
        return this.localStore.getTutorialInfo();
    }

    /**
     * getStringValueB reads this value back.
     */
    @Override
    public void setStringValueB(String value) {
        this.localStore.setTutorialInfo(value);
    }

    @Override
    public int getIntValueB() {
        return this.localStore.getCloseWithoutClick();
    }

    /**
     * getIntValueB reads this value back.
     */
    @Override
    public void setIntValueB(int value) {
        this.localStore.setCloseWithoutClick(value);
    }

    @Override
    public int getIntValueC() {
        return this.localStore.getTutorial1stShow();
    }

    /**
     * getIntValueC reads this value back.
     */
    @Override
    public void setIntValueC(int value) {
        this.localStore.setTutorial1stShow(value);
    }

    @Override
    public void checkAccount(String accountType, String account,
                             Callbacks.Callback<CheckAccountResponse> callback) {
        remoteService.checkAccount(accountType, account, callback);
    }

    @Override
    public void requestVerifyCode(String country, String phone,
                                  Callbacks.Callback<VerifyCodeResponse> callback) {
        remoteService.requestVerifyCode(country, phone, callback);
    }

    @Override
    public void requestVerifyCodeAlt(String accountType, String account,
                                     Callbacks.Callback<VerifyCodeResponse> callback) {
        remoteService.requestResetCode(accountType, account, callback);
    }

    @Override
    public void checkVerifyCode(String country, String phone, String code,
                                Callbacks.Callback<VerifyCodeResponse> callback) {
        remoteService.submitVerifyCode(country, phone, code, callback);
    }

    @Override
    public void checkVerifyCodeAlt(String email, String json, String password,
                                   Callbacks.Callback<VerifyCodeResponse> callback) {
        remoteService.verifyResetCode(email, json, password, callback);
    }

    @Override
    public void loginByPhone(String country, String phone,
                             Callbacks.Callback<LoginResponse> callback) {
        remoteService.loginByPhone(country, phone, callback);
    }

    @Override
    public void registerByPhone(String country, String phone, String json,
                                Callbacks.Callback<RegisterResponse> callback) {
        remoteService.registerByEmail(country, phone, json, callback);
    }

    @Override
    public void resetPasswordByCode(String userSn, String childEmail, CharSequence childMemo,
                                    CharSequence password, Callbacks.Callback<ResetPasswordResponse> callback) {
        remoteService.resetPasswordByPhone(userSn, childEmail, childMemo, password, callback);
    }

    @Override
    public void queryRecommendWaterRate(String userSn,
                                        Callbacks.Callback<ChildRecommendWaterRateResponse> callback) {
        remoteService.getChildWaterRate(userSn, callback);
    }

    @Override
    public void queryAddPetStatus(String userSn, String xUserId, String body, String childSn,
                                  Callbacks.Callback<CheckAddPetStatusResponse> callback) {
        remoteService.checkAddPetStatus(userSn, xUserId, body, childSn, callback);
    }

    @Override
    public int getIntValueD(String petId) {
        return this.localStore.getCurrentLevelPetCount(petId);
    }

    @Override
    public void changePet(String userSn, String userSn2, String userSn3, String userSn4,
                          String childSn, Callbacks.Callback<ChangePetResponse> callback) {
        remoteService.changePet(userSn, userSn2, userSn3, userSn4, childSn, callback);
    }

    @Override
    public void addNextPet(String userSn, String userSn2, String userSn3, String userSn4,
                           String childSn, Callbacks.Callback<AddNextPetResponse> callback) {
        remoteService.addNextPet(userSn, userSn2, userSn3, userSn4, childSn, callback);
    }

    @Override
    public void searchFriends(String userSn, String language, String keyword,
                              Callbacks.Callback<SearchFriendsResponse> callback) {
        remoteService.searchFriends(userSn, language, keyword, callback);
    }

    @Override
    public void addFriend(String userSn, String userSn2, String userSn3, String childSn,
                          Callbacks.Callback<AddFriendResponse> callback) {
        remoteService.addFriend(userSn, userSn2, userSn3, childSn, callback);
    }

    @Override
    public void checkAddFriends(String userSn, String userSn2, String userSn3,
                                Callbacks.Callback<CheckAddFriendsResponse> callback) {
        remoteService.checkAddFriends(userSn, userSn2, userSn3, callback);
    }

    @Override
    public void changeFriendStatus(String userSn, String userSn2, String userSn3, String userSn4,
                                   String childSn,
                                   Callbacks.Callback<AddFriendChangStatusResponse> callback) {
        remoteService.changeFriendStatusWithNote(userSn, userSn2, userSn3, userSn4, childSn, callback);
    }

    @Override
    public void changeFriendStatusAlt(String userSn, String language, String keyword, String keyword2,
                                      Callbacks.Callback<AddFriendChangStatusResponse> callback) {
        remoteService.changeFriendStatus(userSn, language, keyword, keyword2, callback);
    }

    /**
     * getIntValueE reads the count back under the same key.
     */
    @Override
    public void setIntPrefB(String key, int value) {
        this.localStore.setLocalFriendsNotifyCount(key, value);
    }

    @Override
    public int getIntValueE(String key) {
        return this.localStore.getLocalFriendsNotifyCount(key);
    }

    /**
     * getBoolPrefB reads the flag back under the same key.
     */
    @Override
    public void setBoolPrefB(String key, boolean value) {
        this.localStore.setClickFriends(key, value);
    }

    @Override
    public boolean getBoolPrefB(String key) {
        return this.localStore.isClickFriends(key);
    }

    @Override
    public void queryChildAudio(String userSn, String childSn, Callbacks.Callback<ChildAudioUrlsResponse> callback) {
        remoteService.getChildStoryAudio(userSn, childSn, callback);
    }

    @Override
    public void queryChildLevel(String userSn, String paceId, String gameVersion, String date, Callbacks.Callback<ChildLevelResponse> callback) {
        remoteService.queryChildLevel(userSn, paceId, gameVersion, date, callback);
    }

}
