/*
 * Turns endpoint paths into absolute server URLs through one lazily created shared instance. Each
 * getter passes a path to buildUrl, and some first fill placeholders with String.replace. On every
 * call, buildUrl reads the stored base URL from the default SharedPreferences. If none is stored,
 * it picks one of two fixed hosts from the domain flag that the constructor captured. The
 * constructor and every buildUrl call use MyApplication.getInstance() as the Context, and the
 * constructor reaches DataManager through DataManagerFactory.
 */
package unnamed;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.solvetec.gululu.MyApplication;

/**
 * Builds absolute endpoint URLs. A stored server base URL (AppPreferences "server_base_url"), when
 * set, is read for every URL and replaces the fixed hosts. Otherwise the host is chosen only once,
 * from the flag read when the single instance is created.
 */
public class ApiUrls {
    /**
     * Domain flag captured once in the constructor. In buildUrl, the literal "server-c" selects
     * the first fixed host and any other string selects the else branch's host.
     */
    private String serverEnv = "";
    /**
     * Created by the first getInstance call and never reset in this class.
     */
    private static ApiUrls instance;

    private ApiUrls(){
        // DataManager.getServerDomainFlag returns the stored server domain flag. A later change to that
        // stored flag is not seen by this instance.
        DataManager dataManager = DataManagerFactory.createDataManager(MyApplication.getInstance());
        serverEnv = dataManager.getServerDomainFlag();
    }

    /**
     * The first call runs the constructor, which reads the domain flag. Every later call returns
     * that same object, so the flag it saw stays in force for all URLs built afterwards.
     */
    static public ApiUrls getInstance(){
        if(instance==null) {
            instance = new ApiUrls();
        }
        return instance;
    }

