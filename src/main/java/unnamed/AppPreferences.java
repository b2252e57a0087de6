/*
 * Wraps one SharedPreferences store as a single shared instance holding session and UI settings:
 * login details, the current xChildSn, Wi-Fi credentials, tutorial state and per-child counters.
 * Each getter supplies its own default when the key is absent, mostly an empty string, false or 0,
 * with a few exceptions noted below. Setters using apply() update memory at once and write to disk
 * in the background. Setters using commit() write synchronously. Either way, a following getter
 * sees the new value. AppRepositoryImpl reads and writes every value through this class.
 */
package unnamed;

import android.content.SharedPreferences;

public class AppPreferences {
    /**
     * Backing store chosen by the first getInstance call; every key below lives in it.
     */
    private final SharedPreferences preferences;
    private static AppPreferences instance;

    private AppPreferences(SharedPreferences preferences){
        this.preferences = preferences;
    }

    /**
     * Creates the instance on the first call only. Later calls return it and ignore their
     * argument, so the first caller's SharedPreferences stays in use for as long as the class
     * stays loaded.
     */
    public static AppPreferences getInstance(SharedPreferences preferences) {
        if (instance == null) {
            instance = new AppPreferences(preferences);
        }

        return instance;
    }

    public void setEmail(String email) {
        preferences.edit().putString("email", email).apply();
    }

    public String getEmail() {
        return preferences.getString("email", "");
    }

