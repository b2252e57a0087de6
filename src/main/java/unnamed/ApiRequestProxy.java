/*
 * Forwards every ServerApiV2 call to one held ServerApi. Each call goes to the method of the same
 * name, with the same arguments in the same order, so the proxy adds no checks, conversions or
 * result handling of its own. Results reach the caller only through the Callback it passes, which
 * is handed on as is; when and how it is invoked depends on the wrapped service. One shared
 * instance comes from getInstance, and the ServerApi given on the first call is the one that all
 * later calls use.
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

import unnamed.Callbacks.Callback;

/**
 * Every body here is a one-line pass-through. A changed signature in ServerApiV2 therefore needs
 * the matching change in this class and a ServerApi method that accepts the same arguments.
 */
public class ApiRequestProxy implements ServerApiV2 {

    /**
     * Created lazily by getInstance; nothing in this class clears it once it is set.
     */
    private static ApiRequestProxy instance;
    /**
     * Assigned only in the constructor and never replaced. If it was built with null, every
     * proxied method throws NullPointerException.
     */
    private ServerApi service;

    /**
     * Private, so instances come only from getInstance.
     */
    private ApiRequestProxy(ServerApi apiService) {
        service = apiService;
    }

    /**
     * The apiService argument matters only on the first call, when the instance is built; on later
     * calls it is ignored. Example: getInstance(a) followed by getInstance(b) returns the proxy
     * wrapping a both times.
     */
    public static ApiRequestProxy getInstance(ServerApi apiService) {
        if (instance == null) {
            instance = new ApiRequestProxy(apiService);
        }
        return instance;
    }


    /**
     * Sends credentials with no token. loginByPhone forwards the same way, with a phone number in
     * place of the email.
     */
    @Override
    public void login(String email, String password, Callback<LoginResponse> resultCallback) {
        service.login(email, password, resultCallback);
    }

    @Override
    public void register(String email, String password, String name, Callback<RegisterResponse> resultCallback) {
        service.register(email, password, name, resultCallback);
    }

    /**
     * Takes only the callback; checkHealth and getMediaInfo likewise carry no other arguments.
     */
    @Override
    public void checkUpdate(Callback<CheckUpdateResponse> resultCallback) {
        service.checkUpdate(resultCallback);
    }

    @Override
    public void sendVerifyEmail(String email, Callback<VerifyEmailResponse> resultCallback) {
        service.sendVerifyEmail(email, resultCallback);
    }

    @Override
    public void sendEmailCode(String email, Callback<BaseResponse> resultCallback) {
        service.sendEmailCode(email, resultCallback);
    }

    /**
     * verificationKey is passed on as given. This class does not require sendEmailCode to be
     * called first or resetPassword afterwards.
     */
    @Override
    public void verifyEmailCode(String email, String verificationKey, Callback<BaseResponse> resultCallback) {
        service.verifyEmailCode(email, verificationKey, resultCallback);
    }

    /**
     * The new password and its confirmation are not compared or converted here.
     */
    @Override
    public void resetPassword(String email, String verificationKey, CharSequence newPassword, CharSequence newPasswordConfirm, Callback<BaseResponse> resultCallback) {
        service.resetPassword(email, verificationKey, newPassword, newPasswordConfirm, resultCallback);
    }

    /**
     * The callback receives a plain List of model objects rather than a response wrapper;
     * queryDrinkWeeks and getChildren do the same.
     */
    @Override
    public void queryDrinkDays(String token, String childSn, String queryType, Callback<List<DrinkDay>> resultCallback) {
        service.queryDrinkDays(token, childSn, queryType, resultCallback);
    }

    @Override
    public void getHabitScore(String token, String childSn, String queryTs, Callback<HabitScoreResponse> resultCallback) {
        service.getHabitScore(token, childSn, queryTs, resultCallback);
    }

    @Override
    public void queryPets(String token, String childSn, Callback<QueryPetsResponse> resultCallback) {
        service.queryPets(token, childSn, resultCallback);
    }

    @Override
    public void queryDrinkWeeks(String token, String childSn, String queryType, Callback<List<DrinkWeek>> resultCallback) {
        service.queryDrinkWeeks(token, childSn, queryType, resultCallback);
    }

    /**
     * Delivers a G_Child model, while modifyChild and createChild take the database Child type;
     * the caller converts between the two.
     */
    @Override
    public void getChild(String token, String childSn, Callback<G_Child> resultCallback) {
        service.getChild(token, childSn, resultCallback);
    }

    @Override
    public void queryChildProfileById(String token, String childSn, Callback<QueryChildProfileResponse> resultCallback) {
        service.queryChildProfileById(token, childSn, resultCallback);
    }

    @Override
    public void getChildren(String token, Callback<List<G_Child>> resultCallback) {
        service.getChildren(token, resultCallback);
    }

    @Override
    public void getUser(String token, Callback<GetUserResponse> resultCallback) {
        service.getUser(token, resultCallback);
    }

    @Override
    public void createPetWithName(String token, String childSn, String petModel, Callback<CreatePetResponse> resultCallback) {
        service.createPetWithName(token, childSn, petModel, resultCallback);
    }

