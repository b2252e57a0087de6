/*
 * Declares the data operations the screens use, in two shapes. Methods that return a value, such
 * as the getters, setters and find or get lookups, hand back their answer directly. The query,
 * request and other server methods return void and take a Callbacks.Callback typed with a response
 * bean, a list or a JSONObject for their result. Most server methods take the auth token as a
 * String argument, usually first. Many ids and numbers travel as plain Strings, so argument order
 * matters.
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
 * The public API of DataManager: local values and objects come from the local store, server calls
 * report through their callback.
 */
public interface BaseDataSource {

    /**
     * Declared with Object, so any value compiles here; removeObject and updateColumns share that
     * loose parameter type.
     */
    void saveObject(Object dbObject);

    String getServerDomainFlag();

    String getJpushAlias();

    void setJpushAlias(String jpushAlias);

    /**
     * Email login reports a LoginResponse; loginByPhone has the same shape with a phone number in
     * place of the email, and neither takes a token.
     */
    void loginUser(String email, String password, Callbacks.Callback<LoginResponse> callback);

    void registerUser(String email, String password, String name, Callbacks.Callback<RegisterResponse> callback);

    void verifyEmail(String email, Callbacks.Callback<VerifyEmailResponse> callback);

    void requestPasswordReset(String email, Callbacks.Callback<BaseResponse> callback);

    /**
     * Both new password fields are CharSequence rather than String, as in resetPasswordByPhone,
     * but this email variant reports a plain BaseResponse while the phone variant reports a
     * ResetPasswordResponse.
     */
    void resetPassword(String email, String verificationKey, CharSequence newPassword, CharSequence newPasswordConfirm, Callbacks.Callback<BaseResponse> callback);

    void verifyEmailCode(String email, String verificationKey, Callbacks.Callback<BaseResponse> callback);

    Parent getParent();

    void setUserId(String userId);

    String getUserId();

    /**
     * Server methods take the token as an argument rather than reading it through getToken, so
     * each caller passes the value it holds.
     */
    void setToken(String token);

    void checkAuthToken(String token, Callbacks.Callback<BaseResponse> callback);

    String getToken();

    void setEmail(String email);

    String getEmail();

    void setPassword(String password);

    String getPassword();

    /**
     * The callback type is a List of G_Child rather than a response bean; queryDrinkDays and
     * queryDrinkWeeks likewise report their own lists.
     */
    void queryChildrenList(String token, Callbacks.Callback<List<G_Child>> callback);

    void getUser(String token, Callbacks.Callback<GetUserResponse> callback);

    /**
     * The child is named by both childSn and nickname.
     */
    void deleteChild(String token, String childSn, String nickname, Callbacks.Callback<BaseResponse> callback);

    void checkUpdate(Callbacks.Callback<CheckUpdateResponse> callback);

    VersionLog getVersionLog(String versionName);

    /**
     * Returns the cups for the child as a list; findCup takes the same childSn and returns a
     * single Cup.
     */
    List<Cup> findCups(String childSn);

    void setCreateChildCompleted(boolean value);

    boolean isCreateChildCompleted();

    /**
     * The selection is stored as a childSn String, which getSelectedChild hands back as a String
     * rather than a Child.
     */
    void setSelectedChild(String childSn);

    String getSelectedChild();

    List<Child> findFriendChildren();

    Friend getFriend(String childSn, String friendChildSn);

    void queryChildFriends(String token, String childSn, Callbacks.Callback<QueryChildFriendsResponse> callback);

    Child getChild(String childSn);

    Child getCurrentChild();

    List<Child> getChildrenOfParent(Parent parent);

    /**
     * queryType is a free String; queryDrinkWeeks takes the same three arguments and differs only
     * in reporting DrinkWeek entries instead of DrinkDay entries.
     */
    void queryDrinkDays(String token, String childSn, String queryType, Callbacks.Callback<List<DrinkDay>> callback);

    void queryChildProfileById(String token, String childSn, Callbacks.Callback<QueryChildProfileResponse> callback);

    /**
     * The query timestamp travels as the String queryTs, so its formatting is up to the caller.
     */
    void queryHabitScore(String token, String childSn, String queryTs, Callbacks.Callback<HabitScoreResponse> callback);

    void queryPets(String token, String childSn, Callbacks.Callback<QueryPetsResponse> callback);

    void queryDrinkWeeks(String token, String childSn, String queryType, Callbacks.Callback<List<DrinkWeek>> callback);

    void queryChild(String token, String childSn, Callbacks.Callback<G_Child> callback);

    DrinkLog getDrinkLog(String childSn);

    /**
     * One of several single-pet lookups by childSn, beside findNextPet, findUpgradingPet and
     * findLatestFinishedPet; findPets and findFinishedPets return lists, and findPetById looks up
     * by pet id instead.
     */
    Pet findActivePet(String childSn);

