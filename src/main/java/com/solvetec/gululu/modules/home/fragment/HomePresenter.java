/*
 * Drives the home screen. It reads the current child, pets, cups and parent through the inherited
 * childManager, sends network queries for profile, pets, habit score, drink data, cups, friends
 * and cup level, and forwards the results to a HomeView. initView paints from stored data, while
 * refreshData starts the remote requests; their callbacks save results through HomeDataHelper or
 * the store and then repaint. The child field caches the current child and has to be reloaded
 * after writes, which is why most loaders call reloadChild. Most callbacks capture the child
 * serial at request time, so a late reply is saved against the child it was requested for.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.net.Uri;
import android.text.TextUtils;

import com.solvetec.gululu.data.bean.response.CheckAddFriendsResponse;
import com.solvetec.gululu.data.bean.response.CheckAddPetStatusResponse;
import com.solvetec.gululu.data.bean.response.CheckUpdateResponse;
import com.solvetec.gululu.data.bean.response.ChildLevelResponse;
import com.solvetec.gululu.data.bean.response.HabitScoreResponse;
import com.solvetec.gululu.data.bean.response.QueryChildCupResponse;
import com.solvetec.gululu.data.bean.response.QueryChildProfileResponse;
import com.solvetec.gululu.data.bean.response.QueryPetsResponse;
import com.solvetec.gululu.data.bean.response.UpgradeStatusResponse;
import com.solvetec.gululu.data.model.DrinkDay;
import com.solvetec.gululu.data.model.DrinkWeek;
import com.solvetec.gululu.data.model.G_Child;
import com.solvetec.gululu.data.model.G_Version;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Cup;
import com.solvetec.gululu.database.DrinkLog;
import com.solvetec.gululu.database.Parent;
import com.solvetec.gululu.database.Pet;
import com.solvetec.gululu.database.VersionLog;
import com.solvetec.gululu.modules.ChildPortraitPresenter;
import com.solvetec.gululu.modules.home.HomeDataHelper;
import com.solvetec.gululu.modules.login.LoginHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig2;
import unnamed.Callbacks.Callback;
import unnamed.DataManager;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.PngPostprocessor;

public class HomePresenter extends ChildPortraitPresenter<HomeView> {
    /**
     * Cached copy of the store's current child. The show methods read this field rather than the
     * store, so after any save it must be refreshed with reloadChild or the view shows stale
     * values.
     */
    private Child child;
    /**
     * Last add-pet status received for each child serial, so switching back to a child restores
     * its previous status before a new reply arrives.
     */
    private Map<String, CheckAddPetStatusResponse> addPetStatusCache = new HashMap<>();
    /**
     * Status for the selected child. It is set from the cache when a check starts and replaced
     * when the reply arrives, and it may be null before any reply.
     */
    private CheckAddPetStatusResponse addPetStatus;
    /**
     * Holds the server's pet count from the latest isPetCountChanged call, and is -1 until then.
     */
    private int lastPetCount = -1;

    public Child getChild() {
        return child;
    }

    public void reloadChild() {
        child = childManager.getCurrentChild();
    }

    /**
     * Takes the child from the passed store at construction, so getChild is usable before initView
     * runs.
     */
    public HomePresenter(DataManager syncDataStore) {
        super(syncDataStore);
        child = syncDataStore.getCurrentChild();
    }


    /**
     * Paints from stored data only, then starts the friends and cup-level checks. If there is no
     * current child it only logs, because every show method below dereferences child.
     */
    public void initView() {
        reloadChild();
        if (child == null) {
            Logger.logError("something critial happens");
        } else {
            Logger.logDebug("init child's info..." + child);
            // 先初始化 children 的宠物信息，再刷新数据
            showChildPet();
            showNickname();
            showHabitScore();
            showDrinkProgress();
            showLocalPortrait();
            showPetState();

            checkAddFriends();
            checkCupLevel();

        }

    }

    /**
     * 加载数据
     */
    void refreshData() {
        // Starts all remote loads at once; replies arrive in no fixed order and each repaints only
        // its own part. showPetState and the two checks run immediately on local data, before any
        // reply has been saved.
        if (child == null) {
            Logger.logError("something critial happens");
        } else {
            loadChildInfo();
            // 请求更新 child 的 profile
            loadChildProfile();
            loadPets();
            // 请求更新 child 的 HabitScore
            loadHabitScore();
            // 请求获取喝水数据
            loadDailyDrinks();
            loadWeeklyDrinks();
            loadChildCups();
            loadCupUpgradeStatus();

            showPetState();
            checkAddFriends();
            checkCupLevel();
        }
    }

    /**
     * 请求当前用户所有的 Cup
     */
    private void loadChildCups() {
        String token = childManager.getToken();
        final String childSn = childManager.getSelectedChild();
        // The cup list is synced for the serial captured before the call. The pet area is
        // refreshed afterwards because its state depends on the cups, and failures leave the
        // stored cups unchanged.
        childManager.queryCups(token, childSn, new Callback<QueryChildCupResponse>() {
            @Override
            public void onSuccess(QueryChildCupResponse data) {
                HomeDataHelper.getInstance(childManager)
                        .syncCups(childSn, data.getCups());
                //更新数据
                getView().refreshPetState();
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    private void loadCupUpgradeStatus() {
        String token = childManager.getToken();
        final String childSn = childManager.getSelectedChild();
        // 获取当前水杯
        Cup cup = childManager.getCurrentCup();
        // Without a current cup there is nothing to query, so no request is sent.
        if (cup != null) {
            final String cupId = cup.getX_cup_id();
            childManager.queryUpgradeStatus(token, childSn, cupId, new Callback<UpgradeStatusResponse>() {
                @Override
                public void onSuccess(UpgradeStatusResponse data) {
                    // cupId is captured before the request, so the status is stored for that cup
                    // even if the current cup changes in the meantime.
                    HomeDataHelper.getInstance(childManager).updateUpgradeStatus(cupId, data.getUpgrade_status());
                }

                @Override
                public void onError(String message) {
                }
            });
        }
    }

    /**
     * 显示宠物
     */
    private void showChildPet() {
        // Requires both the child's has_pet flag and an active pet record; otherwise the pet view
        // is left as it is.
        if (child.isHas_pet()) {
            Logger.logDebug("child is has pet");
            Pet pet = childManager.findActivePet(child.getX_child_sn());
            if (pet != null) {
                getView().showPet(pet);
            }
        }
    }

    /**
     * 显示昵称
     */
    private void showNickname() {
        String nickname = child.getNickname();
        getView().showNickname(nickname);
    }

    /**
     * 显示习惯分数
     */
    private void showHabitScore() {
        Integer score = child.getHabitScore();
        getView().showHabitScore(score);
    }

    /**
     * 显示喝水的进度条
     */
    public void showDrinkProgress() {
        String unit = childManager.getParent().getDrink_unit();
        // A missing recommendation counts as 0 and is passed to both getDrinkDataPercent and the
        // view. This reads the cached child, so callers reload it first when data has changed.
        Integer recommendAmount = child.getRecommendDrinkNum(unit) != null ? child.getRecommendDrinkNum(unit) : 0;
        Integer todayAmount = child.getTodayTotalDrinkByUnit(unit);
        Integer percent = DrinkLog.getDrinkDataPercent(todayAmount, recommendAmount);
        getView().showTodayDrink(todayAmount, recommendAmount, unit, percent);
    }

    /**
     * 请求更新 child 喝水的日志信息
     */
    public void loadDailyDrinks() {
        // 重新加载 child 数据
        reloadChild();
        String token = childManager.getToken();
        final String childSn = childManager.getSelectedChild();
        // Requests data in hourly steps, which saveHourDrinks stores for the requested child.
        String timeStep = "hour";
        childManager.queryDrinkDays(token, childSn, timeStep, new Callback<List<DrinkDay>>() {
            @Override
            public void onSuccess(List<DrinkDay> data) {
                // Uses the child the request was sent for.
                Child requestChild = childManager.getChild(childSn);
                boolean changed = HomeDataHelper.getInstance(childManager).saveHourDrinks(requestChild, data);
                // Repaints only when saveHourDrinks reports a change. The reload comes first
                // because showDrinkProgress reads the cached child.
                if (changed) {
                    reloadChild();
                    showDrinkProgress();
                }
            }

            @Override
            public void onError(String message) {
                getView().showMessage(message);
            }
        });
    }

    /**
     * 请求更新周视图的喝水数据
     */
    public void loadWeeklyDrinks() {
        final String childSn = childManager.getSelectedChild();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -6);
        String token = childManager.getToken();
        // Requests data in daily steps. It is stored for the serial captured before the call, and
        // the weekly chart is redrawn only if saveDayDrinks returns true.
        String timeStep = "day";
        childManager.queryDrinkWeeks(token, childSn, timeStep, new Callback<List<DrinkWeek>>() {
            @Override
            public void onSuccess(List<DrinkWeek> data) {
                // 保存 当前孩子 本周的所有喝水日志
                boolean result = HomeDataHelper.getInstance(childManager).saveDayDrinks(childSn, data);

                if (result) {
                    getView().showWeeklyDrinks();
                }
            }

            @Override
            public void onError(String message) {
                getView().showMessage(message);
            }
        });
    }

    /**
     * 请求更新 Child 的 Profile
     */
    public void loadChildProfile() {
        reloadChild();
        final String childSn = childManager.getSelectedChild();
        String token = childManager.getToken();
        childManager.queryChildProfileById(token, childSn, new Callback<QueryChildProfileResponse>() {
            @Override
            public void onSuccess(QueryChildProfileResponse data) {
                // 判断是否需要更新头像信息 + 尝试更新头像
                Child requestChild = childManager.getChild(childSn);
                // updateAvatorFromRemote returns whether the portrait data changed. The child is
                // saved before the reload so that the cached child picks up the new portrait
                // fields.
                boolean shouldUpdate = requestChild.updateAvatorFromRemote(data);
                childManager.saveObject(requestChild);
                // 重新加载child
                reloadChild();

                // 有远端头像但本地文件不存在
                boolean localPortraitStatus = child.getPortraitX1Url() != null
                        && !FileUtils.fileExists(child.getPortraitPath());

                // A remote fetch runs when the portrait changed, or when a remote URL exists but
                // its local file is missing even though the URL stayed the same.
                if (shouldUpdate || localPortraitStatus) {
                    loadRemotePortrait();
                }
            }

            @Override
            public void onError(String message) {
                getView().showMessage(message);
            }
        });
    }

    /**
     * 请求更新 Child 的 HabitScore
     */
    public void loadHabitScore() {
        reloadChild();
        final String childSn = childManager.getSelectedChild();
        final String token = childManager.getToken();
        // Current time in whole seconds as a string, e.g. 1700000000999 ms becomes "1700000000".
        final String currentTime = System.currentTimeMillis() / 1000 + "";
        childManager.queryHabitScore(token, childSn, currentTime, new Callback<HabitScoreResponse>() {
            @Override
            public void onSuccess(HabitScoreResponse data) {
                Child requestChild = childManager.getChild(childSn);
                Integer score = requestChild.updateHabitScoreFromRemote(data);
                // The score reaches the view only if the same child is still selected, but it is
                // saved for the requested child either way, and the cache is reloaded afterwards.
                if (TextUtils.equals(childSn, childManager.getSelectedChild())) {
                    getView().showHabitScore(score);
                }
                // 数据持久化
                childManager.saveObject(requestChild);
                reloadChild();
            }

            @Override
            public void onError(String message) {
                getView().showMessage(message);
            }
        });
    }

    /**
     * 请求更新 Child 的 Pets
     */
    void loadPets() {
        final String childSn = childManager.getSelectedChild();
        String token = childManager.getToken();
        childManager.queryPets(token, childSn, new Callback<QueryPetsResponse>() {
            @Override
            public void onSuccess(QueryPetsResponse data) {
                // 同步宠物
                HomeDataHelper.getInstance(childManager)
                        .syncPets(data, childSn);


                // 显示当前 child 的 pet 信息
                Pet pet = childManager.findActivePet(childSn);
                // With an active pet, the pet and its state are shown; otherwise showPet(null)
                // tells the view there is none.
                if (pet != null) {
                    getView().showPet(pet);
                    showPetState();
                } else {
                    getView().showPet(null);
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * 请求更新 Child 的信息数据
     */
    void loadChildInfo() {
        reloadChild();
        String token = childManager.getToken();
        String childSn = childManager.getSelectedChild();
        childManager.queryChild(token, childSn, new Callback<G_Child>() {
            @Override
            public void onSuccess(G_Child data) {
                // Merges the reply into the cached child object rather than one looked up by
                // serial, then reloads. The null check guards the nickname repaint in case the
                // store no longer has a current child.
                HomeDataHelper.getInstance(childManager)
                        .updateChildFromRemote(child, data);

                // 重新加载child数据
                reloadChild();
                if (child != null) {
                    showNickname();
                }

            }

            @Override
            public void onError(String message) {
                getView().showMessage(message);
            }
        });
    }

    /**
     * 展示本地的头像
     */
    private void showLocalPortrait() {
        Logger.logDebug("Load Local head image");
        // Reloads first so the path reflects any portrait saved by loadChildProfile.
        reloadChild();
        String portraitPath = child.getPortraitPath();
        getView().showLocalPortrait(portraitPath);
    }

    /**
     * 展示远端的头像
     */
    private void loadRemotePortrait() {
        Logger.logDebug("load remote head image");
        // Appending the current time makes each request URL distinct, so an image changed behind
        // the same address is fetched again; with no URL the view gets Uri.EMPTY.
        Uri remoteImageUrl = (!TextUtils.isEmpty(child.getPortraitX1Url()))
                ? Uri.parse(child.getPortraitX1Url() + "?timestamp=" + System.currentTimeMillis())
                : Uri.EMPTY;
        // This presenter is handed to the postprocessor that is applied to the downloaded image.
        PngPostprocessor postprocessor = new PngPostprocessor(this);

        getView().loadPortrait(remoteImageUrl, postprocessor);
    }

    /** 家长APP升级 */

    public void checkAppUpdate(final String currentVersion) {


        childManager.checkUpdate(new Callback<CheckUpdateResponse>() {
            @Override
            public void onSuccess(CheckUpdateResponse data) {

                // The stored version is cleared on every reply and set again only when
                // checkVersion returns a notice, so it holds the new version only while an update
                // is offered.
                childManager.setAppVersion("");
                G_Version ver = data.getAndroid_app();
                Map<String, String> noticeMsg = LoginHelper.getInstance(childManager)
                        .checkVersion(currentVersion, ver);

                if (noticeMsg != null && noticeMsg.size() > 0) {
                    //如果当前版本是必须更新的版本，无论用户点击是和取消，应用都强制更新
                    if (TextUtils.equals("yes", noticeMsg.get("required"))) {
                        VersionLog log = childManager.getVersionLog(noticeMsg.get("versionLog"));
                        getView().showUpdateDialog(false, noticeMsg.get("title"),
                                noticeMsg.get("content"), log);
                    } else {
                        VersionLog log = childManager.getVersionLog(noticeMsg.get("versionLog"));
                        getView().showUpdateDialog(true, noticeMsg.get("title"),
                                noticeMsg.get("content"), log);
                    }
                    childManager.setAppVersion(ver.getNew_app_version());
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /** Saves the version log, which the caller has marked ignored. */
    public void ignoreVersion(VersionLog versionLog) {
        childManager.saveObject(versionLog);
    }

    public Pet getPendingPet() {
        String childSn = childManager.getSelectedChild();
        return childManager.findNextPet(childSn);
    }


    public Pet getCurrentPet() {
        return childManager.findActivePet(childManager.getSelectedChild());
    }

    public Pet getRecordedPet() {
        String childSn = childManager.getSelectedChild();
        return childManager.findLatestFinishedPet(childSn);
    }

    /**
     * Works on the latest finished pet, which must exist, and saves it with the reminder flag set
     * to false.
     */
    public void markPetLoginReminded() {
        Pet pet  = getRecordedPet();
        pet.setNew_pet_login_reminded(false);
        childManager.saveObject(pet);

    }


    /**
     * No active pet counts as not grown up.
     */
    public boolean isPetGrownUp () {
        Pet currPet = childManager.findActivePet(childManager.getSelectedChild());
        if (currPet == null) {
            return false;
        } else {
            return currPet.hasGrownUp();
        }
    }

    /**
     * Assumes an active pet exists; the flag is persisted immediately.
     */
    public void setGrownUpReminded(boolean isReminded) {
        Pet currPet = childManager.findActivePet(childManager.getSelectedChild());
        currPet.setGrown_up_reminded(isReminded);
        childManager.saveObject(currPet);
    }

    /**
     * 显示宠物状态
     */
    private void showPetState() {
        // Refreshes the pet area first, then picks the pet or no-pet layout depending on whether
        // an active pet exists.
        getView().refreshPetState();

        String childSn = childManager.getSelectedChild();
        if (childManager.findActivePet(childSn) != null) {
            showPet();
        } else {
            showNoPet();
        }
    }

    public void showCupState() {
        // Cup presence only matters once the child has a pet; without a pet the cup view is shown
        // regardless.
        if (child.isHas_pet()) {
            if (child.isHas_cup()) {
                getView().showCup();
            } else {
                getView().showNoCup();
            }
        } else {
            getView().showCup();

        }
    }

    public boolean isDataReady() {
        // Returns the store's mask flag unchanged, and setDataReady writes it.
        return childManager.isNeedShowMask();
    }

    public void setDataReady(boolean value) {
        childManager.setNeedShowMask(value);
    }

    private void showNoPet() {
        getView().showNoPetView();
    }

    private void showPet() {
        getView().showPetPresent();
    }

    /**
     * Stored as an int preference keyed by the parent's user serial. Nothing is written without a
     * parent, and getParentCount then returns 0.
     */
    public void saveParentCount(int count) {
        Parent parent = childManager.getParent();
        if (parent != null) {
            String userSn = parent.getX_user_sn();
            childManager.setIntPref(userSn,count);
        }
    }

    public int getParentCount() {
        Parent parent = childManager.getParent();
        int count;
        if (parent == null) {
            count = 0;
        } else {
            String userSn = parent.getX_user_sn();
             count = childManager.getIntPref(userSn);
        }
        return count ;
    }


    public boolean hasCup() {
        return childManager.getCurrentCup() != null;
    }

    public void checkAddPetStatus() {

        // Runs only when the feature flag is on. The cached status is restored before the parent
        // check, so getAddPetStatus reflects this child even when no request is sent.
        if (AppConfig2.addPetEnabled) {
            final String childSn = childManager.getSelectedChild();
            String token = childManager.getToken();
            Parent parent = childManager.getParent();
            addPetStatus = addPetStatusCache.get(childSn);

            if (parent != null) {
                childManager.queryAddPetStatus(token, "game_ep2_saveIma",
                        parent.getX_user_sn(), childSn, new Callback<CheckAddPetStatusResponse>() {
                            @Override
                            public void onSuccess(CheckAddPetStatusResponse data) {
                                // The reply replaces both the current status and the cache entry
                                // before the entry button is decided.
                                addPetStatus = data;
                                addPetStatusCache.put(childSn, data);
                                int petCount = addPetStatus.getCurrent_level_pet_count();
                                List<String> pets = addPetStatus.getPet_types();
                                boolean active;


                                // The entry is active only when adding is allowed and
                                // isPetCountChanged agrees; otherwise it is hidden.
                                if (addPetStatus.isCan_add_pet()) {
                                    active = isPetCountChanged(petCount, pets);
                                    showAddPetEntry(active);
                                } else {
                                    showAddPetEntry(false);
                                }
                            }

                            @Override
                            public void onError(String message) {

                            }
                        });


            }
        }
    }

    /**
     * True when the server count differs from the locally stored count for the selected child and
     * the server lists at least one pet type. For example, local 2 and server 3 with one type
     * gives true, server 3 with an empty list gives false, and equal counts give false.
     */
    public boolean isPetCountChanged( int petCount, List<String> pets) {
        // 获取未被领养的宠物id, 比对是不是为0
        lastPetCount = petCount;
        boolean isPetCountChanged;
        int petSize  =  pets.size();
        String childSn = childManager.getSelectedChild();
        int local = childManager.getCurrentLevelPetCount(childSn);
        if (local != petCount && petSize != 0) {
            isPetCountChanged = true;
        } else {
            isPetCountChanged = false;
        }
        return isPetCountChanged;
    }



    public void showAddPetEntry(boolean active) {
        if (active) {
            getView().showAddPetButton();
        } else {
            getView().hideAddPetButton();
        }
    }

    public CheckAddPetStatusResponse getAddPetStatus() {
        return addPetStatus;
    }

    // 获取家长好友的情况
    /**
     * 更新孩子的好友信息
     */
    public void checkAddFriends() {
        if (AppConfig2.addFriendByAppEnabled) {
            Parent parent = childManager.getParent();
            if (parent != null) {
                String token = childManager.getToken();
                final String userSn = parent.getX_user_sn();
                final String childSn = childManager.getSelectedChild();
                childManager.checkAddFriends(token, userSn, childSn, new Callback<CheckAddFriendsResponse>() {
                    @Override
                    public void onSuccess(CheckAddFriendsResponse data) {


                        // The previous count must be read before the new one is stored; in the
                        // reverse order last would always equal curr, and a rise would never be
                        // detected.
                        int last = childManager.getLocalFriendsNotifyCount(childSn);
                        int curr = countPendingFriends(data);

                        childManager.setLocalFriendsNotifyCount(childSn, curr);
                        boolean showPendingFriendsView = decideFriendsNotice(last, curr, childSn);
                        if (showPendingFriendsView) {
                            getView().showFriendsBadge();
                        } else {
                            getView().hideFriendsBadge();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        getView().showMessage(message);
                    }
                });
            }
        }
    }

    /**
     * 获取需要通知的好友数量
     */
    public int countPendingFriends(CheckAddFriendsResponse data) {

        List<CheckAddFriendsResponse.PendingFriendsBean> pending = data.getAdding_pending_friends();
        List<CheckAddFriendsResponse.PendingFriendsBean> rejected = data.getReject_pending_friends();

        // Null lists count as empty: 2 pending with null rejected gives 2, and 2 pending with 1
        // rejected gives 3.
        int pendingSize = pending != null ? pending.size() : 0;
        int rejectedSize = rejected != null ? rejected.size() : 0;
        return pendingSize + rejectedSize;
    }

    /**
     * 根据条件决定，是否需要显示，未读好友提醒 Dot
     *
     * @param last    上一次的申请或被拒绝的好友数量
     * @param current 当前申请或被拒绝的好友数量
     * @param childSn 孩子的id
     */
    public boolean decideFriendsNotice(int last, int current, String childSn) {
        boolean result;
        // A rise shows the badge and clears the clicked flag, so the badge stays until that flag
        // is set again. An unchanged count shows it only if the flag is not set, and a drop hides
        // it. For example, last 1 and current 3 shows it, while 3 and 3 after a click hides it.
        if (current > last) {
            childManager.setClickFriends(childSn, false);
            result = true;
        } else if (current == last) {
            if (childManager.isClickFriends(childSn)) {
                result = false;
            } else {
                result = true;
            }

        } else {
            result = false;
        }
        return result;

    }

    public void checkCupLevel() {
        // Each failed precondition hides the cup: the feature is off, there is no child or parent,
        // there is no active pet, or the pet model is a base one. Only when all of these pass is
        // the level requested.
        if (!AppConfig2.childLevelEnabled) {
            getView().setCupVisible(false);
            return;
        }


        // A freshly read local child shadows the cached field, so this check does not depend on
        // reloadChild having run.
        final  Child child= childManager.getCurrentChild();
        Parent parent = childManager.getParent();
        if (child == null || parent == null) {
            getView().setCupVisible(false);
            return;
        }

        Pet pet = childManager.findActivePet(child.getX_child_sn());
        final String token = childManager.getToken();

        if (pet == null) {
            getView().setCupVisible(false);
            return;
        }


        String userSn = parent.getX_user_sn();
        String  model = pet.getPet_model();
        if (!isAdvancedPetModel(model)) {
            getView().setCupVisible(false);
            return;
        }


        childManager.queryChildLevel(token, "game_ep2_saveIma", userSn, child.getX_child_sn(), new Callback<ChildLevelResponse>() {
            @Override
            public void onSuccess(ChildLevelResponse data) {
                //显示水杯等级
                String cupLevel = data.getCup_level();

                Logger.logDebug(">>>" +"cupLevel" + ">>>" +  cupLevel);
                // A level of "-1" hides the cup, and any other value is shown; an error reply also
                // hides it.
                if (TextUtils.equals("-1", cupLevel)) {
                    getView().setCupVisible(false);
                } else {
                    getView().setCupVisible(true);
                    getView().showCupLevel(cupLevel);
                }
            }

            @Override
            public void onError(String message) {
                Logger.logDebug(">>>" + "cupLevel" + "   err" + ">>>"  );
                getView().setCupVisible(false);
            }
        });
    }

    /**
     * Only NINJI, PURPIE and SANSA return false. That case runs into an empty default, so every
     * other model, including DONNY2 and the 2 variants, counts as advanced.
     */
    public boolean isAdvancedPetModel(String petModel) {
        boolean isAdvanced = true;
        switch (petModel) {
            case "NINJI":
            case "PURPIE":
            case "SANSA":
                isAdvanced = false;
            default:
        }
        return isAdvanced;
    }
}
