/*
 * Acts as the single entry point for the BaseDataSource methods, each forwarded either to
 * localStore for stored state or to remoteService for server requests. Local methods return their
 * value directly. Remote methods return nothing and hand the caller's Callback straight through,
 * so results and errors arrive only through onSuccess or onError. No method here caches,
 * transforms or stores a remote result. getCurrentCup is the only one that chains two local calls.
 * Both delegates are fixed by whichever getInstance call runs first.
 */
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
     * Shared instance, set once by getInstance and never cleared in this class.
     */
    private static DataManager instance = null;
    /**
     * Target of each local read and write. It is final, so it cannot be swapped after
     * construction.
     */
    private final AppDataSource localStore;
    /**
     * Target of each server request. The caller's Callback is passed to it unchanged.
     */
    private final ServerApiV2 remoteService;

    /**
     * Private, so instances come only from getInstance. Both arguments are stored as given, with
     * no null check.
     */
    private DataManager(final AppDataSource localStore, final ServerApiV2 remoteService) {
        this.localStore = localStore;
        this.remoteService = remoteService;
    }

    /**
     * The first call builds the instance from its arguments. Every later call returns that
     * instance and ignores its arguments, even if they differ, so DataManagerFactory and ApiUrls
     * share the delegates from the first call.
     */
    public static DataManager getInstance(AppDataSource localStore, ServerApiV2 remoteService) {
        if (instance == null) {
            instance = new DataManager(localStore, remoteService);
        }

        return instance;
    }


    @Override
    public void saveObject(Object dbObject) {
        // Hands any object to localStore.save; which types it accepts is decided there.
        this.localStore.save(dbObject);
    }

    @Override
    public String getServerDomainFlag() {
        // ApiUrls reads this flag once per ApiUrls instance, in its constructor, to pick its fixed
        // host.
        return localStore.getServerDomainFlag();
    }

    @Override
    public String getJpushAlias() {
        return this.localStore.getJpushAlias();
    }

    @Override
    public void setJpushAlias(String jpushAlias) {
        this.localStore.setJpushAlias(jpushAlias);
    }

    @Override
    public void loginUser(String email, String password, Callbacks.Callback<LoginResponse> callback) {
        // Nothing from the response is stored here; setToken and setUserId are separate calls.
        remoteService.login(email, password, callback);
    }

    @Override
    public void registerUser(String email, String password, String name,
                             Callbacks.Callback<RegisterResponse> callback) {
        remoteService.register(email, password, name, callback);
    }

    @Override
    public void verifyEmail(String email, Callbacks.Callback<VerifyEmailResponse> callback) {
        // Forwards to remoteService.sendVerifyEmail under a different name.
        remoteService.sendVerifyEmail(email, callback);
    }

    @Override
    public void requestPasswordReset(String email, Callbacks.Callback<BaseResponse> callback) {
        // Maps to remoteService.sendEmailCode under a different name.
        remoteService.sendEmailCode(email, callback);
    }

    @Override
    public void resetPassword(String email, String verificationKey, CharSequence newPassword,
                              CharSequence newPasswordConfirm, Callbacks.Callback<BaseResponse> callback) {
        // Both password fields are passed on as CharSequence unchanged; whether they match is not
        // checked here.
        remoteService.resetPassword(email, verificationKey, newPassword, newPasswordConfirm, callback);
    }

    @Override
    public void verifyEmailCode(String email, String verificationKey, Callbacks.Callback<BaseResponse> callback) {
        // Only forwards the email and key; no local state changes in this method.
        remoteService.verifyEmailCode(email, verificationKey, callback);
    }

    @Override
    public Parent getParent() {
        // Reads the current Parent through localStore.getCurrentParent, with no server call.
        return this.localStore.getCurrentParent();
    }

    @Override
    public void setUserId(String userId) {
        this.localStore.setUserId(userId);
    }

    @Override
    public String getUserId() {
        return this.localStore.getUserId();
    }

    @Override
    public void setToken(String token) {
        // The token persisted here is never read by the remote methods of this class; those take a
        // token argument from the caller instead.
        this.localStore.setToken(token);
    }

    @Override
    public void checkAuthToken(String token, Callbacks.Callback<BaseResponse> callback) {
        // Takes the token as an argument rather than reading getToken, so the caller chooses which
        // token is checked.
        remoteService.checkAuthToken(token, callback);
    }

    @Override
    public String getToken() {
        return this.localStore.getToken();
    }

    @Override
    public void setEmail(String email) {
        this.localStore.setEmail(email);
    }

    @Override
    public String getEmail() {
        return this.localStore.getEmail();
    }

    @Override
    public void setPassword(String password) {
        // Stores the password through localStore; how it is kept is up to that store.
        this.localStore.setPassword(password);
    }

    @Override
    public String getPassword() {
        return this.localStore.getPassword();
    }

    @Override
    public void queryChildrenList(String token, Callbacks.Callback<List<G_Child>> callback) {
        // The children arrive as a List of G_Child through the callback and are not stored locally
        // here.
        remoteService.getChildren(token, callback);
    }

    @Override
    public void getUser(String token, Callbacks.Callback<GetUserResponse> callback) {
        remoteService.getUser(token, callback);
    }

    @Override
    public void deleteChild(String token, String childSn, String nickname,
                            Callbacks.Callback<BaseResponse> callback) {
        // Asks the server to delete the child; local Child records are not touched here, and
        // removeObject is the local counterpart.
        remoteService.deleteChild(token, childSn, nickname, callback);
    }

    @Override
    public void checkUpdate(Callbacks.Callback<CheckUpdateResponse> callback) {
        // Takes no token, only the callback.
        remoteService.checkUpdate(callback);
    }

    @Override
    public VersionLog getVersionLog(String versionName) {
        // Looks up a VersionLog by version name through localStore.findVersionLog.
        return this.localStore.findVersionLog(versionName);
    }

    @Override
    public List<Cup> findCups(String childSn) {
        return localStore.findCups(childSn);
    }

    @Override
    public void setCreateChildCompleted(boolean value) {
        this.localStore.setCreateChildCompleted(value);
    }

    @Override
    public boolean isCreateChildCompleted() {
        return this.localStore.isCreateChildCompleted();
    }

    @Override
    public void setSelectedChild(String childSn) {
        // The selected child is kept as its SN through localStore.setChildSn. getCurrentCup reads
        // the same value back through getChildSn.
        this.localStore.setChildSn(childSn);
    }

    @Override
    public String getSelectedChild() {
        // Returns the SN written by setSelectedChild, read through localStore.getChildSn.
        return this.localStore.getChildSn();
    }

    @Override
    public List<Child> findFriendChildren() {
        return this.localStore.findFriendChildren();
    }

    @Override
    public Friend getFriend(String childSn, String friendChildSn) {
        return this.localStore.findFriend(childSn, friendChildSn);
    }

    @Override
    public void queryChildFriends(String token, String childSn,
                                  Callbacks.Callback<QueryChildFriendsResponse> callback) {
        remoteService.queryChildFriends(token, childSn, callback);
    }

    @Override
    public Child getChild(String childSn) {
        // Local lookup by SN through findChildBySn; queryChild is the server counterpart.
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
    public void queryDrinkDays(String token, String childSn, String queryType,
                               Callbacks.Callback<List<DrinkDay>> callback) {
        // queryType is passed through as a string, unchecked here; the callback gets a List of
        // DrinkDay.
        remoteService.queryDrinkDays(token, childSn, queryType, callback);
    }

    @Override
    public void queryChildProfileById(String token, String childSn,
                                      Callbacks.Callback<QueryChildProfileResponse> callback) {
        remoteService.queryChildProfileById(token, childSn, callback);
    }

    @Override
    public void queryHabitScore(String token, String childSn, String queryTs,
                                Callbacks.Callback<HabitScoreResponse> callback) {
        // Forwards to remoteService.getHabitScore with queryTs as given, unparsed.
        remoteService.getHabitScore(token, childSn, queryTs, callback);
    }

    @Override
    public void queryPets(String token, String childSn,
                          Callbacks.Callback<QueryPetsResponse> callback) {
        remoteService.queryPets(token, childSn, callback);
    }

    @Override
    public void queryDrinkWeeks(String token, String childSn, String queryType,
                                Callbacks.Callback<List<DrinkWeek>> callback) {
        remoteService.queryDrinkWeeks(token, childSn, queryType, callback);
    }

    @Override
    public void queryChild(String token, String childSn,
                           Callbacks.Callback<G_Child> callback) {
        // Server lookup of one child, delivered as a G_Child; getChild reads the local record
        // instead.
        remoteService.getChild(token, childSn, callback);
    }

    @Override
    public DrinkLog getDrinkLog(String childSn) {
        return this.localStore.findDrinkLog(childSn);
    }

    @Override
    public Pet findActivePet(String childSn) {
        return this.localStore.findActivePet(childSn);
    }

    @Override
    public void removeObject(Object dbObject) {
        // Local delete through localStore.delete, the counterpart of saveObject.
        this.localStore.delete(dbObject);
    }

    @Override
    public void queryRecommendWater(String weight,
                                    Callbacks.Callback<RecommendWaterResponse> callback) {
        // The weight is sent as a string, and no token is needed.
        remoteService.getRecommendWater(weight, callback);
    }

    @Override
    public void queryHealth(Callbacks.Callback<HealthResponse> callback) {
        remoteService.checkHealth(callback);
    }

    @Override
    public void setFirstRun(boolean value) {
        this.localStore.setFirstRun(value);
    }

    @Override
    public boolean isFirstRun() {
        return this.localStore.isFirstRun();
    }

    @Override
    public void setLogState(String logState) {
        this.localStore.setLogState(logState);
    }

    @Override
    public String getLogState() {
        return this.localStore.getLogState();
    }

    @Override
    public void modifyChild(String token, Child child,
                            Callbacks.Callback<ModifyChildResponse> callback) {
        // Sends the whole Child object to the server; the local record changes only through
        // saveObject or updateColumns.
        remoteService.modifyChild(token, child, callback);
    }

    @Override
    public void uploadHeadImage(String token, String childSn, String image,
                                  Callbacks.Callback<QueryChildProfileResponse> callback) {
        // The image goes as a String, and the result type is QueryChildProfileResponse, the same
        // as for queryChildProfileById.
        remoteService.uploadHeadImage(token, childSn, image, callback);
    }

    @Override
    public void createChild(String token, Child child,
                            Callbacks.Callback<CreateChildResponse> callback) {
        remoteService.createChild(token, child, callback);
    }

    @Override
    public void setPetCompleted(boolean value) {
        // Together with setCupCompleted and setChildCreated, one of three setup flags written here
        // that have no getter in this class; isCreateChildCompleted reads a separate flag.
        this.localStore.setPetCompleted(value);
    }

    @Override
    public void setCupCompleted(boolean value) {
        this.localStore.setCupCompleted(value);
    }

    @Override
    public void setChildCreated(boolean value) {
        this.localStore.setChildCreated(value);
    }

    @Override
    public void requestCreatePet(String token, String childSn, String petModel,
                                 Callbacks.Callback<CreatePetResponse> callback) {
        // Forwards to remoteService.createPetWithName with the pet model unchanged.
        remoteService.createPetWithName(token, childSn, petModel, callback);
    }

    @Override
    public void modifyParentEmail(String token, String email, String newEmail,
                              Callbacks.Callback<JSONObject> callback) {
        // Unlike the other remote calls here, its callback receives a raw JSONObject rather than a
        // typed response class.
        remoteService.modifyParentEmail(token, email, newEmail, callback);
    }

    @Override
    public void clearSession() {
        // Delegates to localStore.clearAll; no server request is made here.
        this.localStore.clearAll();
    }

    @Override
    public Schedule getSchedule() {
        return this.localStore.getCurrentSchedule();
    }

    @Override
    public void getConfigs(String token, String childSn, String type,
                           Callbacks.Callback<GetConfigsResponse> callback) {
        // type is passed unchanged, as in saveConfigs.
        remoteService.getConfigs(token, childSn, type, callback);
    }

    @Override
    public void saveConfigs(String token, String childSn, String type,
                            List<CupConfig> cups, Callbacks.Callback<GetConfigsResponse> callback) {
        // Forwards to saveCupConfigs with the CupConfig list. The callback gets a
        // GetConfigsResponse, the same type getConfigs returns.
        remoteService.saveCupConfigs(token, childSn, type, cups, callback);
    }

    @Override
    public void pairCup(String token, String childSn, String ssid,
                        Callbacks.Callback<PairResponse> callback) {
        // Sends the SSID with the pair request; setSsid stores that value locally through a
        // separate call.
        remoteService.pairCup(token, childSn, ssid, callback);
    }

    @Override
    public void setSsid(String ssid) {
        this.localStore.setSsid(ssid);
    }

    @Override
    public Cup getCurrentCup() {
        // Chains two local reads: first the selected child SN from getChildSn, then findCup for
        // that SN. For example, after setSelectedChild("k7") this returns the same as
        // findCup("k7").
        return this.localStore.findCup(localStore.getChildSn());
    }

    @Override
    public String getSsid() {
        return this.localStore.getSsid();
    }

    @Override
    public String getWifiPassword() {
        return this.localStore.getWifiPassword();
    }

    @Override
    public void setWifiPassword(String wifiPassword) {
        this.localStore.setWifiPassword(wifiPassword);
    }

    @Override
    public void setPetImageResource(Integer petImageResource) {
        // Takes a boxed Integer and passes it to localStore as given.
        this.localStore.setPetImageResource(petImageResource);
    }

    @Override
    public void setNeedShowMask(Boolean needShowMask) {
        // Boxed Boolean setter, while isNeedShowMask returns a primitive boolean.
        this.localStore.setNeedShowMask(needShowMask);
    }

    @Override
    public boolean isNeedShowMask() {
        return this.localStore.isNeedShowMask();
    }

    @Override
    public void updateColumns(Object obj, String[] columns) {
        // Passes the object and the column names to localStore.updateColumns.
        this.localStore.updateColumns(obj, columns);
    }

    @Override
    public void createPetWithCup(String token, String childSn, String petModel,
                                 Callbacks.Callback<CreatePetResponse> callback) {
        // Same arguments and response type as requestCreatePet, but forwards to createPetWithCup.
        remoteService.createPetWithCup(token, childSn, petModel, callback);
    }

    @Override
    public Pet findNextPet(String childSn) {
        // findNextPet, findUpgradingPet and findLatestFinishedPet each pick one Pet by childSn
        // inside localStore, where the selection rules live.
        return this.localStore.findNextPet(childSn);
    }

    @Override
    public Pet findUpgradingPet(String childSn) {
        return this.localStore.findUpgradingPet(childSn);
    }

    @Override
    public void createUpgradePet(String token, String childSn, String petModel,
                              String maxCup, Callbacks.Callback<CreatePetResponse> callback) {
        // maxCup is passed as a String after the pet model.
        remoteService.createUpgradePet(token, childSn, petModel, maxCup, callback);
    }

    @Override
    public Pet findLatestFinishedPet(String childSn) {
        return this.localStore.findLatestFinishedPet(childSn);
    }

    @Override
    public void uploadDiagnostic(String token, String filePath, Callbacks.Callback<BaseResponse> callback) {
        // Sends only a file path string; reading the file is left to remoteService.
        remoteService.uploadDiagnostic(token, filePath, callback);
    }

    @Override
    public void unpairCup(String token, String cupId, String childSn,
                          Callbacks.Callback<BaseResponse> callback) {
        // Server-side unpair only; local Cup records are not touched here.
        remoteService.unpairCup(token, cupId, childSn, callback);
    }

    @Override
    public List<Pet> findPets(String childSn) {
        return this.localStore.findPets(childSn);
    }

    @Override
    public Pet findPetById(String petId) {
        return this.localStore.findPetById(petId);
    }

    @Override
    public void queryCups(String token, String childSn,
                          Callbacks.Callback<QueryChildCupResponse> callback) {
        remoteService.queryCups(token, childSn, callback);
    }

    @Override
    public void postTimeZone(String token, String childSn, String ssid, String localTime, String timeZone,
                             Callbacks.Callback<BaseResponse> callback) {
        // The SSID, localTime and timeZone are passed as strings, unformatted.
        remoteService.postTimeZone(token, childSn, ssid, localTime, timeZone, callback);
    }

    @Override
    public void setWifiSecureType(String secureType) {
        // Only a setter exists here; this class has no getter for the secure type.
        this.localStore.setWifiSecureType(secureType);
    }

    @Override
    public Cup findCup(String childSn) {
        return this.localStore.findCup(childSn);
    }

    @Override
    public void queryUpgradeStatus(String token, String childSn, String cupId,
                                   Callbacks.Callback<UpgradeStatusResponse> callback) {
        // Forwards to remoteService.getUpgradeStatus. The upgrade-process string kept by
        // setUpgradeProcess is a separate local value.
        remoteService.getUpgradeStatus(token, childSn, cupId, callback);
    }

    @Override
    public String getUpgradeProcess() {
        return this.localStore.getUpgradeProcess();
    }

    @Override
    public void setUpgradeProcess(String upgradeProcess) {
        this.localStore.setUpgradeProcess(upgradeProcess);
    }

    @Override
    public List<Pet> findFinishedPets(String childSn) {
        return this.localStore.findFinishedPets(childSn);
    }

    @Override
    public void queryParadise(String category, String token, String emotion,
                              Callbacks.Callback<PetParadiseResponse> callback) {
        // Argument order differs from most remote calls here: category comes before token, then
        // emotion.
        remoteService.queryPetParadise(category, token, emotion, callback);
    }

    @Override
    public void queryCupVersion(String cupId, String token,
                                Callbacks.Callback<CupInfoVersionResponse> callback) {
        // cupId comes before token here and in queryCupConnect, the reverse of most remote calls
        // in this class.
        remoteService.checkCupVersion(cupId, token, callback);
    }

    @Override
    public String getStringByKey(String key) {
        // Generic string access by key through localStore, paired with setStringByKey.
        return this.localStore.getStringByKey(key);
    }

    @Override
    public void setStringByKey(String key, String value) {
        this.localStore.setStringByKey(key, value);
    }

    @Override
    public void setCanShow(String key, String value) {
        // The value is a String, not a boolean.
        this.localStore.setCanShow(key, value);
    }

    @Override
    public void setAppVersion(String appVersion) {
        this.localStore.setAppVersion(appVersion);
    }

    @Override
    public void setIntPref(String key, int value) {
        // Forwards to localStore.setIntByKey; getIntPref reads back through getIntByKey.
        this.localStore.setIntByKey(key, value);
    }

    @Override
    public int getIntPref(String key) {
        return this.localStore.getIntByKey(key);
    }

    @Override
    public void queryCupConnect(String cupId, String token,
                                Callbacks.Callback<CupConnectInfoResponse> callback) {
        remoteService.getCupConnectInfo(cupId, token, callback);
    }

    @Override
    public void setCupConnectInfoShown(String key, boolean value) {
        // Per-key shown flag, with the key format chosen by the caller; isCupConnectInfoShown
        // reads it back.
        this.localStore.setCupConnectInfoShown(key, value);
    }

    @Override
    public boolean isCupConnectInfoShown(String key) {
        return this.localStore.isCupConnectInfoShown(key);
    }

    @Override
    public String getCupConnectInfo(String key) {
        // Per-key string, paired with setCupConnectInfo.
        return this.localStore.getCupConnectInfo(key);
    }

    @Override
    public void setCupConnectInfo(String key, String value) {
        this.localStore.setCupConnectInfo(key, value);
    }

    @Override
    public void queryMediaInfo(Callbacks.Callback<MediaInfoResponse> callback) {
        // Takes no token or child SN; the callback gets a MediaInfoResponse.
        remoteService.getMediaInfo(callback);
    }

    @Override
    public int getTutorialShow() {
        // Tutorial state is held in localStore as ints and one string, and each getter below pairs
        // with the setter after it.
        return this.localStore.getTutorialShow();
    }

    @Override
    public void setTutorialShow(int value) {
        this.localStore.setTutorialShow(value);
    }

    @Override
    public String getTutorialInfo() {
        return this.localStore.getTutorialInfo();
    }

    @Override
    public void setTutorialInfo(String value) {
        this.localStore.setTutorialInfo(value);
    }

    @Override
    public int getCloseWithoutClick() {
        return this.localStore.getCloseWithoutClick();
    }

    @Override
    public void setCloseWithoutClick(int value) {
        this.localStore.setCloseWithoutClick(value);
    }

    @Override
    public int getTutorial1stShow() {
        return this.localStore.getTutorial1stShow();
    }

    @Override
    public void setTutorial1stShow(int value) {
        this.localStore.setTutorial1stShow(value);
    }

    @Override
    public void checkAccount(String token, String phone,
                             Callbacks.Callback<CheckAccountResponse> callback) {
        // The token and phone number go to remoteService.checkAccount unchanged.
        remoteService.checkAccount(token, phone, callback);
    }

    @Override
    public void requestVerifyCode(String token, String phone,
                                  Callbacks.Callback<VerifyCodeResponse> callback) {
        remoteService.requestVerifyCode(token, phone, callback);
    }

    @Override
    public void requestResetCode(String token, String phone,
                                 Callbacks.Callback<VerifyCodeResponse> callback) {
        remoteService.requestResetCode(token, phone, callback);
    }

    @Override
    public void checkVerifyCode(String token, String phone, String verificationKey,
                                Callbacks.Callback<VerifyCodeResponse> callback) {
        // Forwards to remoteService.submitVerifyCode under a different name; verifyResetCode below
        // is its reset-flow counterpart.
        remoteService.submitVerifyCode(token, phone, verificationKey, callback);
    }

    @Override
    public void verifyResetCode(String token, String phone, String verificationKey,
                                Callbacks.Callback<VerifyCodeResponse> callback) {
        remoteService.verifyResetCode(token, phone, verificationKey, callback);
    }

    @Override
    public void loginByPhone(String phone, String password,
                             Callbacks.Callback<LoginResponse> callback) {
        // Phone login; as with loginUser, nothing from the response is stored here.
        remoteService.loginByPhone(phone, password, callback);
    }

    @Override
    public void registerByPhone(String phone, String password, String name,
                                Callbacks.Callback<RegisterResponse> callback) {
        remoteService.registerByPhone(phone, password, name, callback);
    }

    @Override
    public void resetPasswordByPhone(String phone, String verificationKey, CharSequence newPassword,
                                     CharSequence newPasswordConfirm, Callbacks.Callback<ResetPasswordResponse> callback) {
        // Unlike resetPassword, the callback here gets a ResetPasswordResponse instead of a
        // BaseResponse.
        remoteService.resetPasswordByPhone(phone, verificationKey, newPassword, newPasswordConfirm, callback);
    }

    @Override
    public void queryRecommendWaterRate(String token,
                                        Callbacks.Callback<ChildRecommendWaterRateResponse> callback) {
        // Only the token is sent, with no child SN; forwards to getChildWaterRate.
        remoteService.getChildWaterRate(token, callback);
    }

    @Override
    public void queryAddPetStatus(String token, String childSn, String petId, String cupId,
                                  Callbacks.Callback<CheckAddPetStatusResponse> callback) {
        remoteService.checkAddPetStatus(token, childSn, petId, cupId, callback);
    }

    @Override
    public int getCurrentLevelPetCount(String childSn) {
        // The count comes from localStore for the given child, with no server call.
        return this.localStore.getCurrentLevelPetCount(childSn);
    }

    @Override
    public void changePet(String token, String changePetModel, String childSn, String petId,
                          String cupId, Callbacks.Callback<ChangePetResponse> callback) {
        // changePet and addNextPet put petModel before childSn, unlike createUpgradePet, where
        // childSn comes first.
        remoteService.changePet(token, changePetModel, childSn, petId, cupId, callback);
    }

    @Override
    public void addNextPet(String token, String petModel, String childSn, String petId,
                           String cupId, Callbacks.Callback<AddNextPetResponse> callback) {
        remoteService.addNextPet(token, petModel, childSn, petId, cupId, callback);
    }

    @Override
    public void searchFriends(String token, String userId, String category,
                              Callbacks.Callback<SearchFriendsResponse> callback) {
        // searchFriends and checkAddFriends take a userId and a category rather than a child SN.
        remoteService.searchFriends(token, userId, category, callback);
    }

    @Override
    public void addFriend(String token, String cupId, String petId, String targetChildSn,
                          Callbacks.Callback<AddFriendResponse> callback) {
        remoteService.addFriend(token, cupId, petId, targetChildSn, callback);
    }

    @Override
    public void checkAddFriends(String token, String userId, String category,
                                Callbacks.Callback<CheckAddFriendsResponse> callback) {
        remoteService.checkAddFriends(token, userId, category, callback);
    }

    @Override
    public void changeFriendStatusWithNote(String token, String cupId, String petId, String requestChildSn,
                                           String permit,
                                           Callbacks.Callback<AddFriendChangStatusResponse> callback) {
        // permit is passed as a String, unparsed, together with the requesting child's SN.
        remoteService.changeFriendStatusWithNote(token, cupId, petId, requestChildSn, permit, callback);
    }

    @Override
    public void changeFriendStatus(String token, String cupId, String petId, String targetChildSn,
                                   Callbacks.Callback<AddFriendChangStatusResponse> callback) {
        // Same shape as the call above but without permit, and with a targetChildSn instead of
        // requestChildSn.
        remoteService.changeFriendStatus(token, cupId, petId, targetChildSn, callback);
    }

    @Override
    public void setLocalFriendsNotifyCount(String childSn, int friendsNotifyCount) {
        // The notify count is kept per child SN in localStore.
        this.localStore.setLocalFriendsNotifyCount(childSn, friendsNotifyCount);
    }

    @Override
    public int getLocalFriendsNotifyCount(String childSn) {
        return this.localStore.getLocalFriendsNotifyCount(childSn);
    }

    @Override
    public void setClickFriends(String childSn, boolean isClicked) {
        // Per-child clicked flag; isClickFriends reads it back.
        this.localStore.setClickFriends(childSn, isClicked);
    }

    @Override
    public boolean isClickFriends(String childSn) {
        return this.localStore.isClickFriends(childSn);
    }

    @Override
    public void queryChildAudio(String token, String childSn, Callbacks.Callback<ChildAudioUrlsResponse> callback) {
        // Forwards to remoteService.getChildStoryAudio with the token and child SN.
        remoteService.getChildStoryAudio(token, childSn, callback);
    }

    @Override
    public void queryChildLevel(String token, String childSn, String cupId, String petId, Callbacks.Callback<ChildLevelResponse> callback) {
        // cupId and petId are passed as given, after the child SN.
        remoteService.queryChildLevel(token, childSn, cupId, petId, callback);
    }

}
