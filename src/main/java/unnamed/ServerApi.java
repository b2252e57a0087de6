/*
 * Declares the client's server calls for accounts, children, pets, cups, friends and drinking
 * statistics. Each method returns void and takes a Callbacks.Callback as its last argument, typed
 * with the response that call yields. Most calls take a String token first. The login, register
 * and resetPassword calls and their ByPhone forms, the three email calls, checkUpdate,
 * checkHealth, getMediaInfo and getRecommendWater take no token. Children are written as database
 * Child objects but read back as G_Child.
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

import java.util.List;

import org.json.JSONObject;

/**
 * Every call returns void and delivers its result only through the ResultCallback, so callers read
 * outcomes inside the callback. ApiServiceImpl implements these methods; ApiRequestProxy maps each
 * ServerApiV2 call onto the one of the same name.
 */
public interface ServerApi {
    /**
     * Takes no token, so a caller can make it before any login.
     */
    void checkUpdate( Callbacks.Callback<CheckUpdateResponse> callback);

    /**
     * Yields a List<G_Child> from the token alone, while getChild takes a childSn and yields a
     * single G_Child.
     */
    void getChildren(String token, Callbacks.Callback<List<G_Child>> callback);

    void getUser(String token, Callbacks.Callback<GetUserResponse> callback);

    /**
     * Sends the database Child type, while read calls such as getChild yield G_Child.
     */
    void modifyChild(String token, Child child,
                     Callbacks.Callback<ModifyChildResponse> callback);

    /**
     * Shares LoginResponse with loginByPhone, so one handler type can serve both login paths.
     */
    void login(String email, String password, Callbacks.Callback<LoginResponse> callback);

    /**
     * newPassword and newPasswordConfirm are CharSequence rather than String, so any CharSequence,
     * such as a StringBuilder, is accepted here. Token parameters elsewhere are String.
     */
    void resetPassword(String email, String verificationKey, CharSequence newPassword, CharSequence newPasswordConfirm, Callbacks.Callback<BaseResponse> callback);

    /**
     * Shares RegisterResponse with registerByPhone, and the name argument comes after the
     * password.
     */
    void register(String email, String password, String name,
                  Callbacks.Callback<RegisterResponse> callback);

    /**
     * The order here is token, child, pet model, then max cup. changePet and addNextPet put the
     * pet model second instead. All are String, so a swapped argument still compiles.
     */
    void createUpgradePet(String token, String childSn, String petModel, String maxCup, Callbacks.Callback<CreatePetResponse> callback);


    /**
     * Takes five String arguments in a row (token, childSn, ssid, localTime, timeZone), so a wrong
     * order still compiles.
     */
    void postTimeZone(String token, String childSn, String ssid, String localTime, String timeZone, Callbacks.Callback<BaseResponse> callback);

    /**
     * Writes a List<CupConfig> under a type string. It yields GetConfigsResponse, the same type
     * getConfigs yields for the same token, childSn and type.
     */
    void saveCupConfigs(String token, String childSn, String type, List<CupConfig> cups,
                        Callbacks.Callback<GetConfigsResponse> callback);

    void checkHealth(Callbacks.Callback<HealthResponse> callback);

    /**
     * Yields VerifyEmailResponse, whereas sendEmailCode, which also takes only an email, yields
     * BaseResponse.
     */
    void sendVerifyEmail(String email, Callbacks.Callback<VerifyEmailResponse> callback);


    /**
     * The public modifier is implicit for interface methods. The parameter is named access_token
     * where the other methods say token.
     */
    public void createChild(String access_token,
                            Child child, Callbacks.Callback<CreateChildResponse> callback);

    void queryPets(String token, String childSn, Callbacks.Callback<QueryPetsResponse> callback);

    /**
     * newPassword and newPasswordConfirm are CharSequence, while phone and verificationKey are
     * String.
     */
    void resetPasswordByPhone(String phone, String verificationKey, CharSequence newPassword, CharSequence newPasswordConfirm, Callbacks.Callback<ResetPasswordResponse> callback);

