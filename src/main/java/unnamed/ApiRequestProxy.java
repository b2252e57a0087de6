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

import unnamed.Callbacks.Callback;

/**
 * Implements ServerApiV2 by handing each call to one ServerApi. Arguments, including the callback,
 * go on in the same order and unchanged; nothing is checked, converted or cached here.
 */
public class ApiRequestProxy implements ServerApiV2 {

    private static ApiRequestProxy instance;
    /**
     * Set once in the constructor and never reassigned, so every call on this proxy reaches the
     * same ServerApi.
     */
    private ServerApi service;

    private ApiRequestProxy(ServerApi apiService) {
        service = apiService;
    }

    /**
     * The first call decides which ServerApi is used for the rest of the process. Later calls
     * return that same instance and ignore their argument. If the first call passes null, every
     * forwarding method later throws NullPointerException.
     */
    public static ApiRequestProxy getInstance(ServerApi apiService) {
        if (instance == null) {
            instance = new ApiRequestProxy(apiService);
        }
        return instance;
    }


    @Override
    public void login(String str1, String str2, Callback<LoginResponse> resultCallback) {
        service.login(str1, str2, resultCallback);
    }

    @Override
    public void register(String str1, String str2, String str3, Callback<RegisterResponse> resultCallback) {
        service.register(str1, str2, str3, resultCallback);
    }

    @Override
    public void checkUpdate(Callback<CheckUpdateResponse> resultCallback) {
        service.checkUpdate(resultCallback);
    }

    @Override
    public void sendVerifyEmail(String str1, Callback<VerifyEmailResponse> resultCallback) {
        service.sendVerifyEmail(str1, resultCallback);
    }

    @Override
    public void removeChild(String str1, Callback<BaseResponse> resultCallback) {
        service.sendEmailCode(str1, resultCallback);
    }

    @Override
    public void updateChildInfo(String str1, String str2, Callback<BaseResponse> resultCallback) {
        service.verifyEmailCode(str1, str2, resultCallback);
    }

    /**
     * The last two values are CharSequence, not String, and are passed on as they are. No String
     * copy of them is made here.
     */
    @Override
    public void updatePassword(String str1, String str2, CharSequence str3, CharSequence str4, Callback<BaseResponse> resultCallback) {
        service.resetPassword(str1, str2, str3, str4, resultCallback);
    }

    /**
     * The callback receives a plain list of DrinkDay, not a response wrapper, so there is no
     * status field to check.
     */
    @Override
    public void queryDrinkDays(String str1, String str2, String str3, Callback<List<DrinkDay>> resultCallback) {
        service.queryDrinkDays(str1, str2, str3, resultCallback);
    }

    @Override
    public void getHabitScore(String str1, String str2, String str3, Callback<HabitScoreResponse> resultCallback) {
        service.getHabitScore(str1, str2, str3, resultCallback);
    }

    @Override
    public void queryPets(String str1, String str2, Callback<QueryPetsResponse> resultCallback) {
        service.queryPets(str1, str2, resultCallback);
    }

    @Override
    public void queryDrinkWeeks(String str1, String str2, String str3, Callback<List<DrinkWeek>> resultCallback) {
        service.queryDrinkWeeks(str1, str2, str3, resultCallback);
    }

    @Override
    public void getChild(String str1, String str2, Callback<G_Child> resultCallback) {
        service.getChild(str1, str2, resultCallback);
    }

    @Override
    public void queryChildProfileById(String str1, String str2, Callback<QueryChildProfileResponse> resultCallback) {
        service.queryChildProfileById(str1, str2, resultCallback);
    }

    @Override
    public void getChildren(String str1, Callback<List<G_Child>> resultCallback) {
        service.getChildren(str1, resultCallback);
    }

    @Override
    public void getUser(String str1, Callback<GetUserResponse> resultCallback) {
        service.getUser(str1, resultCallback);
    }

    @Override
    public void createPetWithName(String str1, String str2, String str3, Callback<CreatePetResponse> resultCallback) {
        service.createPetWithName(str1, str2, str3, resultCallback);
    }

    @Override
    public void createPet(String str1, String str2, String str3, String str4, Callback<CreatePetResponse> resultCallback) {
        service.updatePetInfo(str1, str2, str3, str4, resultCallback);
    }

