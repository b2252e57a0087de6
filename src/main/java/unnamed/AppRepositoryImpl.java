/*
 * Implements AppDataSource by combining AppPreferences and a DatabaseRepository behind one shared
 * instance. Settings calls go straight to the preferences wrapper and entity calls go straight to
 * the database. getCurrentParent, getCurrentChild, getCurrentSchedule and findFriendChildren first
 * read the stored user id or xChildSn, then query the database with it. Those lookups therefore
 * depend on setUserId or setChildSn having run. Until then they read the empty-string default.
 * clearAll is the only method that changes both stores in one call.
 */
package unnamed;

import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Cup;
import com.solvetec.gululu.database.DrinkLog;
import com.solvetec.gululu.database.Friend;
import com.solvetec.gululu.database.Parent;
import com.solvetec.gululu.database.Pet;
import com.solvetec.gululu.database.Schedule;
import com.solvetec.gululu.database.VersionLog;

import java.util.List;

public class AppRepositoryImpl implements AppDataSource {
    /**
     * Settings store; every scalar get and set goes here.
     */
    private AppPreferences preferences;
    /**
     * Entity store; receives finds, saves, deletes, column updates and dropAll.
     */
    private DatabaseRepository database;
    private static AppRepositoryImpl instance;


    private AppRepositoryImpl(AppPreferences preferences, DatabaseRepository database) {
        this.preferences = preferences;
        this.database = database;
    }

    /**
     * The first call wires in the given stores. Later calls return that same instance and ignore
     * their arguments, so stores passed afterwards never take effect.
     */
    public static AppRepositoryImpl getInstance(AppPreferences preferences, DatabaseRepository database) {
        if (instance == null) {
            instance = new AppRepositoryImpl(preferences, database);
        }
        return instance;
    }

    @Override
    public Parent getCurrentParent() {
        // An unset user id reads as an empty string. XUtilsDatabase.findParent checks the id with
        // StringUtils.isNonEmpty before querying and returns null if it is rejected.
        String userId = preferences.getUserId();
        return database.findParent(userId);
    }

    public void save(Object object) {
        database.save(object);
    }

    @Override
    public VersionLog findVersionLog(String versionName) {
        return database.findVersionLog(versionName);
    }

    @Override
    public List<Cup> findCups(String xChildSn) {
        return database.findCups(xChildSn);
    }

    @Override
    public Friend findFriend(String x_child_sn, String friend_x_child_sn) {
        return database.findFriend(x_child_sn, friend_x_child_sn);
    }

    @Override
    public List<Child> findFriendChildren() {
        // getCurrentChild can return null. XUtilsDatabase.findFriendChildren then returns null
        // rather than an empty list.
        Child child = getCurrentChild();
        return database.findFriendChildren(child);
    }

    @Override
    public Child findChildBySn(String childSn) {
        return database.findChildBySn(childSn);
    }

    @Override
    public Child getCurrentChild() {
        // Reads the stored x_child_sn, so the result follows the last setChildSn call.
        String xChildSn = preferences.getChildSn();
        return database.findChild(xChildSn);
    }

    @Override
    public List<Child> findChildrenByParent(Parent parent) {
        return database.findChildrenByParent(parent);
    }

    @Override
    public DrinkLog findDrinkLog(String xChildSn) {
        return database.findDrinkLog(xChildSn);
    }

    @Override
    public Pet findActivePet(String xChildSn) {
        return database.findActivePet(xChildSn);
    }

    @Override
    public void delete(Object object) {
        database.delete(object);
    }

    @Override
    public void clearAll() {
        // Preferences are cleared first, keeping only the server base URL, and then the database
        // is dropped. XUtilsDatabase only prints a failing drop, so the preferences stay cleared
        // either way.
        preferences.clearAll();
        database.dropAll();
    }

    @Override
    public Schedule getCurrentSchedule() {
        // Reads the same stored serial as getCurrentChild, so the schedule looked up belongs to
        // the current child.
        String childSn = preferences.getChildSn();
        return database.findSchedule(childSn);
    }