    void removeObject(Object dbObject);

    /**
     * The weight is passed as a String, and no token is taken, as with queryHealth and
     * checkUpdate.
     */
    void queryRecommendWater(String weight, Callbacks.Callback<RecommendWaterResponse> callback);

    void queryHealth(Callbacks.Callback<HealthResponse> callback);

    void setFirstRun(boolean value);

    boolean isFirstRun();

    void setLogState(String logState);

    String getLogState();

    void modifyChild(String token, Child child, Callbacks.Callback<ModifyChildResponse> callback);

    /**
     * The image is sent as a String, and the result type is QueryChildProfileResponse, the same
     * one queryChildProfileById reports.
     */
    void uploadHeadImage(String token, String childSn, String image, Callbacks.Callback<QueryChildProfileResponse> callback);

    void createChild(String token, Child child, Callbacks.Callback<CreateChildResponse> callback);

    void setPetCompleted(boolean value);

    void setCupCompleted(boolean value);

    void setChildCreated(boolean value);

    /**
     * createPetWithCup has the same arguments and result type; createUpgradePet adds maxCup,
     * itself a String.
     */
    void requestCreatePet(String token, String childSn, String petModel, Callbacks.Callback<CreatePetResponse> callback);

    /**
     * This is the one method here whose callback receives a raw org.json JSONObject instead of a
     * response bean, so its result is read by key.
     */
    void modifyParentEmail(String token, String email, String newEmail, Callbacks.Callback<JSONObject> callback);

    void clearSession();

    Schedule getSchedule();

    void getConfigs(String token, String childSn, String type, Callbacks.Callback<GetConfigsResponse> callback);

    /**
     * Sends the whole List of CupConfig for the given type and reports the same GetConfigsResponse
     * type that getConfigs delivers.
     */
    void saveConfigs(String token, String childSn, String type, List<CupConfig> cups, Callbacks.Callback<GetConfigsResponse> callback);

    void pairCup(String token, String childSn, String ssid, Callbacks.Callback<PairResponse> callback);

    void setSsid(String ssid);

    Cup getCurrentCup();

    String getSsid();

    String getWifiPassword();

    void setWifiPassword(String wifiPassword);

    void setPetImageResource(Integer petImageResource);

    /**
     * Takes a boxed Boolean, so null compiles as an argument, while isNeedShowMask returns a
     * primitive boolean; setPetImageResource likewise takes a boxed Integer.
     */
    void setNeedShowMask(Boolean needShowMask);

    boolean isNeedShowMask();

    /**
     * Columns are named as Strings, so a misspelled column name is not caught by the compiler.
     */
    void updateColumns(Object obj, String[] columns);

    void createPetWithCup(String token, String childSn, String petModel, Callbacks.Callback<CreatePetResponse> callback);

    Pet findNextPet(String childSn);

    Pet findUpgradingPet(String childSn);

    void createUpgradePet(String token, String childSn, String petModel, String maxCup, Callbacks.Callback<CreatePetResponse> callback);

    Pet findLatestFinishedPet(String childSn);

    void uploadDiagnostic(String token, String filePath, Callbacks.Callback<BaseResponse> callback);

    /**
     * The order is cupId then childSn, the reverse of queryUpgradeStatus, which takes childSn then
     * cupId; all are Strings, so a swap still compiles.
     */
    void unpairCup(String token, String cupId, String childSn, Callbacks.Callback<BaseResponse> callback);

    List<Pet> findPets(String childSn);

    Pet findPetById(String petId);

    void queryCups(String token, String childSn, Callbacks.Callback<QueryChildCupResponse> callback);

    /**
     * localTime and timeZone are both Strings and are sent together with an ssid, each in a fixed
     * position.
     */
    void postTimeZone(String token, String childSn, String ssid, String localTime, String timeZone, Callbacks.Callback<BaseResponse> callback);

    void setWifiSecureType(String secureType);

    Cup findCup(String childSn);

    void queryUpgradeStatus(String token, String childSn, String cupId, Callbacks.Callback<UpgradeStatusResponse> callback);

    String getUpgradeProcess();

    void setUpgradeProcess(String upgradeProcess);

    List<Pet> findFinishedPets(String childSn);

    /**
     * Here the token comes second, after category; queryCupVersion and queryCupConnect likewise
     * put cupId before token, unlike the token-first calls.
     */
    void queryParadise(String category, String token, String emotion, Callbacks.Callback<PetParadiseResponse> callback);

    void queryCupVersion(String cupId, String token, Callbacks.Callback<CupInfoVersionResponse> callback);

    /**
     * A general String store by key; setCanShow also takes a key and value String pair.
     */
    String getStringByKey(String key);

