/*
 * Stores one child profile as a row of the xUtils "child" table, keyed by x_child_sn, and merges
 * server data into it. Most getters supply fallbacks, so callers never get null for the nickname,
 * score, drink amounts, pet and cup flags or water rate. The avatar, pet and habit-score merges
 * call isNeedUpdate to compare a server time with the stored one, and copy fields only when the
 * server copy is newer. updateWithRemoteInformation runs several of these merges in a fixed order,
 * and modifyChildPetFromRemote returns the Pet to keep instead of storing it. Identity uses only
 * x_child_sn, while compareTo sorts by habit score, highest first.
 */
package com.solvetec.gululu.database;

import android.text.TextUtils;

import com.solvetec.gululu.data.bean.response.HabitScoreResponse;
import com.solvetec.gululu.data.bean.response.QueryChildProfileResponse;
import com.solvetec.gululu.data.bean.response.RecommendWaterResponse;
import com.solvetec.gululu.data.model.FriendInfo;
import com.solvetec.gululu.data.model.PortraitsInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppInfoUtils;
import org.xutils.db.annotation.Column;
import unnamed.DateUtils;
import unnamed.Logger;
import org.xutils.db.annotation.Table;

@Table(name = "child")
public class Child implements Serializable, Comparable<Child> {

    /**
     * Primary key with autoGen false, so the caller must set the serial before saving; equals and
     * hashCode rely on it too.
     */
    @Column(name = "x_child_sn", isId = true, autoGen = false)
    private String x_child_sn;
    @Column(name = "user_id")
    private String user_id;

    @Column(name = "control_type")
    private String control_type;
    @Column(name = "created_date")
    private String created_date;
    @Column(name = "nickname")
    private String nickname;
    @Column(name = "weight")
    private String weight;
    @Column(name = "gender")
    private String gender;
    @Column(name = "birthday")
    private String birthday;
    /**
     * May be null in the row; getHabitScore reads null as 0.
     */
    @Column(name = "habitScore")
    private Integer habitScore;
    @Column(name = "portraitX1Url")
    private String portraitX1Url; // 头像 url 地址
    @Column(name = "portraitX2Url")
    private String portraitX2Url; // 头像 url 地址
    @Column(name = "portraitX3Url")
    private String portraitX3Url; // 头像 url 地址
    @Column(name = "latitude")
    private Double latitude;
    @Column(name = "longitude")
    private Double longitude;

    @Column(name = "portrait_update_time")
    private String portrait_update_time; // 头像修改时间
    @Column(name = "habitScore_update_time")
    private String habitScore_update_time; // 饮水分数修改时间
    @Column(name = "has_pet")
    private Boolean has_pet;
    @Column(name = "has_cup")
    private Boolean has_cup;
    /**
     * Set to true whenever new avatar URLs are copied in, and cleared by updateAvatorFromRemote
     * when the server has nothing newer.
     */
    @Column(name = "update")
    private boolean update; // 是否更新本地图片
    @Column(name = "portraitPath")
    private String portraitPath;// 本地存放文件的路径
    @Column(name = "portraitPathX2")
    private String portraitPathX2;// 本地存放文件的路径
    @Column(name = "portraitPathX3")
    private String portraitPathX3;// 本地存放文件的路径
    /**
     * The Integer setter and the getter both turn null and negative values into 0, though the
     * constructor assigns its argument unchanged.
     */
    @Column(name = "recommend_drink_Num")
    private Integer RecommendDrinkNum; // 推荐饮水量
    @Column(name = "drink_Num")
    private Integer drinkNum; // 今日已喝饮水量
    @Column(name = "new_friend_label_time")
    private String newFriendLabelTime; // 日期
    private boolean isNewFriend;
    @Column(name = "unit")
    private String unit;// 体重单位
    //本地字段 体重 lbs
    @Column(name = "weight_lbs")
    private String weight_lbs;
    /**
     * Factor applied to RecommendDrinkNum by getRecommendDrinkNum(String); when null it reads as
     * 1.0 and leaves the recommendation unchanged.
     */
    @Column(name = "current_water_rate")
    private Float current_water_rate; // 饮水比例

