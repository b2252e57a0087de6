/*
 * Declares the single interface through which the app reads and writes both its stored settings
 * and its local entity database. AppRepositoryImpl implements it. It sends the key-value getters
 * and setters to AppPreferences. It sends the find, save, delete and clear calls to a
 * DatabaseRepository, so callers never touch either store directly. Methods taking an xChildSn are
 * scoped to that child. The current-parent, current-child and current-schedule lookups read the
 * stored user id or xChildSn from preferences first.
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

public interface AppDataSource {

    /**
     * Resolves the Parent whose user_id equals the stored user id. In the shown implementation
     * this is null when no row matches or the id is rejected.
     */
    Parent getCurrentParent();

    Child findChildBySn(String childSn);

    /**
     * Resolves the Child whose x_child_sn equals the value getChildSn returns. The result is null
     * when that value is rejected or no row matches.
     */
    Child getCurrentChild();

    List<Child> findChildrenByParent(Parent parent);

    DrinkLog findDrinkLog(String xChildSn);

    Pet findActivePet(String xChildSn);

    void delete(Object object);

    /**
     * Wipes both stores: every preference except the server base URL, and the whole database.
     */
    void clearAll();

    Schedule getCurrentSchedule();

    Cup findCup(String xChildSn);

    List<Cup> findCups(String xChildSn);

    /**
     * Writes only the named columns of the given entity's row. The xUtils implementation ignores
     * the call when either argument is null.
     */
    void updateColumns(Object object, String[] strings);

    Pet findNextPet(String xChildSn);

    Pet findUpgradingPet(String xChildSn);

    Pet findLatestFinishedPet(String xChildSn);

    List<Pet> findPets(String xChildSn);

    Pet findPetById(String petId);

    void setUserId(String userid);

    String getUserId();

    void setToken(String token);

    String getToken();

    void setEmail(String email);

    String getEmail();

    void setCreateChildCompleted(boolean is_create_child_completed);

    boolean isCreateChildCompleted();

    void setChildSn(String childSn);

    String getChildSn();

    void setPassword(String password);

    String getPassword();

    void setFirstRun(boolean is_first_run);

    boolean isFirstRun();

    void setLogState(String log_state);

    VersionLog findVersionLog(String version_name);

    String getLogState();

    void setPetCompleted(boolean pet_completed);

    void setCupCompleted(boolean cup_completed);

    void setChildCreated(boolean is_child_created);

    Friend findFriend(String x_child_sn, String friend_x_child_sn);

    List<Child> findFriendChildren();

    /**
     * Inserts the entity or updates its existing row.
     */
    void save(Object object);

    void setSsid(String ssid);

    String getSsid();

    String getWifiPassword();

    void setWifiPassword(String wifiPassword);

    void setPetImageResource(Integer petImageResource);

    void setNeedShowMask(Boolean needShowMask);

    boolean isNeedShowMask();

    void setWifiSecureType(String secureType);

    String getServerDomainFlag();

    String getJpushAlias();

    void setJpushAlias(String aliasNum);

    String getUpgradeProcess();

    void setUpgradeProcess(String upgradeProcess);

    List<Pet> findFinishedPets(String xChildSn);

    /**
     * Generic key access into the same preference store. An unset string reads as an empty string
     * and an unset int reads as 0.
     */
    String getStringByKey(String key);

    void setStringByKey(String key, String value);

    void setCanShow(String canShowParam, String value);

    void setAppVersion(String appVersion);

    void setIntByKey(String key, int value);

    int getIntByKey(String key);

    boolean isCupConnectInfoShown(String keyStr);

    void setCupConnectInfoShown(String keyStr, boolean bool);

    String getCupConnectInfo(String keyStr);

    void setCupConnectInfo(String keyStr, String value);

    int getTutorialShow();

    void setTutorialShow(int tutorialShow);

    String getTutorialInfo();

    void setTutorialInfo(String tutorialInfo);

    int getCloseWithoutClick();

    void setCloseWithoutClick(int clickOrNot);

    int getTutorial1stShow();

    void setTutorial1stShow(int clickOrNot);

    /**
     * Reads a per-child counter kept under a key suffixed with xChildSn; -1 means nothing was
     * stored.
     */
    int getCurrentLevelPetCount(String xChildSn);

    void setLocalFriendsNotifyCount(String xChildSn, int friendsNotifyCount);

    int getLocalFriendsNotifyCount(String xChildSn);

    void setClickFriends(String xChildSn, boolean isClicked);

    /**
     * Defaults to true for a child with no stored value.
     */
    boolean isClickFriends(String xChildSn);
}