    void setStringByKey(String key, String value);

    void setCanShow(String key, String value);

    void setAppVersion(String appVersion);

    void setIntPref(String key, int value);

    int getIntPref(String key);

    void queryCupConnect(String cupId, String token, Callbacks.Callback<CupConnectInfoResponse> callback);

    /**
     * A keyed flag read back by isCupConnectInfoShown; getCupConnectInfo and setCupConnectInfo
     * keep a String under a key the same way.
     */
    void setCupConnectInfoShown(String key, boolean value);

    boolean isCupConnectInfoShown(String key);

    String getCupConnectInfo(String key);

    void setCupConnectInfo(String key, String value);

    void queryMediaInfo(Callbacks.Callback<MediaInfoResponse> callback);

    /**
     * The tutorial values are ints, each read and written through its own get and set pair.
     */
    int getTutorialShow();

    void setTutorialShow(int value);

    String getTutorialInfo();

    void setTutorialInfo(String value);

    int getCloseWithoutClick();

    void setCloseWithoutClick(int value);

    int getTutorial1stShow();

    void setTutorial1stShow(int value);

    /**
     * The phone calls take the token and phone number; requestVerifyCode, requestResetCode,
     * checkVerifyCode and verifyResetCode report a VerifyCodeResponse, and the two check calls add
     * the verificationKey.
     */
    void checkAccount(String token, String phone, Callbacks.Callback<CheckAccountResponse> callback);

    void requestVerifyCode(String token, String phone, Callbacks.Callback<VerifyCodeResponse> callback);

    void requestResetCode(String token, String phone, Callbacks.Callback<VerifyCodeResponse> callback);

    void checkVerifyCode(String token, String phone, String verificationKey, Callbacks.Callback<VerifyCodeResponse> callback);

    void verifyResetCode(String token, String phone, String verificationKey, Callbacks.Callback<VerifyCodeResponse> callback);

    void loginByPhone(String phone, String password, Callbacks.Callback<LoginResponse> callback);

    void registerByPhone(String phone, String password, String name, Callbacks.Callback<RegisterResponse> callback);

    void resetPasswordByPhone(String phone, String verificationKey, CharSequence newPassword, CharSequence newPasswordConfirm, Callbacks.Callback<ResetPasswordResponse> callback);

    void queryRecommendWaterRate(String token, Callbacks.Callback<ChildRecommendWaterRateResponse> callback);

    void queryAddPetStatus(String token, String childSn, String petId, String cupId, Callbacks.Callback<CheckAddPetStatusResponse> callback);

    /**
     * The count comes back directly as an int, with no server callback.
     */
    int getCurrentLevelPetCount(String childSn);

    /**
     * The argument order token, model, childSn, petId, cupId is shared with addNextPet;
     * queryAddPetStatus takes the same ids without a model.
     */
    void changePet(String token, String changePetModel, String childSn, String petId, String cupId, Callbacks.Callback<ChangePetResponse> callback);

    void addNextPet(String token, String petModel, String childSn, String petId, String cupId, Callbacks.Callback<AddNextPetResponse> callback);

    /**
     * searchFriends and checkAddFriends share the argument list token, userId, category and differ
     * only in response type.
     */
    void searchFriends(String token, String userId, String category, Callbacks.Callback<SearchFriendsResponse> callback);

    /**
     * addFriend and changeFriendStatus take cupId and petId then targetChildSn, while
     * changeFriendStatusWithNote takes requestChildSn and an extra permit String.
     */
    void addFriend(String token, String cupId, String petId, String targetChildSn, Callbacks.Callback<AddFriendResponse> callback);

    void checkAddFriends(String token, String userId, String category, Callbacks.Callback<CheckAddFriendsResponse> callback);

    void changeFriendStatusWithNote(String token, String cupId, String petId, String requestChildSn, String permit, Callbacks.Callback<AddFriendChangStatusResponse> callback);

    void changeFriendStatus(String token, String cupId, String petId, String targetChildSn, Callbacks.Callback<AddFriendChangStatusResponse> callback);

    /**
     * A per-child count keyed by childSn; setClickFriends and isClickFriends keep a per-child flag
     * the same way.
     */
    void setLocalFriendsNotifyCount(String childSn, int friendsNotifyCount);

    int getLocalFriendsNotifyCount(String childSn);

    void setClickFriends(String childSn, boolean isClicked);

    boolean isClickFriends(String childSn);

    void queryChildAudio(String token, String childSn, Callbacks.Callback<ChildAudioUrlsResponse> callback);

    /**
     * Needs cupId and petId besides childSn, unlike queryChildAudio, which takes only the token
     * and childSn.
     */
    void queryChildLevel(String token, String childSn, String cupId, String petId, Callbacks.Callback<ChildLevelResponse> callback);
}