    public Child() {
        super();
    }


    /**
     * Fills the profile fields only; habitScore, the avatar URLs and paths, drinkNum, the location
     * and the timestamps stay null until set.
     */
    public Child(String user_id, String nickname, String x_child_sn, String weight, String gender, String control_type,
                 String birthday, String created_date, Boolean has_pet, Boolean has_cup, Integer recommendDrinkNum, String weight_lbs, String unit, Float current_water_rate) {
        super();
        this.nickname = nickname;
        this.x_child_sn = x_child_sn;
        this.birthday = birthday;
        this.weight = weight;
        this.gender = gender;
        this.control_type = control_type;
        this.user_id = user_id;
        this.created_date = created_date;
        this.has_pet = has_pet;
        this.has_cup = has_cup;
        this.RecommendDrinkNum = recommendDrinkNum;
        this.weight_lbs = weight_lbs;
        this. unit = unit;
        this.current_water_rate = current_water_rate;
    }

    public String getX_child_sn() {
        return x_child_sn;
    }

    public void setX_child_sn(String x_child_sn) {
        this.x_child_sn = x_child_sn;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCreated_date() {
        return created_date;
    }

    /**
     * Falls back to "Angel" when no nickname is stored, so this never returns null.
     */
    public String getNickname() {
        return nickname != null ? nickname : "Angel";
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getHabitScore() {
        return habitScore != null ? habitScore : 0;
    }

    public void setHabitScore(Integer habitScore) {
        this.habitScore = habitScore;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setControl_type(String control_type) {
        this.control_type = control_type;
    }

    /**
     * Null and non-positive values both come back as 0.
     */
    public Integer getRecommendDrinkNum() {
        return (RecommendDrinkNum != null && RecommendDrinkNum > 0 ? RecommendDrinkNum : 0);
    }

    public void setRecommendDrinkNum(Integer recommendDrinkNum) {
        RecommendDrinkNum = (recommendDrinkNum != null && recommendDrinkNum > 0 ? recommendDrinkNum : 0);
    }

    /**
     * Applies a server recommendation and returns true only when the stored value changed; a null
     * response or a zero recommendation leaves the field alone and returns false. Example: stored
     * 1200 and response 1500 gives 1500 and true, while a response of 1200 gives false.
     */
    public boolean setRecommendDrinkNum(RecommendWaterResponse response) {
        boolean flag = false;
        if (response != null) {
            Integer recommend_water = response.getRecommend_water();
            if (recommend_water != 0 && !getRecommendDrinkNum().equals(recommend_water)) {
                setRecommendDrinkNum(recommend_water);
                flag = true;
            }
        }
        return flag;
    }

    public Integer getDrinkNum() {
        return (drinkNum != null && drinkNum > 0 ? drinkNum : 0);
    }

    /**
     * As with the recommendation, a negative or null amount is stored as 0.
     */
    public void setDrinkNum(Integer drinkNum) {
        this.drinkNum = (drinkNum != null && drinkNum > 0 ? drinkNum : 0);
    }

    public String getPortraitPath() {
        return portraitPath;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
    }

    public String getPortraitX1Url() {
        return portraitX1Url;
    }

    public void setPortraitX1Url(String portraitX1Url) {
        this.portraitX1Url = portraitX1Url;
    }

    public String getPortraitX2Url() {
        return portraitX2Url;
    }

    public void setPortraitX2Url(String portraitX2Url) {
        this.portraitX2Url = portraitX2Url;
    }

    public String getPortraitX3Url() {
        return portraitX3Url;
    }

    public void setPortraitX3Url(String portraitX3Url) {
        this.portraitX3Url = portraitX3Url;
    }

    /**
     * Returns false for a null flag, so the Boolean result is never null.
     */
    public Boolean isHas_pet() {
        return has_pet != null ? has_pet : false;
    }

    public void setHas_pet(Boolean has_pet) {
        this.has_pet = has_pet;
    }

    public Boolean isHas_cup() {
        return has_cup != null ? has_cup : false;
    }

    public void setHas_cup(Boolean has_cup) {
        this.has_cup = has_cup;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getPortrait_update_time() {
        return portrait_update_time;
    }

    public void setPortrait_update_time(String portrait_update_time) {
        this.portrait_update_time = portrait_update_time;
    }

    public String getHabitScore_update_time() {
        return habitScore_update_time;
    }

    public void setHabitScore_update_time(String habitScore_update_time) {
        this.habitScore_update_time = habitScore_update_time;
    }

    public String getNewFriendLabelTime() {
        return newFriendLabelTime;
    }

    public void setNewFriendLabelTime(String newFriendLabelTime) {
        this.newFriendLabelTime = newFriendLabelTime;
    }

    public boolean isNewFriend() {
        return isNewFriend;
    }

    public void setIsNewFriend(boolean isNewFriend) {
        this.isNewFriend = isNewFriend;
    }

    public Float getCurrent_water_rate() {
        return current_water_rate == null ? 1.0F : current_water_rate;
    }

    public void setCurrent_water_rate(Float current_water_rate) {
        this.current_water_rate = current_water_rate;
    }

    /**
     * 返回当前数据库保存的体重值
     */
    public String getLocalWeight(String dbUnit) {
        // Any unit other than the first WEIGHT_UNITS entry, null included, selects the weight_lbs
        // column.
        if (TextUtils.equals(dbUnit, AppConstants.WEIGHT_UNITS[0])) {
            return weight;
        } else {
            return weight_lbs;
        }
    }

    /**
     * 今日饮水量(ml/oz)
     *
     * @param unit
     * @return
     */
    public Integer getTodayTotalDrinkByUnit(String unit) {
        // Reads the raw drinkNum field, so a null amount or a null unit gives 0; unlike
        // getDrinkNum, a stored negative value is not turned into 0.
        Integer result = 0;
        if (drinkNum != null && unit != null) {
            result = drinkNum;
            // The amount is returned as stored for the first VOLUME_UNITS entry; any other unit is
            // converted through AppInfoUtils.scaleByTiny.
            if (!TextUtils.equals(unit, AppConstants.VOLUME_UNITS[0])) {
                result = AppInfoUtils.scaleByTiny(drinkNum);
            }
        }
        return result;
    }

    /**
     * 推荐饮水量（ml/oz）
     *
     * @param unit
     * @return
     */
    public Integer getRecommendDrinkNum(String unit) {
        // Gives zero when no recommendation is stored; otherwise the stored value is scaled by
        // getCurrent_water_rate, which is 1.0 when unset.
        if (RecommendDrinkNum == null) {
            return 0;
        }
        Integer result;
        if (!TextUtils.equals(unit, AppConstants.VOLUME_UNITS[0])) {
            // For the other unit the value is converted first and then scaled, and the cast drops
            // the fraction instead of rounding it.
            result = (int) (Integer.valueOf(AppInfoUtils.scaleByTiny(RecommendDrinkNum)) * getCurrent_water_rate());
        } else {
            // 四舍五入到 10 的倍数
            result = ((((int) (RecommendDrinkNum * getCurrent_water_rate())) + 5) / 10) * 10;
        }
        return result;
    }

    /**
     * 判断本地字段时间和服务器返回最新时间差
     *
     * @param localDateString
     * @param remoteDateString
     * @return
     */
    public static boolean isNeedUpdate(String localDateString, String remoteDateString) {
        // True when the server time is present and the local time is missing, unparseable or
        // earlier. A null or unparseable server time gives false, and so do equal times.
        boolean needUpdate = false;
        if (remoteDateString != null) {
            if (localDateString == null) {
                needUpdate = true;
            } else {
                // The server string is parsed as UTC and the stored one with DateUtils.parseDate.
                // This matches the merge methods, which store server times only after passing them
                // through DateUtils.formatDateString or normalizeDate.
                Date remoteDate = DateUtils.parseUtcDate(remoteDateString);
                Date localDate = DateUtils.parseDate(localDateString);
                if (localDate == null) { // date format Error
                    needUpdate = true;
                } else {
                    if (remoteDate != null && remoteDate.getTime() > localDate.getTime()) {
                        needUpdate = true;
                    }
                }
            }
        }
        return needUpdate;
    }

    /**
     * 更新 尼称
     *
     * @param info
     */
    public void modifyNickNameFromRemote(FriendInfo info) {
        // The FriendInfo must not be null; since getNickname never returns null, only a null or
        // equal remote nickname skips the copy.
        if (info.getNickname() != null && this.getNickname() != null && !info.getNickname().equals(this.getNickname())) {
            this.setNickname(info.getNickname());
        }
    }

    /**
     * 头像更新
     *
     * @param friendInfo
     */
    public void modifyProfileFromRemote(FriendInfo friendInfo) {
        // Copies the three avatar URLs in list order only when the profile time is newer than
        // portrait_update_time. With fewer than three files it logs and changes nothing, not even
        // the stored time, so a later merge tries again.
        if (friendInfo.getProfile() != null) {
            String updTime = friendInfo.getProfile().getUpdated_time();
            boolean needUpdate = isNeedUpdate(this.getPortrait_update_time(), friendInfo.getProfile().getUpdated_time());
            if (needUpdate) {
                List<PortraitsInfo> list = friendInfo.getProfile().getFiles();
                if (list != null && list.size() >= 3) {
                    this.setPortraitX1Url(list.get(0).getUrl());
                    this.setPortraitX2Url(list.get(1).getUrl());
                    this.setPortraitX3Url(list.get(2).getUrl());
                    // The time is stored only after all three URLs are copied, and update is
                    // raised so the local images are refreshed.
                    this.setPortrait_update_time(DateUtils.formatDateString(updTime));
                    this.setUpdate(true);
                    Logger.logDebug("update head portrait");
                } else {
                    Logger.logError("update head portrait exception");
                }
            }
        }

    }

    /**
     * 更新 pet 信息
     *
     * @param friendInfo
     */
    public Pet modifyChildPetFromRemote(FriendInfo friendInfo, Pet pet) {
        // Returns the Pet to keep, which the caller has to store. A null or "None" server time, or
        // one not newer than the local pet's, returns the given pet unchanged, which may be null.
        Pet friendPet = friendInfo.getPet();
        if (friendPet != null) {
            String pet_upd_time = friendPet.getUpdate_time();
            if (pet_upd_time != null && !TextUtils.equals(pet_upd_time, "None")) {
                boolean needUpdate = true;
                // With no local pet there is nothing to compare, so any valid server time counts
                // as newer.
                if (pet != null) {
                    String localTime = pet.getUpdate_time();
                    needUpdate = isNeedUpdate(localTime, pet_upd_time);
                }

                if (needUpdate) { // 需要更新
                    Logger.logDebug("updating pet info");
                    // For an existing pet only the owner serial, time, model, level and depth are
                    // overwritten; other fields keep their local values.
                    if (pet != null) {
                        pet.setX_child_sn(this.getX_child_sn());
                        pet.setUpdate_time(DateUtils.formatDateString(pet_upd_time));
                        pet.setPet_model(friendPet.getPet_model());
                        pet.setPet_current_level(friendPet.getPet_current_level());
                        pet.setPet_current_depth(friendPet.getPet_current_depth());
                    } else { // 最新宠物的数据
                        // The server's Pet object itself is adopted, linked to this child's serial
                        // and marked ACTIVE.
                        pet = friendPet;
                        pet.setX_child_sn(this.getX_child_sn());
                        pet.setPet_status("ACTIVE");
                        pet.setUpdate_time(DateUtils.formatDateString(pet_upd_time));
                    }
                }

            }

        }
        return pet;
    }


    /**
     * Updates the score only when the habit time is present, not "None" and newer than
     * habitScore_update_time. A newer time that comes with a null score is logged, and both fields
     * stay as they were.
     */
    public void modifyChildHabitScoreFromRemote(FriendInfo friendInfo) {
        if (friendInfo.getHabit() != null) {
            String utc_date = friendInfo.getHabit().getUpdate_time();
            String oldTime = this.getHabitScore_update_time();
            if (utc_date != null && !TextUtils.equals(utc_date, "None")) {
                boolean needUpdate = isNeedUpdate(oldTime, utc_date);
                if (needUpdate) { // 需要更新
                    if (friendInfo.getHabit().getScore() != null) {
                        this.setHabitScore(friendInfo.getHabit().getScore());
                        this.setHabitScore_update_time(DateUtils.formatDateString(utc_date));
                    } else {
                        Logger.logError("\u66f4\u65b0\u5206\u6570\u5f02\u5e38");
                    }
                }

            }
        }
    }

    /**
     * 是否是本地新增的成长伙伴
     */
    public boolean isLocalDataNewFriend() {
        // Counts as new while the label date is missing, empty or unparseable, or until
        // AppConstants.ONE_DAY_MILLIS has passed since that date.
        String newfriendDate = this.getNewFriendLabelTime();
        if (!TextUtils.isEmpty(newfriendDate)) {
            Date date = DateUtils.parseDate(newfriendDate);
            if (date != null) {
                long oldMillis = date.getTime() + AppConstants.ONE_DAY_MILLIS;
                if (System.currentTimeMillis() >= oldMillis) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 更新成长伙伴的标签
     */
    public void updateChildNewFriendLabel() {
        // Only ever clears the flag; it never sets it, even when isLocalDataNewFriend returns
        // true.
        if (this.isNewFriend() && !isLocalDataNewFriend()) {
            this.setIsNewFriend(false);
        }
    }

    /**
     * 将分数 查询更新数据库
     *
     * @param response
     */
    public Integer updateHabitScoreFromRemote(HabitScoreResponse response) {
        // No time comparison is made here, unlike the FriendInfo merges: any response that carries
        // both a score and a query date overwrites the stored pair. The response must not be null.
        Integer score = response.getScore();
        String utc_date = response.getUtc_query_date();
        if (score != null && utc_date != null) {
            this.setHabitScore(score);
            this.setHabitScore_update_time(DateUtils.formatDateString(utc_date));
        } else {
            // If either value is missing, the stored score is returned, or 0 if none was ever set.
            score = this.getHabitScore();
        }
        return score;
    }

    /**
     * 头像更新的方式2
     *
     * @param response
     */
    public boolean updateAvatorFromRemote(QueryChildProfileResponse response) {
        // Returns true only when the three URLs were replaced.
        boolean isUpdated = false;
        if (response.getProfile() != null) {
            List<PortraitsInfo> list = response.getProfile().getFiles();
            String updatedTime = response.getProfile().getUpdated_time();
            boolean needUpdate = isNeedUpdate(this.getPortrait_update_time(), updatedTime);
            if (needUpdate) {
                Logger.logDebug("update child avatar");
                if (list != null && list.size() >= 3) {
                    // Files are read in reverse here: the third entry becomes X1 and the first
                    // becomes X3, the opposite of modifyProfileFromRemote.
                    this.setPortraitX1Url(list.get(2).getUrl());
                    this.setPortraitX2Url(list.get(1).getUrl());
                    this.setPortraitX3Url(list.get(0).getUrl());
                    // Uses normalizeDate where modifyProfileFromRemote uses formatDateString.
                    this.setPortrait_update_time(DateUtils.normalizeDate(updatedTime));
                    this.setUpdate(true);
                    isUpdated = true;
                }
            } else {
                // When the server has nothing newer, a leftover update flag is cleared; a newer
                // list with fewer than three files leaves both the URLs and the flag as they were.
                if (this.isUpdate()) {
                    this.setUpdate(false);
                }
            }
        }
        return isUpdated;
    }

    /**
     * Merges the nickname, avatar, habit score and new-friend label in that order. It does not
     * touch the pet and writes nothing to the database.
     */
    public void updateWithRemoteInformation(FriendInfo friendInfo) {
        this.modifyNickNameFromRemote(friendInfo);
        this.modifyProfileFromRemote(friendInfo);
        this.modifyChildHabitScoreFromRemote(friendInfo);
        this.updateChildNewFriendLabel();
    }

    @Override
    public String toString() {
        return "Child{" +
                "x_child_sn='" + x_child_sn + '\'' +
                ", user_id='" + user_id + '\'' +
                ", control_type='" + control_type + '\'' +
                ", created_date='" + created_date + '\'' +
                ", nickname='" + nickname + '\'' +
                ", weight='" + weight + '\'' +
                ", gender='" + gender + '\'' +
                ", birthday='" + birthday + '\'' +
                ", habitScore=" + habitScore +
                ", portraitX1Url='" + portraitX1Url + '\'' +
                ", portraitX2Url='" + portraitX2Url + '\'' +
                ", portraitX3Url='" + portraitX3Url + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", portrait_update_time='" + portrait_update_time + '\'' +
                ", habitScore_update_time='" + habitScore_update_time + '\'' +
                ", has_pet=" + has_pet +
                ", has_cup=" + has_cup +
                ", update=" + update +
                ", portraitPath='" + portraitPath + '\'' +
                ", portraitPathX2='" + portraitPathX2 + '\'' +
                ", portraitPathX3='" + portraitPathX3 + '\'' +
                ", RecommendDrinkNum=" + RecommendDrinkNum +
                ", drinkNum=" + drinkNum +
                ", newFriendLabelTime='" + newFriendLabelTime + '\'' +
                ", isNewFriend=" + isNewFriend +
                ", unit=" + unit+
                ", weight_lbs=" + weight_lbs+
                ", current_water_rate=" + current_water_rate+
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Child child = (Child) o;

        // Two children are equal when their serials match, and two null serials count as equal;
        // hashCode uses the same key.
        return !(x_child_sn != null ? !x_child_sn.equals(child.x_child_sn) : child.x_child_sn != null);
    }

    @Override
    public int hashCode() {
        return x_child_sn != null ? x_child_sn.hashCode() : 0;
    }

    @Override
    public int compareTo(Child another) {
        int result = -1;
        if (this.getHabitScore() != null && another.getHabitScore() != null) {
            result = this.getHabitScore().compareTo(another.getHabitScore());
            // Flipping the sign sorts higher scores first. Example: 80 against 60 gives 1 from
            // Integer.compareTo, which becomes -1, so the child with 80 comes first; equal scores
            // give 0.
            if (result == 1) {
                result = -1;
            } else if (result == -1) {
                result = 1;
            }

        }
        return result;
    }

    /**
     * 返回指定child在列表中的位置
     */
    public static int getChildPosition(String cSn, List<Child> children) {
        int result = 0;
        // Returns 0 for a null or empty list, for a null or empty serial and when no child
        // matches, so a result of 0 cannot tell the first child from a miss.
        if (children == null || children.size() == 0 || cSn == null || cSn.equals("")) {
            return result;
        } else {
            for (int i = 0; i < children.size(); i++) {
                Child child = children.get(i);
                // The loop goes on after a match, so with duplicate serials the last matching
                // index wins.
                if (cSn.equals(child.getX_child_sn())) {
                    result = i;
                }
            }
        }
        return result;
    }

    //体重lbs
    public String getWeight_lbs() {
        return weight_lbs;
    }

    public void setWeight_lbs(String weight_lbs) {
        this.weight_lbs = weight_lbs;
    }

    //体重单位
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }


}