    /**
     * queryType is a free String, so this signature does not fix its accepted values.
     * queryDrinkWeeks takes the same three arguments and yields DrinkWeek elements instead of
     * DrinkDay.
     */
    void queryDrinkDays(String token, String childSn, String queryType, Callbacks.Callback<List<DrinkDay>> callback);
    /**
     * Puts petId before cupId, like changePet and addFriend. queryChildLevel reverses them.
     */
    void checkAddPetStatus(String token, String childSn, String petId, String cupId, Callbacks.Callback<CheckAddPetStatusResponse> callback);

    /**
     * changePetModel comes before childSn, unlike createUpgradePet and the createPetWith calls,
     * where childSn comes first.
     */
    void changePet(String token, String changePetModel, String childSn, String petId, String cupId, Callbacks.Callback<ChangePetResponse> callback);

    void getMediaInfo(Callbacks.Callback<MediaInfoResponse> callback);

    /**
     * verifyEmailCode takes the same email plus a verificationKey.
     */
    void sendEmailCode(String email, Callbacks.Callback<BaseResponse> callback);

    /**
     * Keyed by token and childSn, while searchFriends and checkAddFriends take a userId and
     * category instead.
     */
    void queryChildFriends(String token, String childSn, Callbacks.Callback<QueryChildFriendsResponse> callback);

    /**
     * queryTs is a String rather than a numeric type, so its format is whatever the caller passes.
     */
    void getHabitScore(String token, String childSn, String queryTs, Callbacks.Callback<HabitScoreResponse> callback);

    /**
     * Takes only targetChildSn and no childSn for the caller's own side. changeFriendStatus takes
     * the same four Strings in the same order.
     */
    void addFriend(String token, String cupId, String petId, String targetChildSn, Callbacks.Callback<AddFriendResponse> callback);

    /**
     * This has the same shape as changePet, with petModel in place of changePetModel.
     */
    void addNextPet(String token, String petModel, String childSn, String petId, String cupId, Callbacks.Callback<AddNextPetResponse> callback);

    /**
     * weight is a String and no token is passed, unlike getChildWaterRate, which takes only the
     * token.
     */
    void getRecommendWater(String weight, Callbacks.Callback<RecommendWaterResponse> callback);

    void verifyEmailCode(String email, String verificationKey, Callbacks.Callback<BaseResponse> callback);

    void queryDrinkWeeks(String token, String childSn, String queryType, Callbacks.Callback<List<DrinkWeek>> callback);

    void changeFriendStatus(String token, String cupId, String petId, String targetChildSn, Callbacks.Callback<AddFriendChangStatusResponse> callback);

    /**
     * This is changeFriendStatus plus a permit argument, and both report through
     * AddFriendChangStatusResponse.
     */
    void changeFriendStatusWithNote(String token, String cupId, String petId, String requestChildSn, String permit, Callbacks.Callback<AddFriendChangStatusResponse> callback);

    /**
     * Takes only the token and yields a BaseResponse.
     */
    void checkAuthToken(String token, Callbacks.Callback<BaseResponse> callback);

    /**
     * Yields a bare G_Child rather than a response wrapper.
     */
    void getChild(String token, String childSn, Callbacks.Callback<G_Child> callback);

    /**
     * This sends an image for childSn. queryChildProfileById only reads the profile, yet yields
     * the same response type.
     */
    void uploadHeadImage(String token, String childSn, String image, Callbacks.Callback<QueryChildProfileResponse> callback);

    /**
     * cupId comes before petId here, the reverse of checkAddPetStatus, changePet and addFriend.
     */
    void queryChildLevel(String token, String childSn, String cupId, String petId, Callbacks.Callback<ChildLevelResponse> callback);

    void getChildWaterRate(String token, Callbacks.Callback<ChildRecommendWaterRateResponse> callback);