    @Override
    public void bindCup(String str1, String str2, Callback<BaseResponse> resultCallback) {
        service.uploadDiagnostic(str1, str2, resultCallback);
    }

    @Override
    public void submitVerifyCode(String str1, String str2, String str3, Callback<BaseResponse> resultCallback) {
        service.unpairCup(str1, str2, str3, resultCallback);
    }

    @Override
    public void queryChildCup(String str1, String str2, Callback<QueryChildCupResponse> resultCallback) {
        service.queryCups(str1, str2, resultCallback);
    }

    @Override
    public void updatePetInfo(String str1, String str2, String str3, String str4, String str5, Callback<BaseResponse> resultCallback) {
        service.postTimeZone(str1, str2, str3, str4, str5, resultCallback);
    }

    @Override
    public void queryChildFriends(String str1, String str2, Callback<QueryChildFriendsResponse> resultCallback) {
        service.queryChildFriends(str1, str2, resultCallback);
    }

    @Override
    public void getRecommendWater(String str1, Callback<RecommendWaterResponse> resultCallback) {
        service.getRecommendWater(str1, resultCallback);
    }

    @Override
    public void deactivateChild(String str1, Callback<BaseResponse> resultCallback) {
        service.deactivateChild(str1, resultCallback);
    }

    @Override
    public void checkHealth(Callback<HealthResponse> resultCallback) {
        service.checkHealth(resultCallback);
    }

    /**
     * The database Child object is passed by reference. The service sees the same instance the
     * caller holds, not a copy.
     */
    @Override
    public void modifyChild(String str1, Child child, Callback<ModifyChildResponse> resultCallback) {
        service.modifyChild(str1, child, resultCallback);
    }

    @Override
    public void queryChildProfile(String str1, String str2, String str3, Callback<QueryChildProfileResponse> resultCallback) {
        service.queryChildProfile(str1, str2, str3, resultCallback);
    }

    @Override
    public void createChild(String str1, Child child, Callback<CreateChildResponse> resultCallback) {
        service.createChild(str1, child, resultCallback);
    }

    @Override
    public void createPetWithCup(String str1, String str2, String str3, Callback<CreatePetResponse> resultCallback) {
        service.createPetWithCup(str1, str2, str3, resultCallback);
    }

    /**
     * Results arrive as a raw JSONObject with no bean mapping, so the receiver has to read the
     * fields itself.
     */
    @Override
    public void queryRawData(String str1, String str2, String str3, Callback<JSONObject> resultCallback) {
        service.updateAccount(str1, str2, str3, resultCallback);
    }

    @Override
    public void getConfigs(String str1, String str2, String str3, Callback<GetConfigsResponse> resultCallback) {
        service.getConfigs(str1, str2, str3, resultCallback);
    }

    /**
     * The CupConfig list is not copied here. Changes the caller makes to it after this call affect
     * the same list the service holds.
     */
    @Override
    public void saveCupConfigs(String str1, String str2, String str3, List<CupConfig> list, Callback<GetConfigsResponse> resultCallback) {
        service.saveCupConfigs(str1, str2, str3, list, resultCallback);
    }

    @Override
    public void pairCup(String str1, String str2, String str3, Callback<PairResponse> resultCallback) {
        service.pairCup(str1, str2, str3, resultCallback);
    }

    @Override
    public void unbindCup(String str1, String str2, String str3, Callback<BaseResponse> resultCallback) {
        service.deleteChild(str1, str2, str3, resultCallback);
    }

    @Override
    public void getUpgradeStatus(String str1, String str2, String str3, Callback<UpgradeStatusResponse> resultCallback) {
        service.getUpgradeStatus(str1, str2, str3, resultCallback);
    }

    @Override
    public void queryPetParadise(String str1, String str2, String str3, Callback<PetParadiseResponse> resultCallback) {
        service.queryPetParadise(str1, str2, str3, resultCallback);
    }

    @Override
    public void checkCupVersion(String str1, String str2, Callback<CupInfoVersionResponse> resultCallback) {
        service.checkCupVersion(str1, str2, resultCallback);
    }

    @Override
    public void getCupConnectInfo(String str1, String str2, Callback<CupConnectInfoResponse> resultCallback) {
        service.getCupConnectInfo(str1, str2, resultCallback);
    }