    /**
     * maxCup is a String like the ids and is forwarded without parsing.
     */
    @Override
    public void createUpgradePet(String token, String childSn, String petModel, String maxCup, Callback<CreatePetResponse> resultCallback) {
        service.createUpgradePet(token, childSn, petModel, maxCup, resultCallback);
    }

    /**
     * Only the path string is forwarded; the file is not opened or checked here.
     */
    @Override
    public void uploadDiagnostic(String token, String filePath, Callback<BaseResponse> resultCallback) {
        service.uploadDiagnostic(token, filePath, resultCallback);
    }

    @Override
    public void unpairCup(String token, String cupId, String childSn, Callback<BaseResponse> resultCallback) {
        service.unpairCup(token, cupId, childSn, resultCallback);
    }

    @Override
    public void queryCups(String token, String childSn, Callback<QueryChildCupResponse> resultCallback) {
        service.queryCups(token, childSn, resultCallback);
    }

    /**
     * localTime and timeZone are forwarded as strings, in whatever format the caller built them.
     */
    @Override
    public void postTimeZone(String token, String childSn, String ssid, String localTime, String timeZone, Callback<BaseResponse> resultCallback) {
        service.postTimeZone(token, childSn, ssid, localTime, timeZone, resultCallback);
    }

    @Override
    public void queryChildFriends(String token, String childSn, Callback<QueryChildFriendsResponse> resultCallback) {
        service.queryChildFriends(token, childSn, resultCallback);
    }

    /**
     * Needs no token. The weight is a String, and no unit is attached to it or converted here.
     */
    @Override
    public void getRecommendWater(String weight, Callback<RecommendWaterResponse> resultCallback) {
        service.getRecommendWater(weight, resultCallback);
    }

    @Override
    public void checkAuthToken(String token, Callback<BaseResponse> resultCallback) {
        service.checkAuthToken(token, resultCallback);
    }

    @Override
    public void checkHealth(Callback<HealthResponse> resultCallback) {
        service.checkHealth(resultCallback);
    }

    @Override
    public void modifyChild(String token, Child child, Callback<ModifyChildResponse> resultCallback) {
        service.modifyChild(token, child, resultCallback);
    }

    /**
     * The image goes on as a String. The callback expects a QueryChildProfileResponse, the same
     * type as queryChildProfileById.
     */
    @Override
    public void uploadHeadImage(String token, String childSn, String image, Callback<QueryChildProfileResponse> resultCallback) {
        service.uploadHeadImage(token, childSn, image, resultCallback);
    }

    @Override
    public void createChild(String token, Child child, Callback<CreateChildResponse> resultCallback) {
        service.createChild(token, child, resultCallback);
    }

    @Override
    public void createPetWithCup(String token, String childSn, String petModel, Callback<CreatePetResponse> resultCallback) {
        service.createPetWithCup(token, childSn, petModel, resultCallback);
    }

    /**
     * The only call whose callback receives a raw JSONObject instead of a typed response, so the
     * caller reads its fields by key.
     */
    @Override
    public void modifyParentEmail(String token, String email, String newEmail, Callback<JSONObject> resultCallback) {
        service.modifyParentEmail(token, email, newEmail, resultCallback);
    }

    @Override
    public void getConfigs(String token, String childSn, String type, Callback<GetConfigsResponse> resultCallback) {
        service.getConfigs(token, childSn, type, resultCallback);
    }

    /**
     * The cups list is passed as the same reference the caller gave. The callback type matches
     * getConfigs.
     */
    @Override
    public void saveCupConfigs(String token, String childSn, String type, List<CupConfig> cups, Callback<GetConfigsResponse> resultCallback) {
        service.saveCupConfigs(token, childSn, type, cups, resultCallback);
    }

    @Override
    public void pairCup(String token, String childSn, String ssid, Callback<PairResponse> resultCallback) {
        service.pairCup(token, childSn, ssid, resultCallback);
    }

    @Override
    public void deleteChild(String token, String childSn, String nickname, Callback<BaseResponse> resultCallback) {
        service.deleteChild(token, childSn, nickname, resultCallback);
    }

    @Override
    public void getUpgradeStatus(String token, String childSn, String cupId, Callback<UpgradeStatusResponse> resultCallback) {
        service.getUpgradeStatus(token, childSn, cupId, resultCallback);
    }

    /**
     * The token is the second argument here, not the first as in most calls. category, token and
     * emotion are all Strings, so swapping them still compiles.
     */
    @Override
    public void queryPetParadise(String category, String token, String emotion, Callback<PetParadiseResponse> resultCallback) {
        service.queryPetParadise(category, token, emotion, resultCallback);
    }

    /**
     * cupId comes before the token, as in getCupConnectInfo. Both are Strings, so the compiler
     * does not catch a swapped pair.
     */
    @Override
    public void checkCupVersion(String cupId, String token, Callback<CupInfoVersionResponse> resultCallback) {
        service.checkCupVersion(cupId, token, resultCallback);
    }

