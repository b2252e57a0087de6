package unnamed;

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
 * outcomes inside the callback. The signatures match ServerApiV2 one for one, except that only
 * this interface declares updateAccount. Because the signatures are identical, a class
 * implementing both interfaces satisfies each shared method with one body. Changing a signature in
 * only one interface would force a second overload.
 */
public interface ServerApi {
    void checkUpdate( ApiCallbacks.ResultCallback<CheckUpdateResponse> callback);

    void getChildren(String access_token, ApiCallbacks.ResultCallback<List<G_Child>> callback);

    void modifyChild(String child_id, Child child,
                     ApiCallbacks.ResultCallback<ModifyChildResponse> callback);

    void login(String user, String pass, ApiCallbacks.ResultCallback<LoginResponse> callback);

    /**
     * userId and accessToken are CharSequence rather than String, so any CharSequence, such as a
     * StringBuilder, is accepted here. Token parameters elsewhere are String.
     */
    void updatePassword(String oldPass, String newPass, CharSequence userId, CharSequence accessToken, ApiCallbacks.ResultCallback<BaseResponse> callback);

    void register(String email, String password, String organization_id,
                  ApiCallbacks.ResultCallback<RegisterResponse> callback);

    /**
     * The order here is child, type, id, then token. changePet and checkAddPetStatus put
     * reward_token second instead. All are String, so a swapped argument still compiles.
     */
    void createPet(String child_id, String pet_type, String pet_id, String reward_token, ApiCallbacks.ResultCallback<CreatePetResponse> callback);


    void updatePetInfo(String child_id, String pet_type, String pet_id, String reward_token, String pet_data, ApiCallbacks.ResultCallback<BaseResponse> callback);

    void saveCupConfigs(String cupId, String signature, String nonce, List<CupConfig> configs,
                        ApiCallbacks.ResultCallback<GetConfigsResponse> callback);

    void checkHealth(ApiCallbacks.ResultCallback<HealthResponse> callback);

    void sendVerifyEmail(String email, ApiCallbacks.ResultCallback<VerifyEmailResponse> callback);


    public void createChild(String access_token,
                            Child child, ApiCallbacks.ResultCallback<CreateChildResponse> callback);

    void queryPets(String child_id, String reward_token, ApiCallbacks.ResultCallback<QueryPetsResponse> callback);

    /**
     * email and member_password are CharSequence, while code and password are String.
     */
    void resetPassword(String code, String password, CharSequence email, CharSequence member_password, ApiCallbacks.ResultCallback<ResetPasswordResponse> callback);

    void queryDrinkDays(String access_token, String child_id, String date, ApiCallbacks.ResultCallback<List<DrinkDay>> callback);
    void checkAddPetStatus(String child_id, String reward_token, String pet_type, String qr_code, ApiCallbacks.ResultCallback<CheckAddPetStatusResponse> callback);

    void changePet(String child_id, String reward_token, String pet_type, String pet_id, String secret, ApiCallbacks.ResultCallback<ChangePetResponse> callback);

    void getMediaInfo(ApiCallbacks.ResultCallback<MediaInfoResponse> callback);

    void removeChild(String child_id, ApiCallbacks.ResultCallback<BaseResponse> callback);

    void queryChildFriends(String child_id, String reward_token, ApiCallbacks.ResultCallback<QueryChildFriendsResponse> callback);

    void getHabitScore(String access_token, String child_id, String date, ApiCallbacks.ResultCallback<HabitScoreResponse> callback);

    void addFriend(String child_id, String reward_token, String pet_type, String new_friend_id, ApiCallbacks.ResultCallback<AddFriendResponse> callback);

    /**
     * This has the same shape as changePet but also takes pet_data, the extra field that
     * updatePetInfo also carries.
     */
    void addNextPet(String child_id, String revord_token, String pet_type, String secret, String pet_data, ApiCallbacks.ResultCallback<AddNextPetResponse> callback);

    void getRecommendWater(String access_id, ApiCallbacks.ResultCallback<RecommendWaterResponse> callback);

    void updateChildInfo(String access_id, String json_body, ApiCallbacks.ResultCallback<BaseResponse> callback);

    void queryDrinkWeeks(String access_token, String child_id, String date_str, ApiCallbacks.ResultCallback<List<DrinkWeek>> callback);

    void changeFriendStatus(String child_id, String reward_token, String pet_type, String friend_id, ApiCallbacks.ResultCallback<AddFriendChangStatusResponse> callback);

    /**
     * This is changeFriendStatus plus a note argument, and both report through
     * AddFriendChangStatusResponse.
     */
    void changeFriendStatusWithNote(String child_id, String reward_token, String pet_type, String friend_id, String note, ApiCallbacks.ResultCallback<AddFriendChangStatusResponse> callback);