    void queryChildProfileById(String token, String childSn, Callbacks.Callback<QueryChildProfileResponse> callback);

    /**
     * Takes the same parameters as createPetWithName and the first three of createUpgradePet. All
     * three yield CreatePetResponse.
     */
    void createPetWithCup(String token, String childSn, String petModel, Callbacks.Callback<CreatePetResponse> callback);

    /**
     * The file is passed as a String path, not as a file object.
     */
    void uploadDiagnostic(String token, String filePath, Callbacks.Callback<BaseResponse> callback);

    /**
     * The result is a raw JSONObject rather than a typed response.
     */
    void modifyParentEmail(String token, String email, String newEmail, Callbacks.Callback<JSONObject> callback);

    void queryCups(String token, String childSn, Callbacks.Callback<QueryChildCupResponse> callback);

    /**
     * Takes saveCupConfigs' token, childSn and type without the list, and yields the same
     * GetConfigsResponse.
     */
    void getConfigs(String token, String childSn, String type,
                    Callbacks.Callback<GetConfigsResponse> callback);

    /**
     * The cup id comes before the token here, as in getCupConnectInfo.
     */
    void checkCupVersion(String cupId, String token, Callbacks.Callback<CupInfoVersionResponse> callback);

    /**
     * Takes a childSn and ssid but no cupId, while unpairCup takes a cupId.
     */
    void pairCup(String token, String childSn, String ssid, Callbacks.Callback<PairResponse> callback);

    /**
     * cupId and token are both Strings, so swapping them compiles.
     */
    void getCupConnectInfo(String cupId, String token, Callbacks.Callback<CupConnectInfoResponse> callback);

    void createPetWithName(String token, String childSn, String petModel, Callbacks.Callback<CreatePetResponse> callback);

    /**
     * Pairs the token with a phone, like requestVerifyCode and requestResetCode.
     */
    void checkAccount(String token, String phone, Callbacks.Callback<CheckAccountResponse> callback);

    /**
     * The order is token, cupId, childSn, while getUpgradeStatus puts childSn before cupId.
     */
    void unpairCup(String token, String cupId, String childSn, Callbacks.Callback<BaseResponse> callback);

    /**
     * submitVerifyCode takes the same token and phone plus a verificationKey. requestResetCode and
     * verifyResetCode pair the same way, and all four yield VerifyCodeResponse.
     */
    void requestVerifyCode(String token, String phone, Callbacks.Callback<VerifyCodeResponse> callback);

    /**
     * Takes a nickname as well as the childSn.
     */
    void deleteChild(String token, String childSn, String nickname, Callbacks.Callback<BaseResponse> callback);

    void requestResetCode(String token, String phone, Callbacks.Callback<VerifyCodeResponse> callback);

    void getUpgradeStatus(String token, String childSn, String cupId, Callbacks.Callback<UpgradeStatusResponse> callback);

    void loginByPhone(String phone, String password, Callbacks.Callback<LoginResponse> callback);

    /**
     * category comes first and the token second, unlike most calls that take a token.
     */
    void queryPetParadise(String category, String token, String emotion, Callbacks.Callback<PetParadiseResponse> callback);

    void getChildStoryAudio(String token, String childSn, Callbacks.Callback<ChildAudioUrlsResponse> callback);

    void submitVerifyCode(String token, String phone, String verificationKey, Callbacks.Callback<VerifyCodeResponse> callback);

    void verifyResetCode(String token, String phone, String verificationKey, Callbacks.Callback<VerifyCodeResponse> callback);

    void registerByPhone(String phone, String password, String name, Callbacks.Callback<RegisterResponse> callback);

    /**
     * searchFriends and checkAddFriends take identical arguments but yield different response
     * types.
     */
    void searchFriends(String token, String userId, String category, Callbacks.Callback<SearchFriendsResponse> callback);
    void checkAddFriends(String token, String userId, String category, Callbacks.Callback<CheckAddFriendsResponse> callback);
}