    @Override
    public Cup findCup(String xChildSn) {
        return database.findCup(xChildSn);
    }

    @Override
    public void updateColumns(Object object, String[] strings) {
        // Column names pass through unchanged; XUtilsDatabase skips the update when either
        // argument is null.
        database.updateColumns(object, strings);
    }

    @Override
    public Pet findNextPet(String xChildSn) {
        return database.findNextPet(xChildSn);
    }

    @Override
    public Pet findUpgradingPet(String xChildSn) {
        return database.findUpgradingPet(xChildSn);
    }

    @Override
    public Pet findLatestFinishedPet(String xChildSn) {
        return database.findLatestFinishedPet(xChildSn);
    }

    @Override
    public List<Pet> findPets(String xChildSn) {
        return database.findPets(xChildSn);
    }

    @Override
    public Pet findPetById(String petId) {
        return database.findPetById(petId);
    }

    @Override
    public void setUserId(String userid) {
        // Changes which Parent getCurrentParent resolves.
        preferences.setUserId(userid);
    }

    @Override
    public String getUserId() {
        return preferences.getUserId();
    }

    @Override
    public void setToken(String token) {
        preferences.setToken(token);
    }

    @Override
    public String getToken() {
        return preferences.getToken();
    }

    @Override
    public void setEmail(String email) {
        preferences.setEmail(email);
    }

    @Override
    public String getEmail() {
        return preferences.getEmail();
    }

    @Override
    public void setCreateChildCompleted(boolean child_completed) {
        preferences.setCreateChildCompleted(child_completed);
    }

    @Override
    public boolean isCreateChildCompleted() {
        // getCreateChildCompleted boxes a primitive getBoolean result, so unboxing here cannot
        // meet null.
        return preferences.getCreateChildCompleted();
    }

    @Override
    public void setChildSn(String childSn) {
        // Changes which child getCurrentChild, getCurrentSchedule and findFriendChildren resolve.
        preferences.setChildSn(childSn);
    }

    @Override
    public String getChildSn() {
        return preferences.getChildSn();
    }

    @Override
    public void setPassword(String password) {
        preferences.setPassword(password);
    }

    @Override
    public String getPassword() {
        return preferences.getPassword();
    }

    @Override
    public void setFirstRun(boolean is_first_run) {
        preferences.setFirstRun(is_first_run);
    }

    @Override
    public boolean isFirstRun() {
        // True until setFirstRun(false) is called, and true again after clearAll.
        return preferences.isFirstRun();
    }

    @Override
    public void setLogState(String log_state) {
        preferences.setLogState(log_state);
    }

    @Override
    public String getLogState() {
        return preferences.getLogState();
    }

    @Override
    public void setPetCompleted(boolean pet_completed) {
        preferences.setPetCompleted(pet_completed);
    }

    @Override
    public void setCupCompleted(boolean cup_completed) {
        preferences.setCupCompleted(cup_completed);
    }

    @Override
    public void setChildCreated(boolean child_created) {
        preferences.setChildCreated(child_created);
    }

    @Override
    public void setSsid(String ssid) {
        preferences.setSsid(ssid);
    }

    @Override
    public String getSsid() {
        return preferences.getSsid();
    }

    @Override
    public String getWifiPassword() {
        return preferences.getWifiPassword();
    }

    @Override
    public void setWifiPassword(String wifiPassword) {
        preferences.setWifiPassword(wifiPassword);
    }

    @Override
    public void setPetImageResource(Integer petImageResource) {
        // Unboxed to int on the way to AppPreferences, so a null petImageResource throws
        // NullPointerException.
        preferences.setPetImageResource(petImageResource);
    }

    @Override
    public void setNeedShowMask(Boolean needShowMask) {
        // AppPreferences unboxes this Boolean when writing, so null throws there.
        preferences.setNeedShowMask(needShowMask);
    }

    @Override
    public boolean isNeedShowMask() {
        return preferences.isNeedShowMask();
    }

