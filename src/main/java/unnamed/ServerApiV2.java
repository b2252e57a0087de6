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
 * Every method returns void, and results arrive only through each ResultCallback.
 */
public interface ServerApiV2 {
    void checkUpdate( Callbacks.Callback<CheckUpdateResponse> callback);

    void sendVerifyEmail(String email, Callbacks.Callback<VerifyEmailResponse> callback);

    void modifyChild(String child_id, Child child,
                     Callbacks.Callback<ModifyChildResponse> callback);

    void login(String user, String pass, Callbacks.Callback<LoginResponse> callback);

    /**
     * userId and accessToken are CharSequence, so they accept non-String text. Most other
     * credentials in this interface are String.
     */
    void updatePassword(String oldPass, String newPass, CharSequence userId, CharSequence accessToken, Callbacks.Callback<BaseResponse> callback);

    void register(String email, String password, String organization_id,
                  Callbacks.Callback<RegisterResponse> callback);

    /**
     * pet_type comes before pet_id, and reward_token is last. changePet puts reward_token second
     * instead. Every parameter is String, so the compiler won't catch a mixed order.
     */
    void createPet(String child_id, String pet_type, String pet_id, String reward_token, Callbacks.Callback<CreatePetResponse> callback);


    void updatePetInfo(String child_id, String pet_type, String pet_id, String reward_token, String pet_data, Callbacks.Callback<BaseResponse> callback);

    void saveCupConfigs(String cupId, String signature, String nonce, List<CupConfig> configs,
                        Callbacks.Callback<GetConfigsResponse> callback);

    void checkHealth(Callbacks.Callback<HealthResponse> callback);



    void removeChild(String child_id, Callbacks.Callback<BaseResponse> callback);

    void createChild(String access_token,
                            Child child, Callbacks.Callback<CreateChildResponse> callback);


    void queryChildFriends(String child_id, String reward_token, Callbacks.Callback<QueryChildFriendsResponse> callback);

    void resetPassword(String code, String password, CharSequence email, CharSequence member_password, Callbacks.Callback<ResetPasswordResponse> callback);

    void queryDrinkDays(String access_token, String child_id, String date, Callbacks.Callback<List<DrinkDay>> callback);

    void checkAddPetStatus(String child_id, String reward_token, String pet_type, String qr_code, Callbacks.Callback<CheckAddPetStatusResponse> callback);

    void changePet(String child_id, String reward_token, String pet_type, String pet_id, String secret, Callbacks.Callback<ChangePetResponse> callback);

    void getMediaInfo(Callbacks.Callback<MediaInfoResponse> callback);


    void getRecommendWater(String access_id, Callbacks.Callback<RecommendWaterResponse> callback);

    /**
     * The body goes in as an already-serialized String, unlike modifyChild and createChild, which
     * take a Child object.
     */
    void updateChildInfo(String access_id, String json_body, Callbacks.Callback<BaseResponse> callback);

    void getHabitScore(String access_token, String child_id, String date, Callbacks.Callback<HabitScoreResponse> callback);
    void addFriend(String child_id, String reward_token, String pet_type, String new_friend_id, Callbacks.Callback<AddFriendResponse> callback);
    /**
     * This matches changePet's order, with an extra pet_data argument at the end.
     */
    void addNextPet(String child_id, String revord_token, String pet_type, String secret, String pet_data, Callbacks.Callback<AddNextPetResponse> callback);
    void deactivateChild(String child_id, Callbacks.Callback<BaseResponse> callback);

    void queryPets(String child_id, String reward_token, Callbacks.Callback<QueryPetsResponse> callback);

    void queryDrinkWeeks(String access_token, String child_id, String date_str, Callbacks.Callback<List<DrinkWeek>> callback);

    void changeFriendStatus(String child_id, String reward_token, String pet_type, String friend_id, Callbacks.Callback<AddFriendChangStatusResponse> callback);

    /**
     * This is changeFriendStatus with an added note, and it has the same response type.
     */
    void changeFriendStatusWithNote(String child_id, String reward_token, String pet_type, String friend_id, String note, Callbacks.Callback<AddFriendChangStatusResponse> callback);
    void getChildren(String access_token, Callbacks.Callback<List<G_Child>> callback);