    // 根据服务器环境标志选择请求域名
    public String buildUrl(String url){
        String baseUrl = AppPreferences.getInstance(
                PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance())).getServerBaseUrl();
        // TextUtils.isEmpty treats null and the empty string alike, so both fall through to the
        // fixed hosts.
        if (!TextUtils.isEmpty(baseUrl)) {
            return baseUrl + url;
        }
        // Exact, case-sensitive match: "server-c" picks the first host, while "Server-C" or any
        // other string picks the else host.
        if(serverEnv.equals("server-c")){
            return "https://m.api.cup-c.example:9443/api/v1/m" + url;
        }else{
            return "https://m.api.cup-a.example:9443/api/v1/m" + url;
        }
    }

    public String getDiagnosticUrl(){
        return buildUrl("/diagnostic");
    }
    public String getHealthUrl() {
        return buildUrl("/health");
    }
    public String getVersionUrl() {
        return buildUrl("/version");
    }
    public String getEmailUrl() {
        return buildUrl("/email");
    }
    public String getChildUrl() {
        return buildUrl("/child");
    }
    /**
     * Builds the same "/child" URL as getChildUrl.
     */
    public String getChildInfoUrl() {
        return buildUrl("/child");
    }
    public String getChildrenUrl() {
        return buildUrl("/children");
    }
    public String getChildFriendsUrl() {
        return buildUrl("/child/friends");
    }
    public String getChildPetUrl() {
        return buildUrl("/child/pet");
    }
    public String getNextPetUrl() {
        return buildUrl("/child/next_pet");
    }
    public String getUpgradePetUrl() {
        return buildUrl("/child/upgrade_pet");
    }
    public String getChildPetsUrl() {
        return buildUrl("/child/pets");
    }
    public String getDrinkingLogsUrl() {
        return buildUrl("/child/drinking-logs");
    }
    public String getChildConfigsUrl() {
        return buildUrl("/child/configs");
    }
    public String getChildTimezoneUrl() {
        return buildUrl("/child/timezone");
    }
    public String getChildProfileUrl() {
        return buildUrl("/child/profile");
    }
    public String getRecommendWaterUrl() {
        return buildUrl("/recommend_water");
    }
    public String getHabitScoreUrl() {
        return buildUrl("/child/habit-score");
    }
    public String getUserUrl() {
        return buildUrl("/user");
    }
    public String getUserEmailUrl() {
        return buildUrl("/user/email");
    }
    public String getSendPasswordKeyUrl() {
        return buildUrl("/user/password/sendkeybyemail");
    }
    public String getResetPasswordUrl() {
        return buildUrl("/user/password/reset");
    }
    public String getCheckPasswordCodeUrl() {
        return buildUrl("/user/password/checkcode");
    }
    public String getLoginUrl() {
        return buildUrl("/user/login");
    }
    public String getAuthTokenUrl() {
        return buildUrl("/user/authtoken");
    }
    public String getCupPairUrl() {
        return buildUrl("/cup/pair");
    }
    public String getCupUnpairUrl() {
        return buildUrl("/cup/unpair");
    }
    public String getChildCupsUrl() {
        return buildUrl("/child/cups");
    }
    public String getCupUpgradeStatusUrl() {
        return buildUrl("/cup_upgrade_status");
    }
    /**
     * The game version goes right after /game/child/ and the user SN goes before /assets, so ("3",
     * "u1") gives "/game/child/3/game_version/u1/assets" before the host is prefixed.
     */
    public String getGameAssetsUrl(String xGameVersion, String xUserSN) {
        return buildUrl("/game/child/" + xGameVersion + "/game_version/" + xUserSN + "/assets");
    }
    public String getCupInfoVersionUrl(String xCupId) {
        // String.replace substitutes every occurrence of the token literally, so xCupId "c9" gives
        // "/cup/c9/info/version".
        return buildUrl("/cup/[x_cup_id]/info/version".replace("[x_cup_id]", xCupId));
    }
    public String getCupConnectStatusUrl(String xCupId) {
        return buildUrl("/cup/[x_cup_id]/connect/status".replace("[x_cup_id]", xCupId));
    }
    public String getMediaVideosUrl(){
        return buildUrl("/media/videos");
    }
    public String getAccountUrl() {
        return buildUrl("/account");
    }
    public String getPhoneVerifyCodeUrl() {
        return buildUrl("/phone/verify_code");
    }
    public String getPhonePasswordUrl() {
        return buildUrl("/user/phone/password");
    }

    public String getRecommendedWaterRateUrl(){
        return buildUrl("/recommended_water_rate");
    }

    public String getPetTypesUrl(String game_version, String xUserSN, String xChildSN){
        // Each placeholder is replaced in turn, so ("2", "u1", "k7") yields
        // "/game/2/user/u1/child/k7/pet_types".
        return buildUrl("/game/[game_version]/user/[x_user_sn]/child/[x_child_sn]/pet_types"
                .replace("[game_version]", game_version)
                .replace("[x_user_sn]", xUserSN)
                .replace("[x_child_sn]", xChildSN)
                );
    }

    public String getPetUrl(String game_version, String xUserSN, String xChildSN){
        return buildUrl("/game/[game_version]/user/[x_user_sn]/child/[x_child_sn]/pet"
                .replace("[game_version]", game_version)
                .replace("[x_user_sn]", xUserSN)
                .replace("[x_child_sn]", xChildSN)
        );
    }

    public String getChildRelationUrl(String userAccountId, String xChildSN){
        // userAccountId fills [user_account], so ("a5", "k7") gives
        // "/user/a5/children/relation_to/k7".
        return buildUrl("/user/[user_account]/children/relation_to/[x_child_sn]"
                .replace("[user_account]", userAccountId)
                .replace("[x_child_sn]", xChildSN)
        );
    }

    public String getPendingFriendByRequestUrl(String xUserSN, String xChildSN){
        return buildUrl("/user/[x_user_sn]/child/[x_child_sn]/pending_friend_by_request_child"
                .replace("[x_user_sn]", xUserSN)
                .replace("[x_child_sn]", xChildSN)
        );
    }

    public String getPendingFriendsByTargetUrl(String xUserSN, String xChildSN){
        return buildUrl("/user/[x_user_sn]/child/[x_child_sn]/pending_friends_by_target_child"
                .replace("[x_user_sn]", xUserSN)
                .replace("[x_child_sn]", xChildSN)
        );
    }

    public String getPendingFriendByTargetUrl(String xUserSN, String xChildSN){
        return buildUrl("/user/[x_user_sn]/child/[x_child_sn]/pending_friend_by_target_child"
                .replace("[x_user_sn]", xUserSN)
                .replace("[x_child_sn]", xChildSN)
        );
    }

    public String getStoryAudioUrl(String xChildSN){
        return buildUrl("/child/[x_child_sn]/media/audio/story"
                .replace("[x_child_sn]", xChildSN)
        );
    }

    public String getChildLevelUrl(String xUserSN, String xChildSN, String xGameVersion){
        // The replacement order differs from the order in the path, but the three tokens are
        // distinct, so ("u1", "k7", "2") still yields "/game/2/user/u1/child/k7/child_level".
        return buildUrl("/game/[game_version]/user/[x_user_sn]/child/[x_child_sn]/child_level"
                .replace("[x_user_sn]", xUserSN)
                .replace("[x_child_sn]", xChildSN)
                .replace("[game_version]", xGameVersion)
        );
    }
}