    @Override
    public void getCupConnectInfo(String cupId, String token, Callback<CupConnectInfoResponse> resultCallback) {
        service.getCupConnectInfo(cupId, token, resultCallback);
    }

    @Override
    public void getMediaInfo(Callback<MediaInfoResponse> resultCallback) {
        service.getMediaInfo(resultCallback);
    }

    /**
     * The phone calls from here on take the token, then the phone. requestResetCode and
     * verifyResetCode use the same argument layout as requestVerifyCode and submitVerifyCode.
     */
    @Override
    public void checkAccount(String token, String phone, Callback<CheckAccountResponse> resultCallback) {
        service.checkAccount(token, phone, resultCallback);
    }

    @Override
    public void requestVerifyCode(String token, String phone, Callback<VerifyCodeResponse> resultCallback) {
        service.requestVerifyCode(token, phone, resultCallback);
    }

    @Override
    public void requestResetCode(String token, String phone, Callback<VerifyCodeResponse> resultCallback) {
        service.requestResetCode(token, phone, resultCallback);
    }

    @Override
    public void submitVerifyCode(String token, String phone, String verificationKey, Callback<VerifyCodeResponse> resultCallback) {
        service.submitVerifyCode(token, phone, verificationKey, resultCallback);
    }

    @Override
    public void verifyResetCode(String token, String phone, String verificationKey, Callback<VerifyCodeResponse> resultCallback) {
        service.verifyResetCode(token, phone, verificationKey, resultCallback);
    }

    @Override
    public void loginByPhone(String phone, String password, Callback<LoginResponse> resultCallback) {
        service.loginByPhone(phone, password, resultCallback);
    }

    @Override
    public void registerByPhone(String phone, String password, String name, Callback<RegisterResponse> resultCallback) {
        service.registerByPhone(phone, password, name, resultCallback);
    }

    /**
     * As in resetPassword, the two CharSequence values are handed on unchanged.
     */
    @Override
    public void resetPasswordByPhone(String phone, String verificationKey, CharSequence newPassword, CharSequence newPasswordConfirm, Callback<ResetPasswordResponse> resultCallback) {
        service.resetPasswordByPhone(phone, verificationKey, newPassword, newPasswordConfirm, resultCallback);
    }

    @Override
    public void getChildWaterRate(String token, Callback<ChildRecommendWaterRateResponse> resultCallback) {
        service.getChildWaterRate(token, resultCallback);
    }

    @Override
    public void checkAddPetStatus(String token, String childSn, String petId, String cupId, Callback<CheckAddPetStatusResponse> resultCallback) {
        service.checkAddPetStatus(token, childSn, petId, cupId, resultCallback);
    }

    /**
     * The model string comes before childSn here and in addNextPet, unlike createPetWithName,
     * where childSn comes first.
     */
    @Override
    public void changePet(String token, String changePetModel, String childSn, String petId, String cupId, Callback<ChangePetResponse> resultCallback) {
        service.changePet(token, changePetModel, childSn, petId, cupId, resultCallback);
    }

    @Override
    public void addNextPet(String token, String petModel, String childSn, String petId, String cupId, Callback<AddNextPetResponse> resultCallback) {
        service.addNextPet(token, petModel, childSn, petId, cupId, resultCallback);
    }

    @Override
    public void searchFriends(String token, String userId, String category, Callback<SearchFriendsResponse> resultCallback) {
        service.searchFriends(token, userId, category, resultCallback);
    }

    @Override
    public void addFriend(String token, String cupId, String petId, String targetChildSn, Callback<AddFriendResponse> resultCallback) {
        service.addFriend(token, cupId, petId, targetChildSn, resultCallback);
    }

    @Override
    public void checkAddFriends(String token, String userId, String category, Callback<CheckAddFriendsResponse> resultCallback) {
        service.checkAddFriends(token, userId, category, resultCallback);
    }

    /**
     * Differs from changeFriendStatus by the extra permit string, and by naming the other child
     * requestChildSn instead of targetChildSn; both deliver the same response type.
     */
    @Override
    public void changeFriendStatusWithNote(String token, String cupId, String petId, String requestChildSn, String permit, Callback<AddFriendChangStatusResponse> resultCallback) {
        service.changeFriendStatusWithNote(token, cupId, petId, requestChildSn, permit, resultCallback);
    }

    @Override
    public void changeFriendStatus(String token, String cupId, String petId, String targetChildSn, Callback<AddFriendChangStatusResponse> resultCallback) {
        service.changeFriendStatus(token, cupId, petId, targetChildSn, resultCallback);
    }

    @Override
    public void getChildStoryAudio(String token, String childSn, Callback<ChildAudioUrlsResponse> resultCallback) {
        service.getChildStoryAudio(token, childSn, resultCallback);
    }

    /**
     * cupId and petId follow childSn here, the reverse of addFriend, where they come first.
     */
    @Override
    public void queryChildLevel(String token, String childSn, String cupId, String petId, Callback<ChildLevelResponse> resultCallback) {
        service.queryChildLevel(token, childSn, cupId, petId, resultCallback);
    }

}
