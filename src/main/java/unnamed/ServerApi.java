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
    void checkUpdate( Callbacks.Callback<CheckUpdateResponse> callback);

    void getChildren(String access_token, Callbacks.Callback<List<G_Child>> callback);

    void getUser(String token, Callbacks.Callback<GetUserResponse> callback);

    void modifyChild(String child_id, Child child,
                     Callbacks.Callback<ModifyChildResponse> callback);

    void login(String user, String pass, Callbacks.Callback<LoginResponse> callback);

    /**
     * userId and accessToken are CharSequence rather than String, so any CharSequence, such as a
     * StringBuilder, is accepted here. Token parameters elsewhere are String.
     */
    void resetPassword(String oldPass, String newPass, CharSequence userId, CharSequence accessToken, Callbacks.Callback<BaseResponse> callback);

    void register(String email, String password, String organization_id,
                  Callbacks.Callback<RegisterResponse> callback);

    /**
     * The order here is child, type, id, then token. changePet and checkAddPetStatus put
     * reward_token second instead. All are String, so a swapped argument still compiles.
     */
    void updatePetInfo(String child_id, String pet_type, String pet_id, String reward_token, Callbacks.Callback<CreatePetResponse> callback);


    void postTimeZone(String child_id, String pet_type, String pet_id, String reward_token, String pet_data, Callbacks.Callback<BaseResponse> callback);

    void saveCupConfigs(String cupId, String signature, String nonce, List<CupConfig> configs,
                        Callbacks.Callback<GetConfigsResponse> callback);

    void checkHealth(Callbacks.Callback<HealthResponse> callback);

    void sendVerifyEmail(String email, Callbacks.Callback<VerifyEmailResponse> callback);


    public void createChild(String access_token,
                            Child child, Callbacks.Callback<CreateChildResponse> callback);

    void queryPets(String child_id, String reward_token, Callbacks.Callback<QueryPetsResponse> callback);

    /**
     * email and member_password are CharSequence, while code and password are String.
     */
    void resetPasswordByPhone(String code, String password, CharSequence email, CharSequence member_password, Callbacks.Callback<ResetPasswordResponse> callback);

    void queryDrinkDays(String access_token, String child_id, String date, Callbacks.Callback<List<DrinkDay>> callback);
    void checkAddPetStatus(String child_id, String reward_token, String pet_type, String qr_code, Callbacks.Callback<CheckAddPetStatusResponse> callback);

    void changePet(String child_id, String reward_token, String pet_type, String pet_id, String secret, Callbacks.Callback<ChangePetResponse> callback);

    void getMediaInfo(Callbacks.Callback<MediaInfoResponse> callback);

    void sendEmailCode(String child_id, Callbacks.Callback<BaseResponse> callback);

    void queryChildFriends(String child_id, String reward_token, Callbacks.Callback<QueryChildFriendsResponse> callback);

    void getHabitScore(String access_token, String child_id, String date, Callbacks.Callback<HabitScoreResponse> callback);

    void addFriend(String child_id, String reward_token, String pet_type, String new_friend_id, Callbacks.Callback<AddFriendResponse> callback);

    /**
     * This has the same shape as changePet but also takes pet_data, the extra field that
     * updatePetInfo also carries.
     */
    void addNextPet(String child_id, String revord_token, String pet_type, String secret, String pet_data, Callbacks.Callback<AddNextPetResponse> callback);

    void getRecommendWater(String access_id, Callbacks.Callback<RecommendWaterResponse> callback);

    void verifyEmailCode(String access_id, String json_body, Callbacks.Callback<BaseResponse> callback);

    void queryDrinkWeeks(String access_token, String child_id, String date_str, Callbacks.Callback<List<DrinkWeek>> callback);

    void changeFriendStatus(String child_id, String reward_token, String pet_type, String friend_id, Callbacks.Callback<AddFriendChangStatusResponse> callback);

    /**
     * This is changeFriendStatus plus a note argument, and both report through
     * AddFriendChangStatusResponse.
     */
    void changeFriendStatusWithNote(String child_id, String reward_token, String pet_type, String friend_id, String note, Callbacks.Callback<AddFriendChangStatusResponse> callback);

    void deactivateChild(String child_id, Callbacks.Callback<BaseResponse> callback);

    void getChild(String access_id, String child_id, Callbacks.Callback<G_Child> callback);

    /**
     * The child is located by raw_mac and reward_token. queryChildProfileById locates it by
     * childId instead, yet yields the same response type.
     */
    void queryChildProfile(String access_email, String raw_mac, String reward_token, Callbacks.Callback<QueryChildProfileResponse> callback);

    void queryChildLevel(String access_id, String child_id, String reward_token, String levels, Callbacks.Callback<ChildLevelResponse> callback);

    void getChildWaterRate(String childId, Callbacks.Callback<ChildRecommendWaterRateResponse> callback);

    void queryChildProfileById(String accessToken, String childId, Callbacks.Callback<QueryChildProfileResponse> callback);

    /**
     * createPetWithName takes a cupId where this takes childId, and it lists the pet id before the
     * type. All are Strings, so the order is not checked by the compiler.
     */
    void createPetWithCup(String childId, String petType, String petId, Callbacks.Callback<CreatePetResponse> callback);

    void uploadDiagnostic(String childId, String cupId, Callbacks.Callback<BaseResponse> callback);

    /**
     * The order is nonce then signature, the reverse of getConfigs, pairCup, saveCupConfigs and
     * getUpgradeStatus. Passing them the other way round still compiles. The result is a raw
     * JSONObject rather than a typed response.
     */
    void updateAccount(String cupId, String nonce, String signature, Callbacks.Callback<JSONObject> callback);

    void queryCups(String access_token, String child_id, Callbacks.Callback<QueryChildCupResponse> callback);

    void getConfigs(String cupId, String signature, String nonce,
                    Callbacks.Callback<GetConfigsResponse> callback);

    /**
     * This takes a signature but no nonce, as getCupConnectInfo does.
     */
    void checkCupVersion(String cupId, String signature, Callbacks.Callback<CupInfoVersionResponse> callback);

    void pairCup(String cupId, String signature, String nonce, Callbacks.Callback<PairResponse> callback);

    void getCupConnectInfo(String cupId, String signature, Callbacks.Callback<CupConnectInfoResponse> callback);

    void createPetWithName(String cupId, String newPetId, String petType, Callbacks.Callback<CreatePetResponse> callback);

    void checkAccount(String userId, String accessToken, Callbacks.Callback<CheckAccountResponse> callback);

    /**
     * Unlike the other account calls, the new value comes before userId and accessToken.
     */
    void unpairCup(String newName, String userId, String accessToken, Callbacks.Callback<BaseResponse> callback);

    void requestVerifyCode(String phone, String accessToken, Callbacks.Callback<VerifyCodeResponse> callback);

    void deleteChild(String phone, String code, String accessToken, Callbacks.Callback<BaseResponse> callback);

    void requestResetCode(String phone, String accessToken, Callbacks.Callback<VerifyCodeResponse> callback);

    void getUpgradeStatus(String cupId, String signature, String nonce, Callbacks.Callback<UpgradeStatusResponse> callback);

    void loginByPhone(String phone, String code, Callbacks.Callback<LoginResponse> callback);

    void queryPetParadise(String access_token, String child_id, String reward_token, Callbacks.Callback<PetParadiseResponse> callback);

    void getChildStoryAudio(String child_id, String levels, Callbacks.Callback<ChildAudioUrlsResponse> callback);

    void submitVerifyCode(String phone, String area, String accessToken, Callbacks.Callback<VerifyCodeResponse> callback);

    void verifyResetCode(String email, String language, String accessToken, Callbacks.Callback<VerifyCodeResponse> callback);

    void registerByEmail(String email, String code, String password, Callbacks.Callback<RegisterResponse> callback);

    /**
     * reward_token comes first here and in checkAddFriends, while most calls lead with child_id.
     * Both are Strings, so a swap compiles.
     */
    void searchFriends(String reward_token, String child_id, String friend_id, Callbacks.Callback<SearchFriendsResponse> callback);
    void checkAddFriends(String reward_token, String child_id, String pet, Callbacks.Callback<CheckAddFriendsResponse> callback);
}