    @Override
    public void setWifiSecureType(String secureType) {
        preferences.setWifiSecureType(secureType);
    }

    @Override
    public String getServerDomainFlag() {
        return preferences.getServerDomainFlag();
    }

    @Override
    public String getJpushAlias() {
        return preferences.getJpushAlias();
    }

    @Override
    public void setJpushAlias(String aliasNum) {
        preferences.setJpushAlias(aliasNum);
    }

    @Override
    public String getUpgradeProcess() {
        return preferences.getUpgradeProcess();
    }

    @Override
    public void setUpgradeProcess(String upgradeProcess) {
        preferences.setUpgradeProcess(upgradeProcess);
    }

    @Override
    public List<Pet> findFinishedPets(String xChildSn) {
        // Unlike findLatestFinishedPet, returns every FINISH pet of the child with no ordering
        // applied.
        return database.findFinishedPets(xChildSn);
    }

    @Override
    public String getStringByKey(String key) {
        return preferences.getStringByKey(key);
    }

    @Override
    public void setStringByKey(String key, String value) {
        preferences.setStringByKey(key, value);
    }

    @Override
    public void setCanShow(String canShowParam, String value) {
        preferences.setCanShow(canShowParam, value);
    }

    @Override
    public void setAppVersion(String appVersion) {
        preferences.setAppVersion(appVersion);
    }

    @Override
    public void setIntByKey(String key, int value) {
        preferences.setIntByKey(key, value);
    }

    @Override
    public int getIntByKey(String key) {
        return preferences.getIntByKey(key);
    }

    @Override
    public boolean isCupConnectInfoShown(String keyStr) {
        return preferences.isCupConnectInfoShown(keyStr);
    }

    @Override
    public void setCupConnectInfoShown(String keyStr, boolean bool) {
        preferences.setCupConnectInfoShown(keyStr, bool);
    }

    @Override
    public String getCupConnectInfo(String keyStr) {
        return preferences.getCupConnectInfo(keyStr);
    }

    @Override
    public void setCupConnectInfo(String keyStr, String value) {
        preferences.setCupConnectInfo(keyStr, value);
    }

    @Override
    public int getTutorialShow() {
        return preferences.getTutorialShow();
    }

    @Override
    public void setTutorialShow(int tutorialShow) {
        preferences.setTutorialShow(tutorialShow);
    }

    @Override
    public String getTutorialInfo() {
        return preferences.getTutorialInfo();
    }

    @Override
    public void setTutorialInfo(String tutorialInfo) {
        preferences.setTutorialInfo(tutorialInfo);
    }

    @Override
    public int getCloseWithoutClick() {
        return preferences.getCloseWithoutClick();
    }

    @Override
    public void setCloseWithoutClick(int clickOrNot) {
        preferences.setCloseWithoutClick(clickOrNot);
    }

    @Override
    public int getTutorial1stShow() {
        return preferences.getTutorial1stShow();
    }

    @Override
    public void setTutorial1stShow(int clickOrNot) {
        preferences.setTutorial1stShow(clickOrNot);
    }

    @Override
    public int getCurrentLevelPetCount(String xChildSn) {
        // -1 when nothing was stored for this child, not 0.
        return preferences.getCurrentLevelPetCount(xChildSn);
    }

    @Override
    public void setLocalFriendsNotifyCount(String xChildSn, int friendsNotifyCount) {
        preferences.setLocalFriendsNotifyCount(xChildSn, friendsNotifyCount);
    }

    @Override
    public int getLocalFriendsNotifyCount(String xChildSn) {
        return preferences.getLocalFriendsNotifyCount(xChildSn);
    }

    @Override
    public void setClickFriends(String xChildSn, boolean isClicked) {
        preferences.setClickFriends(xChildSn, isClicked);
    }

    @Override
    public boolean isClickFriends(String xChildSn) {
        // True when nothing was stored for this child.
        return preferences.isClickFriends(xChildSn);
    }
}