    public void setPassword(String password) {
        preferences.edit().putString("password", password).apply();
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    public void setUserId(String userid) {
        preferences.edit().putString("userid", userid).apply();
    }

    public String getUserId() {
        return preferences.getString("userid", "");
    }

    public void setToken(String token) {
        preferences.edit().putString("token", token).apply();
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    public void setCreateChildCompleted(boolean is_create_child_completed) {
        preferences.edit().putBoolean("isCreateChildCompleted",is_create_child_completed).commit();
    }

    /**
     * The return type is boxed, but getBoolean yields a primitive, so the result is never null. An
     * absent key reads as false.
     */
    public Boolean getCreateChildCompleted() {
        return preferences.getBoolean("isCreateChildCompleted", false);
    }

    public void setChildSn(String child) {
        preferences.edit().putString("x_child_sn", child).commit();
    }

    public String getChildSn() {
        return preferences.getString("x_child_sn", "");
    }

    public void setFirstRun(boolean is_first_run) {
        preferences.edit().putBoolean("isFirstRun",is_first_run).commit();
    }

    /**
     * An absent key reads as true. So a fresh install, or any state after clearAll, counts as a
     * first run until setFirstRun(false) is called.
     */
    public boolean isFirstRun() {
        return preferences.getBoolean("isFirstRun", true);
    }

    public void setLogState(String log_state) {
        preferences.edit().putString("log_state",log_state).commit();
    }

    public String getLogState() {
        return preferences.getString("log_state", "");
    }

    public void setPetCompleted(boolean pet_completed){
        preferences.edit().putBoolean("pet_completed",pet_completed).commit();
    }

    public void setCupCompleted(boolean cup_completed){
        preferences.edit().putBoolean("cup_completed",cup_completed).commit();
    }

    public void setChildCreated(boolean child_created){
        preferences.edit().putBoolean("is_created_child", child_created).commit();
    }

    /**
     * Editor.clear() is applied before the puts of the same edit whatever the call order.
     * getServerBaseUrl() is evaluated before commit, so the old URL is written back. Email, token,
     * child serial and every flag revert to their defaults.
     */
    public void clearAll() {
        // The server address is a setting, not session data: it survives the clear.
        preferences.edit().clear().putString("server_base_url", getServerBaseUrl()).commit();
    }

    public void setSsid(String ssid) {
        preferences.edit().putString("ssid", ssid).apply();
    }

    public String getSsid() {
        return preferences.getString("ssid", "");
    }

    public void setWifiPassword(String password) {
        preferences.edit().putString("WifiPassword", password).apply();
    }

    public String getWifiPassword() {
        return preferences.getString("WifiPassword", "");
    }

    public void setPetImageResource(int petImageResource) {
        preferences.edit().putInt("petImageResource", petImageResource).apply();
    }

    /**
     * An absent key reads as -1.
     */
    public long getDownloadId() {
        return preferences.getLong("downloadId", -1);
    }

    /**
     * putBoolean takes a primitive, so the Boolean is unboxed and a null argument throws
     * NullPointerException.
     */
    public void setNeedShowMask(Boolean needShowMask) {
        preferences.edit().putBoolean("isNeedShowMask", needShowMask).commit();
    }

    public boolean isNeedShowMask() {
        return preferences.getBoolean("isNeedShowMask", false);
    }

    public void setWifiSecureType(String secureType) {
        preferences.edit().putString("wifi_secure_type", secureType).commit();
    }

    public String getServerDomainFlag() {
        return preferences.getString("server_domain_flag", "");
    }

    /**
     * Base URL of the server, e.g. "http://localhost:8080/api/v1/m" (paths are appended to it).
     * Empty means the built-in hosts are used.
     */
    public void setServerBaseUrl(String baseUrl) {
        // Written with commit(), so the new base URL is on disk before the call returns.
        preferences.edit().putString("server_base_url", baseUrl).commit();
    }

    /**
     * Empty string when never set. clearAll then writes that empty string back, and it still reads
     * as empty.
     */
    public String getServerBaseUrl() {
        return preferences.getString("server_base_url", "");
    }

    public void setJpushAlias(String aliasNum) {
        preferences.edit().putString("jpush_alias", aliasNum).commit();
    }

    public String getJpushAlias() {
        return preferences.getString("jpush_alias", "");
    }

    public String getUpgradeProcess() {
        return preferences.getString("upgrade_process", "");
    }

    public void setUpgradeProcess(String upgradeProcess) {
        preferences.edit().putString("upgrade_process", upgradeProcess).commit();
    }

    /**
     * Lets callers use their own keys in the same store. An absent key reads as an empty string.
     */
    public String getStringByKey(String key) {
        return preferences.getString(key, "");
    }

    public void setStringByKey(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    /**
     * The key is curActType followed directly by "can_show" with no separator, e.g. "X" gives
     * "Xcan_show".
     */
    public void setCanShow(String curActType, String value) {
        preferences.edit().putString(curActType + "can_show", value).commit();
    }

    public void setAppVersion(String key) {
        preferences.edit().putString("app_version", key).commit();
    }

    public void setIntByKey(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public int getIntByKey(String key) {
        // An absent key reads as 0, so callers cannot tell a stored 0 from no value.
        return preferences.getInt(key, 0);
    }

    /**
     * The boolean is stored under "show_cup_connect_info" plus keyStr, e.g. keyStr "7" gives
     * "show_cup_connect_info7". The string accessors below use the shorter prefix
     * "show_cup_connect", giving "show_cup_connect7".
     */
    public boolean isCupConnectInfoShown(String keyStr) {
        return preferences.getBoolean("show_cup_connect_info"+keyStr, false);
    }

    public void setCupConnectInfoShown(String keyStr, boolean bool) {
        preferences.edit().putBoolean("show_cup_connect_info"+keyStr, bool).commit();
    }

    public String getCupConnectInfo(String keyStr) {
        return preferences.getString("show_cup_connect"+keyStr, "");
    }

    public void setCupConnectInfo(String keyStr, String key) {
        preferences.edit().putString("show_cup_connect"+keyStr, key).commit();
    }

    /**
     * Tutorial state is stored as ints rather than booleans, reading 0 when absent.
     */
    public int getTutorialShow() {
        return preferences.getInt("show_tutorial", 0);
    }

    public void setTutorialShow(int bool) {
        preferences.edit().putInt("show_tutorial", bool).commit();
    }

    public String getTutorialInfo() {
        return preferences.getString("tutorial_info", "");
    }

    public void setTutorialInfo(String tutorialinfo) {
        preferences.edit().putString("tutorial_info", tutorialinfo).commit();
    }

    public int getCloseWithoutClick() {
        return preferences.getInt("close_without_click", 0);
    }

    public void setCloseWithoutClick(int clickOrNot) {
        preferences.edit().putInt("close_without_click", clickOrNot).commit();
    }

    public int getTutorial1stShow() {
        return preferences.getInt("tutorial_1st_show", 0);
    }

    public void setTutorial1stShow(int clickOrNot) {
        preferences.edit().putInt("tutorial_1st_show", clickOrNot).commit();
    }

    public int getCurrentLevelPetCount(String xChildSn) {
        // Per-child key, e.g. xChildSn "c1" gives "current_level_pet_countc1". An absent key reads
        // as -1, unlike the notify count below, which defaults to 0.
        return preferences.getInt("current_level_pet_count"+xChildSn, -1);
    }

    public void setLocalFriendsNotifyCount(String xChildSn, int friendsNotifyCount) {
        // Uses apply(): the in-memory value changes at once and the disk write happens later.
        preferences.edit().putInt("local_friends_notify_count"+xChildSn, friendsNotifyCount).apply();
    }

    public int getLocalFriendsNotifyCount(String xChildSn) {
        return preferences.getInt("local_friends_notify_count"+xChildSn, 0);
    }

    public void setClickFriends(String xChildSn, boolean isClicked) {
        preferences.edit().putBoolean("click_friends"+xChildSn, isClicked).apply();
    }

    public boolean isClickFriends(String xChildSn) {
        // An absent key reads as true, so a child with no stored value reads as clicked.
        return preferences.getBoolean("click_friends"+xChildSn, true);
    }
}