    void getUser(String token, Callbacks.Callback<GetUserResponse> callback);
    void getChild(String access_id, String child_id, Callbacks.Callback<G_Child> callback);


    /**
     * The lookup is by raw_mac and reward_token. queryChildProfileById looks up by childId and
     * returns the same response type.
     */
    void queryChildProfile(String access_email, String raw_mac, String reward_token, Callbacks.Callback<QueryChildProfileResponse> callback);
    void queryChildLevel(String access_id, String child_id, String reward_token, String levels, Callbacks.Callback<ChildLevelResponse> callback);
    void getChildWaterRate(String childId, Callbacks.Callback<ChildRecommendWaterRateResponse> callback);
    void queryChildProfileById(String accessToken, String childId, Callbacks.Callback<QueryChildProfileResponse> callback);
    void createPetWithCup(String childId, String petType, String petId, Callbacks.Callback<CreatePetResponse> callback);
    void bindCup(String childId, String cupId, Callbacks.Callback<BaseResponse> callback);
    /**
     * nonce precedes signature here, the reverse of getConfigs, pairCup and getUpgradeStatus. The
     * result is an untyped JSONObject.
     */
    void queryRawData(String cupId, String nonce, String signature, Callbacks.Callback<JSONObject> callback);
    void queryChildCup(String access_token, String child_id, Callbacks.Callback<QueryChildCupResponse> callback);
    /**
     * This interface declares unbindCup and ServerApi does not. Unlike bindCup, it also requires a
     * secret.
     */
    void unbindCup(String childId, String cupId, String secret, Callbacks.Callback<BaseResponse> callback);
    /**
     * Only a signature is passed, with no nonce, as in getCupConnectInfo.
     */
    void checkCupVersion(String cupId, String signature, Callbacks.Callback<CupInfoVersionResponse> callback);
    void getConfigs(String cupId, String signature, String nonce,
                    Callbacks.Callback<GetConfigsResponse> callback);

    void getCupConnectInfo(String cupId, String signature, Callbacks.Callback<CupConnectInfoResponse> callback);
    void pairCup(String cupId, String signature, String nonce, Callbacks.Callback<PairResponse> callback);





    void checkAccount(String userId, String accessToken, Callbacks.Callback<CheckAccountResponse> callback);
    /**
     * cupId comes first and newPetId precedes petType, the reverse of createPetWithCup's childId,
     * petType, petId. All are Strings, so a mix-up compiles.
     */
    void createPetWithName(String cupId, String newPetId, String petType, Callbacks.Callback<CreatePetResponse> callback);

    void requestVerifyCode(String phone, String accessToken, Callbacks.Callback<VerifyCodeResponse> callback);

    void submitVerifyCode(String phone, String code, String accessToken, Callbacks.Callback<BaseResponse> callback);

    void requestResetCode(String phone, String accessToken, Callbacks.Callback<VerifyCodeResponse> callback);

    void getUpgradeStatus(String cupId, String signature, String nonce, Callbacks.Callback<UpgradeStatusResponse> callback);

    void loginByPhone(String phone, String code, Callbacks.Callback<LoginResponse> callback);

    void queryPetParadise(String access_token, String child_id, String reward_token, Callbacks.Callback<PetParadiseResponse> callback);

    void queryChildAudio(String child_id, String levels, Callbacks.Callback<ChildAudioUrlsResponse> callback);

    void sendSmsCode(String phone, String area, String accessToken, Callbacks.Callback<VerifyCodeResponse> callback);

    void sendEmailCode(String email, String language, String accessToken, Callbacks.Callback<VerifyCodeResponse> callback);

    void registerByEmail(String email, String code, String password, Callbacks.Callback<RegisterResponse> callback);

    /**
     * Both declarations on this line put reward_token before child_id, the opposite of most calls
     * here.
     */
    void searchFriends(String reward_token, String child_id, String friend_id, Callbacks.Callback<SearchFriendsResponse> callback);void checkAddFriends(String reward_token, String child_id, String pet, Callbacks.Callback<CheckAddFriendsResponse> callback);
}