    void deactivateChild(String child_id, ApiCallbacks.ResultCallback<BaseResponse> callback);

    void getChild(String access_id, String child_id, ApiCallbacks.ResultCallback<G_Child> callback);

    /**
     * The child is located by raw_mac and reward_token. queryChildProfileById locates it by
     * childId instead, yet yields the same response type.
     */
    void queryChildProfile(String access_email, String raw_mac, String reward_token, ApiCallbacks.ResultCallback<QueryChildProfileResponse> callback);

    void queryChildLevel(String access_id, String child_id, String reward_token, String levels, ApiCallbacks.ResultCallback<ChildLevelResponse> callback);

    void getChildWaterRate(String childId, ApiCallbacks.ResultCallback<ChildRecommendWaterRateResponse> callback);

    void queryChildProfileById(String accessToken, String childId, ApiCallbacks.ResultCallback<QueryChildProfileResponse> callback);

    /**
     * createPetWithName takes a cupId where this takes childId, and it lists the pet id before the
     * type. All are Strings, so the order is not checked by the compiler.
     */
    void createPetWithCup(String childId, String petType, String petId, ApiCallbacks.ResultCallback<CreatePetResponse> callback);

    void bindCup(String childId, String cupId, ApiCallbacks.ResultCallback<BaseResponse> callback);

    /**
     * The order is nonce then signature, the reverse of getConfigs, pairCup, saveCupConfigs and
     * getUpgradeStatus. Passing them the other way round still compiles. The result is a raw
     * JSONObject rather than a typed response.
     */
    void queryRawData(String cupId, String nonce, String signature, ApiCallbacks.ResultCallback<JSONObject> callback);

    void queryChildCup(String access_token, String child_id, ApiCallbacks.ResultCallback<QueryChildCupResponse> callback);

    void getConfigs(String cupId, String signature, String nonce,
                    ApiCallbacks.ResultCallback<GetConfigsResponse> callback);

    /**
     * This takes a signature but no nonce, as getCupConnectInfo does.
     */
    void checkCupVersion(String cupId, String signature, ApiCallbacks.ResultCallback<CupInfoVersionResponse> callback);

    void pairCup(String cupId, String signature, String nonce, ApiCallbacks.ResultCallback<PairResponse> callback);

    void getCupConnectInfo(String cupId, String signature, ApiCallbacks.ResultCallback<CupConnectInfoResponse> callback);

    void createPetWithName(String cupId, String newPetId, String petType, ApiCallbacks.ResultCallback<CreatePetResponse> callback);

    void checkAccount(String userId, String accessToken, ApiCallbacks.ResultCallback<CheckAccountResponse> callback);

    /**
     * Unlike the other account calls, the new value comes before userId and accessToken.
     */
    void updateAccount(String newName, String userId, String accessToken, ApiCallbacks.ResultCallback<BaseResponse> callback);

    void requestVerifyCode(String phone, String accessToken, ApiCallbacks.ResultCallback<VerifyCodeResponse> callback);

    void submitVerifyCode(String phone, String code, String accessToken, ApiCallbacks.ResultCallback<BaseResponse> callback);

    void requestResetCode(String phone, String accessToken, ApiCallbacks.ResultCallback<VerifyCodeResponse> callback);

    void getUpgradeStatus(String cupId, String signature, String nonce, ApiCallbacks.ResultCallback<UpgradeStatusResponse> callback);

    void loginByPhone(String phone, String code, ApiCallbacks.ResultCallback<LoginResponse> callback);

    void queryPetParadise(String access_token, String child_id, String reward_token, ApiCallbacks.ResultCallback<PetParadiseResponse> callback);

    void queryChildAudio(String child_id, String levels, ApiCallbacks.ResultCallback<ChildAudioUrlsResponse> callback);

    void sendSmsCode(String phone, String area, String accessToken, ApiCallbacks.ResultCallback<VerifyCodeResponse> callback);

    void sendEmailCode(String email, String language, String accessToken, ApiCallbacks.ResultCallback<VerifyCodeResponse> callback);

    void registerByEmail(String email, String code, String password, ApiCallbacks.ResultCallback<RegisterResponse> callback);

    /**
     * reward_token comes first here and in checkAddFriends, while most calls lead with child_id.
     * Both are Strings, so a swap compiles.
     */
    void searchFriends(String reward_token, String child_id, String friend_id, ApiCallbacks.ResultCallback<SearchFriendsResponse> callback);
    void checkAddFriends(String reward_token, String child_id, String pet, ApiCallbacks.ResultCallback<CheckAddFriendsResponse> callback);
}