    @Override
    public void getMediaInfo(Callback<MediaInfoResponse> resultCallback) {
        service.getMediaInfo(resultCallback);
    }

    @Override
    public void checkAccount(String str1, String str2, Callback<CheckAccountResponse> resultCallback) {
        service.checkAccount(str1, str2, resultCallback);
    }

    @Override
    public void requestVerifyCode(String str1, String str2, Callback<VerifyCodeResponse> resultCallback) {
        service.requestVerifyCode(str1, str2, resultCallback);
    }

    @Override
    public void requestResetCode(String str1, String str2, Callback<VerifyCodeResponse> resultCallback) {
        service.requestResetCode(str1, str2, resultCallback);
    }

    @Override
    public void sendSmsCode(String str1, String str2, String str3, Callback<VerifyCodeResponse> resultCallback) {
        service.submitVerifyCode(str1, str2, str3, resultCallback);
    }

    @Override
    public void sendEmailCode(String str1, String str2, String str3, Callback<VerifyCodeResponse> resultCallback) {
        service.verifyResetCode(str1, str2, str3, resultCallback);
    }

    @Override
    public void loginByPhone(String str1, String str2, Callback<LoginResponse> resultCallback) {
        service.loginByPhone(str1, str2, resultCallback);
    }

    @Override
    public void registerByEmail(String str1, String str2, String str3, Callback<RegisterResponse> resultCallback) {
        service.registerByEmail(str1, str2, str3, resultCallback);
    }

    /**
     * As in updatePassword, the two CharSequence values are handed on unchanged.
     */
    @Override
    public void resetPassword(String str1, String str2, CharSequence str3, CharSequence str4, Callback<ResetPasswordResponse> resultCallback) {
        service.resetPasswordByPhone(str1, str2, str3, str4, resultCallback);
    }

    @Override
    public void getChildWaterRate(String str1, Callback<ChildRecommendWaterRateResponse> resultCallback) {
        service.getChildWaterRate(str1, resultCallback);
    }

    @Override
    public void checkAddPetStatus(String str1, String str2, String str3, String str4, Callback<CheckAddPetStatusResponse> resultCallback) {
        service.checkAddPetStatus(str1, str2, str3, str4, resultCallback);
    }

    @Override
    public void changePet(String str1, String str2, String str3, String str4, String str5, Callback<ChangePetResponse> resultCallback) {
        service.changePet(str1, str2, str3, str4, str5, resultCallback);
    }

    @Override
    public void addNextPet(String str1, String str2, String str3, String str4, String str5, Callback<AddNextPetResponse> resultCallback) {
        service.addNextPet(str1, str2, str3, str4, str5, resultCallback);
    }

    @Override
    public void searchFriends(String str1, String str2, String str3, Callback<SearchFriendsResponse> resultCallback) {
        service.searchFriends(str1, str2, str3, resultCallback);
    }

    @Override
    public void addFriend(String str1, String str2, String str3, String str4, Callback<AddFriendResponse> resultCallback) {
        service.addFriend(str1, str2, str3, str4, resultCallback);
    }

    @Override
    public void checkAddFriends(String str1, String str2, String str3, Callback<CheckAddFriendsResponse> resultCallback) {
        service.checkAddFriends(str1, str2, str3, resultCallback);
    }

    @Override
    public void changeFriendStatusWithNote(String str1, String str2, String str3, String str4, String str5, Callback<AddFriendChangStatusResponse> resultCallback) {
        service.changeFriendStatusWithNote(str1, str2, str3, str4, str5, resultCallback);
    }

    @Override
    public void changeFriendStatus(String str1, String str2, String str3, String str4, Callback<AddFriendChangStatusResponse> resultCallback) {
        service.changeFriendStatus(str1, str2, str3, str4, resultCallback);
    }

    @Override
    public void queryChildAudio(String str1, String str2, Callback<ChildAudioUrlsResponse> resultCallback) {
        service.getChildStoryAudio(str1, str2, resultCallback);
    }

    @Override
    public void queryChildLevel(String str1, String str2, String str3, String str4, Callback<ChildLevelResponse> resultCallback) {
        service.queryChildLevel(str1, str2, str3, str4, resultCallback);
    }

}
