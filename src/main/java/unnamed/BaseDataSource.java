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

    void saveObject(Object dbObject);

    String getUserToken();

    String getUserAccount();

    void setUserToken(String token);

    void loginUser(String email, String password, Callbacks.Callback<LoginResponse> callback);

    void registerUser(String email, String password, String json, Callbacks.Callback<RegisterResponse> callback);

    void verifyEmail(String email, Callbacks.Callback<VerifyEmailResponse> callback);

    void requestPasswordReset(String userSn, Callbacks.Callback<BaseResponse> callback);

    void resetPassword(String email, String oldPassword, CharSequence newPassword, CharSequence confirmPassword, Callbacks.Callback<BaseResponse> callback);

    void changePassword(String userSn, String name, Callbacks.Callback<BaseResponse> callback);

    Parent getParent();

    void setUserAccount(String userSn);

    String getUserEmail();

    void setUserSn(String token);

    void checkEmail(String userSn, Callbacks.Callback<BaseResponse> callback);

    String getUserPhone();

    void setUserPhone(String phone);

    String getUserName();

    void setUserName(String password);

    String getChildSn();

    void queryChildrenList(String userSn, Callbacks.Callback<List<G_Child>> callback);

    void getUser(String token, Callbacks.Callback<GetUserResponse> callback);

    void updateUserProfile(String userSn, String cupId, String petId, Callbacks.Callback<BaseResponse> callback);

    void checkUpdate(Callbacks.Callback<CheckUpdateResponse> callback);

    VersionLog getVersionLog(String child_sn);

    List<Cup> getCupsForUser(String userSn);

    void setFlagA(boolean value);

    boolean getFlagA();

    void setSelectedChild(String childSn);

    String getSelectedChild();

    List<Child> getChildList();

    Friend getFriend(String friendSn, String userId);

    void queryChildFriends(String userSn, String childSn, Callbacks.Callback<QueryChildFriendsResponse> callback);

    Child getChild(String childSn);

    Child getCurrentChild();

    List<Child> getChildrenOfParent(Parent parent);

    void queryDrinkDays(String userSn, String childSn, String days, Callbacks.Callback<List<DrinkDay>> callback);

    void queryChildProfile(String userSn, String childSn, Callbacks.Callback<QueryChildProfileResponse> callback);

    void queryHabitScore(String userSn, String childSn, String data, Callbacks.Callback<HabitScoreResponse> callback);

    void queryPets(String userSn, String childSn, Callbacks.Callback<QueryPetsResponse> callback);

    void queryDrinkWeeks(String userSn, String childSn, String weeks, Callbacks.Callback<List<DrinkWeek>> callback);

    void queryChild(String userSn, String childSn, Callbacks.Callback<G_Child> callback);

    DrinkLog getDrinkLog(String childSn);

    Pet getPetLocal(String userSn);

    void removeObject(Object dbObject);

    void queryRecommendWater(String userSn, Callbacks.Callback<RecommendWaterResponse> callback);

    void queryHealth(Callbacks.Callback<HealthResponse> callback);

    void setFlagB(boolean value);

    boolean getFlagB();

    void setSelectedPet(String petSn);

    String getSelectedPet();

    void modifyChild(String userSn, Child child, Callbacks.Callback<ModifyChildResponse> callback);

    void fetchChildProfile(String userSn, String childSn, String extra, Callbacks.Callback<QueryChildProfileResponse> callback);

    void createChild(String userSn, Child child, Callbacks.Callback<CreateChildResponse> callback);

    void setStoredFlag(boolean value);

    void setLocalFlag(boolean value);

    void setSavedFlag(boolean value);

    void requestCreatePet(String userSn, String childSn, String extra, Callbacks.Callback<CreatePetResponse> callback);

    void queryRawData(String userSn, String childSn, String extra, Callbacks.Callback<JSONObject> callback);

    void clearSession();

    Schedule getSchedule();

    void getConfigs(String userSn, String childSn, String xGameVersion, Callbacks.Callback<GetConfigsResponse> callback);

    void saveConfigs(String userSn, String childSn, String xGameVersion, List<CupConfig> body, Callbacks.Callback<GetConfigsResponse> callback);

    void pairCup(String userSn, String token, String contentType, Callbacks.Callback<PairResponse> callback);

    void setLastCupId(String cupId);

    Cup getCurrentCup();

    String getStoredToken();

    String getStoredAccount();

    void setStoredValue(String flag);

    void setIntegerValue(Integer i);

    void setBooleanValue(Boolean flag);

    boolean isSessionValid();

    void saveWithKeys(Object obj, String[] attrs);

    void upgradeCup(String userSn, String petId, String upgradeCost, Callbacks.Callback<CreatePetResponse> callback);

    Pet getPetBySn(String petSn);

    Pet getPetById(String petId);

    void createPetRequest(String userSn, String petId, String upgradeCost, String petName, Callbacks.Callback<CreatePetResponse> callback);

    Pet getPetByName(String petName);

    void deleteFriend(String userSn, String petId, Callbacks.Callback<BaseResponse> callback);

    void updateCup(String userSn, String petId, String cupSn, Callbacks.Callback<BaseResponse> callback);

    List<Pet> getPetsForUser(String userSn);

    Pet getPetByKey(String petKey);

    void queryCupInfo(String userSn, String cup, Callbacks.Callback<QueryChildCupResponse> callback);

    void bindCup(String userSn, String petId, String petName, String cup, String petRace, Callbacks.Callback<BaseResponse> callback);

    void setCupKey(String cupSecureKey);

    Cup getCupBySn(String petSn);

    void queryUpgradeStatus(String userSn, String childSn, String cupVersion, Callbacks.Callback<UpgradeStatusResponse> callback);

    String getCupToken();

    void setCupToken(String cupToken);

    List<Pet> getCupsByToken(String cupToken);

    void queryParadise(String userSn, String childSn, String orderType, Callbacks.Callback<PetParadiseResponse> callback);

    void queryCupVersion(String userSn, String cupId, Callbacks.Callback<CupInfoVersionResponse> callback);

    String getCupValue(String cupTokenKey);

    void setPair(String key, String value);

    void setPairKey(String key, String value);

    void removeKey(String key);

    void setIntPref(String key, int value);

    int getIntPref(String key);

    void queryCupConnect(String userSn, String cupId, Callbacks.Callback<CupConnectInfoResponse> callback);

    void setBoolPref(String key, boolean value);

    boolean getBoolPref(String key);

    String getStringPref(String key);

    void setPrefPair(String key, String value);

    void queryMediaInfo(Callbacks.Callback<MediaInfoResponse> callback);

    int getIntValueA();

    void setIntValueA(int value);

    String getStringValueB();

    void setStringValueB(String value);

    int getIntValueB();

    void setIntValueB(int value);

    int getIntValueC();

    void setIntValueC(int value);

    void checkAccount(String accountType, String account, Callbacks.Callback<CheckAccountResponse> callback);

    void requestVerifyCode(String country, String phone, Callbacks.Callback<VerifyCodeResponse> callback);

    void requestVerifyCodeAlt(String accountType, String account, Callbacks.Callback<VerifyCodeResponse> callback);

    void checkVerifyCode(String country, String phone, String code, Callbacks.Callback<VerifyCodeResponse> callback);

    void checkVerifyCodeAlt(String email, String json, String password, Callbacks.Callback<VerifyCodeResponse> callback);

    void loginByPhone(String country, String phone, Callbacks.Callback<LoginResponse> callback);

    void registerByPhone(String country, String phone, String json, Callbacks.Callback<RegisterResponse> callback);

    void resetPasswordByCode(String userSn, String childEmail, CharSequence childMemo, CharSequence password, Callbacks.Callback<ResetPasswordResponse> callback);

    void queryRecommendWaterRate(String userSn, Callbacks.Callback<ChildRecommendWaterRateResponse> callback);

    void queryAddPetStatus(String userSn, String xUserId, String body, String childSn, Callbacks.Callback<CheckAddPetStatusResponse> callback);

    int getIntValueD(String petId);

    void changePet(String userSn, String userSn2, String userSn3, String userSn4, String childSn, Callbacks.Callback<ChangePetResponse> callback);

    void addNextPet(String userSn, String userSn2, String userSn3, String userSn4, String childSn, Callbacks.Callback<AddNextPetResponse> callback);

    void searchFriends(String userSn, String language, String keyword, Callbacks.Callback<SearchFriendsResponse> callback);

    void addFriend(String userSn, String userSn2, String userSn3, String childSn, Callbacks.Callback<AddFriendResponse> callback);

    void checkAddFriends(String userSn, String userSn2, String userSn3, Callbacks.Callback<CheckAddFriendsResponse> callback);

    void changeFriendStatus(String userSn, String userSn2, String userSn3, String userSn4, String childSn, Callbacks.Callback<AddFriendChangStatusResponse> callback);

    void changeFriendStatusAlt(String userSn, String language, String keyword, String keyword2, Callbacks.Callback<AddFriendChangStatusResponse> callback);

    void setIntPrefB(String key, int value);

    int getIntValueE(String key);

    void setBoolPrefB(String key, boolean value);

    boolean getBoolPrefB(String key);

    void queryChildAudio(String userSn, String childSn, Callbacks.Callback<ChildAudioUrlsResponse> callback);

    void queryChildLevel(String userSn, String paceId, String gameVersion, String date, Callbacks.Callback<ChildLevelResponse> callback);
}
