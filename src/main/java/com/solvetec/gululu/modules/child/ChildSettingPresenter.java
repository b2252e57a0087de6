/*
 * Loads and saves a child's school and sleep schedule configs through the DataManager, pushes the
 * returned times into the ChildSettingView, and keeps a local Schedule in step. Server configs
 * arrive as CupConfig lists: sleep uses the first entry, and school uses two entries ordered by
 * start hour into an AM slot and a PM slot. Times are stored in the Schedule as indices into
 * SetTimeActivity.HOUR24_OPTIONS and MINUTE_OPTIONS, not as raw numbers. The text getters map
 * those indices back to option strings, with fixed default indices when a field is unset. Every
 * read and write goes through getSchedule, which fetches the stored Schedule anew on each call.
 */
package com.solvetec.gululu.modules.child;

import android.text.TextUtils;

import com.solvetec.gululu.data.bean.response.GetConfigsResponse;
import com.solvetec.gululu.data.model.CupConfig;
import com.solvetec.gululu.database.Schedule;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import java.util.List;

import unnamed.Callbacks;
import unnamed.AppConstants;
import unnamed.DataManager;
import unnamed.NumberUtils;
import unnamed.StringUtils;

/**
 * childManager is inherited from ChildPortraitPresenter and supplies the token, the selected
 * child, the network calls and the Schedule storage used throughout.
 */
public class ChildSettingPresenter extends ChildPortraitPresenter<ChildSettingView> {

  public ChildSettingPresenter(DataManager childManager) {
    super(childManager);
  }

  public String getChildNickname() {
    return childManager.getCurrentChild().getNickname();
  }

  /**
   * Fetches configs of the given type for the selected child using the stored token. On success,
   * ChildRepository.filterCupConfigs narrows the response, and the first entry's type decides the
   * path. Sleep configs go to saveBedtime, with enabled set when config_enable equals "1". School
   * configs go to applyCupConfigs. Any other type leaves enabled false, and a null filtered list
   * skips every view update.
   */
  public void loadConfigs(final String type) {
    String token = childManager.getToken();
    String x_child_sn = childManager.getSelectedChild();
    childManager.getConfigs(token, x_child_sn, type, new Callbacks.Callback<GetConfigsResponse>() {
      @Override public void onSuccess(GetConfigsResponse response) {
        List<CupConfig> cupConfigsForSchedule =
            ChildRepository.getInstance(childManager).filterCupConfigs(response, type);
        if (cupConfigsForSchedule != null) {
          boolean enabled = false;
          if (TextUtils.equals(cupConfigsForSchedule.get(0).getType(), AppConstants.SLEEP_ACTION)) {
            enabled = TextUtils.equals(cupConfigsForSchedule.get(0).getConfig_enable(), "1");
            saveBedtime(cupConfigsForSchedule.get(0).getStart_hour(), cupConfigsForSchedule.get(0).getStart_min(), cupConfigsForSchedule.get(0).getEnd_hour(),
                    cupConfigsForSchedule.get(0).getEnd_min(), cupConfigsForSchedule.get(0).getId(), enabled);
          } else if (TextUtils.equals(cupConfigsForSchedule.get(0).getType(), AppConstants.SCHOOL_ACTION)) {
            enabled = applyCupConfigs(cupConfigsForSchedule);
          }
          // This runs after the time setters have been called on the view, then the toggle is set
          // from the chosen enabled flag.
          getView().resetTimeViews();
          getView().setEnabled(enabled);
        }
      }

      // A failure only surfaces as a message; no schedule field or view time is changed.
      @Override public void onError(String errorMessage) {
        getView().showMessage(errorMessage);
      }
    });
  }

  /**
   * Sends the configs for the given type and handles the reply exactly as loadConfigs does, so the
   * local Schedule and the view follow what the server returns rather than what was sent.
   */
  public void saveConfigs(List<CupConfig> configs, final String type) {
    String token = childManager.getToken();
    String x_child_sn = childManager.getSelectedChild();
    childManager.saveConfigs(token, x_child_sn, type, configs, new Callbacks.Callback<GetConfigsResponse>() {
      @Override public void onSuccess(GetConfigsResponse response) {
        List<CupConfig> cupConfigsForSchedule =
            ChildRepository.getInstance(childManager).filterCupConfigs(response, type);
        if (cupConfigsForSchedule != null) {
          boolean enabled = false;
          if (TextUtils.equals(cupConfigsForSchedule.get(0).getType(), AppConstants.SLEEP_ACTION)) {
            enabled = TextUtils.equals(cupConfigsForSchedule.get(0).getConfig_enable(), "1");
            saveBedtime(cupConfigsForSchedule.get(0).getStart_hour(), cupConfigsForSchedule.get(0).getStart_min(), cupConfigsForSchedule.get(0).getEnd_hour(),
                    cupConfigsForSchedule.get(0).getEnd_min(), cupConfigsForSchedule.get(0).getId(), enabled);
          } else if (TextUtils.equals(cupConfigsForSchedule.get(0).getType(), AppConstants.SCHOOL_ACTION)) {
            enabled = applyCupConfigs(cupConfigsForSchedule);
          }
          getView().resetTimeViews();
          getView().setEnabled(enabled);
        }
        // Loading is hidden and the schedule refreshed on every success, even when the filtered
        // list is null.
        getView().hideLoading();
        getView().refreshSchedule();
      }

      @Override public void onError(String errorMessage) {
        getView().showMessage(errorMessage);
      }
    });
  }

  /**
   * True only when the schedule exists and all eight school fields (start and end hour and minute,
   * for both AM and PM) are set.
   */
  public boolean isSchoolTimeComplete(Schedule schedule) {
    if (schedule == null) return false;
    return schedule.getSchoolTime_Start_AM_Hour() != null &&
        schedule.getSchoolTime_Start_AM_Minute() != null &&
        schedule.getSchoolTime_Start_PM_Hour() != null &&
        schedule.getSchoolTime_Start_PM_Minute() != null &&
        schedule.getSchoolTime_End_AM_Hour() != null &&
        schedule.getSchoolTime_End_AM_Minute() != null &&
        schedule.getSchoolTime_End_PM_Hour() != null &&
        schedule.getSchoolTime_End_PM_Minute() != null;

  }

  /**
   * True only when the schedule exists and the bedtime and wakeup hour and minute are all set.
   */
  public boolean isBedtimeComplete(Schedule schedule) {
    if (schedule == null) return false;
    return schedule.getBedtime_Hour() != null && schedule.getBedtime_Minute() != null &&
        schedule.getWakeupTime_Hour() != null && schedule.getWakeupTime_Minute() != null;
  }

  /**
   * Reports a change only when both schedules are complete, so comparing against a null or partly
   * filled schedule gives false. Completeness also keeps the equals calls below off null values.
   * Any of the eight time indices differing, or the school enable flag differing, counts as a
   * change.
   */
  public boolean isSchoolScheduleChanged(Schedule schedule1, Schedule schedule2) {
    if (!isSchoolTimeComplete(schedule1)
        || !isSchoolTimeComplete(schedule2)) return false;

    return !schedule1.getSchoolTime_Start_AM_Hour()
        .equals(schedule2.getSchoolTime_Start_AM_Hour()) ||
        !schedule1.getSchoolTime_Start_AM_Minute()
            .equals(schedule2.getSchoolTime_Start_AM_Minute()) ||
        !schedule1.getSchoolTime_Start_PM_Hour()
            .equals(schedule2.getSchoolTime_Start_PM_Hour()) ||
        !schedule1.getSchoolTime_Start_PM_Minute()
            .equals(schedule2.getSchoolTime_Start_PM_Minute()) ||
        !schedule1.getSchoolTime_End_AM_Hour()
            .equals(schedule2.getSchoolTime_End_AM_Hour()) ||
        !schedule1.getSchoolTime_End_AM_Minute()
            .equals(schedule2.getSchoolTime_End_AM_Minute()) ||
        !schedule1.getSchoolTime_End_PM_Hour()
            .equals(schedule2.getSchoolTime_End_PM_Hour()) ||
        !schedule1.getSchoolTime_End_PM_Minute()
            .equals(schedule2.getSchoolTime_End_PM_Minute()) ||
        schedule1.isSchool_mode_enable() != schedule2.isSchool_mode_enable();
  }

  /**
   * Same rule for sleep: both schedules must be complete, then any of the four time indices or the
   * sleep enable flag differing counts as a change.
   */
  public boolean isSleepScheduleChanged(Schedule schedule1, Schedule schedule2) {
    if (!isBedtimeComplete(schedule1) || !isBedtimeComplete(schedule2)) return false;
    return !schedule1.getBedtime_Hour().equals(schedule2.getBedtime_Hour()) ||
        !schedule1.getBedtime_Minute().equals(schedule2.getBedtime_Minute()) ||
        !schedule1.getWakeupTime_Hour().equals(schedule2.getWakeupTime_Hour()) ||
        !schedule1.getWakeupTime_Minute().equals(schedule2.getWakeupTime_Minute()) ||
        schedule1.isSleep_mode_enable() != schedule2.isSleep_mode_enable();
  }

  /**
   * Shows bedtime in the view's first end-time slot and wakeup in the second. It then writes both
   * into the fetched Schedule as option indices, along with the sleep config id and enable flag,
   * and saves the whole object, so the school fields already in it are kept.
   */
  public void saveBedtime(Integer bedtimeHour, Integer bedtimeMinute, Integer wakeupTimeHour,
      Integer wakeupTimeMinute, String id, boolean modeEnabled) {
    Schedule schedule = getSchedule();

    getView().setEndTime(bedtimeHour, bedtimeMinute);
    getView().setSecondEndTime(wakeupTimeHour, wakeupTimeMinute);
    // StringUtils.indexOfNumber looks the value up in the option array, and the stored number is
    // that position, which the text getters later use to index the same array.
    schedule.setBedtime_Hour(StringUtils.indexOfNumber(SetTimeActivity.HOUR24_OPTIONS, bedtimeHour));
    schedule.setBedtime_Minute(StringUtils.indexOfNumber(SetTimeActivity.MINUTE_OPTIONS, bedtimeMinute));
    schedule.setWakeupTime_Hour(StringUtils.indexOfNumber(SetTimeActivity.HOUR24_OPTIONS, wakeupTimeHour));
    schedule.setWakeupTime_Minute(StringUtils.indexOfNumber(SetTimeActivity.MINUTE_OPTIONS, wakeupTimeMinute));
    schedule.setSleep_mode_id(id);
    schedule.setSleep_mode_enable(modeEnabled);
    childManager.saveObject(schedule);
  }

  /**
   * Needs at least two school configs; with fewer it returns false without touching the view or
   * the Schedule. The first two entries are swapped only when the first start hour, read through
   * NumberUtils.toInt, is strictly greater. Example: start hours 13 then 8 give 13 > 8, so the
   * second entry becomes AM and the first becomes PM; equal hours keep list order. Entries past
   * the second are ignored.
   */
  public boolean applyCupConfigs(List<CupConfig> cupConfigs) {
    if (cupConfigs.size() < 2) return false;
    CupConfig amConfig = cupConfigs.get(0);
    CupConfig pmConfig = cupConfigs.get(1);
    CupConfig oldStart =cupConfigs.get(0);
    CupConfig oldEnd = cupConfigs.get(1);
    if(NumberUtils.toInt(oldStart.getStart_hour()) > NumberUtils.toInt(oldEnd.getStart_hour())){
      amConfig = cupConfigs.get(1);
      pmConfig = cupConfigs.get(0);
    }

    getView()
        .setStartTime(amConfig.getStart_hour(), amConfig.getStart_min());
    getView()
        .setEndTime(amConfig.getEnd_hour(), amConfig.getEnd_min());
    // saveSchoolAm and saveSchoolPm both set the shared school enable flag, and the PM save runs
    // second, so the stored flag ends up as the PM entry's, matching the returned value.
    saveSchoolAm(amConfig.getStart_hour(), amConfig.getStart_min(),
        amConfig.getEnd_hour(), amConfig.getEnd_min(), amConfig.getId(), TextUtils.equals(amConfig.getConfig_enable(), "1"));

    getView()
        .setSecondStartTime(pmConfig.getStart_hour(), pmConfig.getStart_min());
    getView()
        .setSecondEndTime(pmConfig.getEnd_hour(), pmConfig.getEnd_min());
    saveSchoolPm(pmConfig.getStart_hour(), pmConfig.getStart_min(),
        pmConfig.getEnd_hour(), pmConfig.getEnd_min(), pmConfig.getId(), TextUtils.equals(pmConfig.getConfig_enable(), "1"));

    return TextUtils.equals(pmConfig.getConfig_enable(), "1");
  }

  /**
   * Returns its argument unchanged, null included.
   */
  public Integer copyHour(Integer hour) {
    return hour;
  }

  /**
   * Writes the PM start and end as option indices, plus the PM config id and the shared school
   * enable flag, into the fetched Schedule and saves it. The AM and sleep fields in that Schedule
   * are left as they are.
   */
  public void saveSchoolPm(Integer startPmHour, Integer startPmMinute, Integer endPmHour,
      Integer endPmMinute, String id, boolean modeEnabled) {
    Schedule schedule = getSchedule();
    Integer startpmHour = copyHour(startPmHour);
    Integer endPmHour1 = copyHour(endPmHour);
    schedule.setSchoolTime_Start_PM_Hour(
        StringUtils.indexOfNumber(SetTimeActivity.HOUR24_OPTIONS, startpmHour));
    schedule.setSchoolTime_Start_PM_Minute(
        StringUtils.indexOfNumber(SetTimeActivity.MINUTE_OPTIONS, startPmMinute));
    schedule.setSchoolTime_End_PM_Hour(
        StringUtils.indexOfNumber(SetTimeActivity.HOUR24_OPTIONS, endPmHour1));
    schedule.setSchoolTime_End_PM_Minute(
        StringUtils.indexOfNumber(SetTimeActivity.MINUTE_OPTIONS, endPmMinute));
    schedule.setSchool_pm_id(id);
    schedule.setSchool_mode_enable(modeEnabled);
    childManager.saveObject(schedule);
  }

  /**
   * Mirror of saveSchoolPm for the AM slot; it also overwrites the shared school enable flag,
   * which a later saveSchoolPm call replaces.
   */
  public void saveSchoolAm(Integer startAmHour, Integer startAmMinute, Integer endAmHour,
      Integer endAmMinute, String id, boolean modeEnabled) {
    Schedule schedule = getSchedule();
    schedule.setSchoolTime_Start_AM_Hour(
        StringUtils.indexOfNumber(SetTimeActivity.HOUR24_OPTIONS, startAmHour));
    schedule.setSchoolTime_End_AM_Hour(
        StringUtils.indexOfNumber(SetTimeActivity.HOUR24_OPTIONS, endAmHour));
    schedule.setSchoolTime_Start_AM_Minute(
        StringUtils.indexOfNumber(SetTimeActivity.MINUTE_OPTIONS, startAmMinute));
    schedule.setSchoolTime_End_AM_Minute(
        StringUtils.indexOfNumber(SetTimeActivity.MINUTE_OPTIONS, endAmMinute));
    schedule.setSchool_am_id(id);
    schedule.setSchool_mode_enable(modeEnabled);
    childManager.saveObject(schedule);
  }

  /**
   * Returns the stored Schedule, or a new one tied to the selected child when none exists. A new
   * one is not saved here, only when a save method passes it to saveObject.
   */
  public Schedule getSchedule() {
    Schedule schedule = childManager.getSchedule();
    if (schedule == null) {
      schedule = new Schedule();
      schedule.setX_child_sn(childManager.getSelectedChild());
    }
    return schedule;
  }

  /**
   * Each text getter reloads the Schedule and turns the stored index back into its option string;
   * an unset start AM hour falls back to the option at index 8.
   */
  public String getSchoolStartAmHourText() {
    Schedule schedule = getSchedule();
    if (schedule.getSchoolTime_Start_AM_Hour() == null) return SetTimeActivity.HOUR24_OPTIONS[8];

    return SetTimeActivity.HOUR24_OPTIONS[schedule.getSchoolTime_Start_AM_Hour()];
  }

  public String getSchoolStartAmMinuteText() {
    Schedule schedule = getSchedule();
    if (schedule.getSchoolTime_Start_AM_Minute() == null) {
      return SetTimeActivity.MINUTE_OPTIONS[0];
    }
    return SetTimeActivity.MINUTE_OPTIONS[schedule.getSchoolTime_Start_AM_Minute()];
  }

  public String getSchoolEndAmHourText() {
    Schedule schedule = getSchedule();
    if (schedule.getSchoolTime_End_AM_Hour() == null) {
      return SetTimeActivity.HOUR24_OPTIONS[10];
    }
    return SetTimeActivity.HOUR24_OPTIONS[schedule.getSchoolTime_End_AM_Hour()];
  }

  /**
   * Stored data is used only when both the end hour and the end minute are set. When the hour
   * index is 0, the minute index is used only if it is below 11; otherwise option 0 is returned.
   * For any other hour, the minute index is used as is. Example: hour index 0 with minute index 15
   * returns MINUTE_OPTIONS[0], while hour index 3 with minute index 15 returns MINUTE_OPTIONS[15].
   */
  public String getSchoolEndAmMinuteText() {
    Schedule schedule = getSchedule();
    if (schedule.getSchoolTime_End_AM_Hour() != null &&
        schedule.getSchoolTime_End_AM_Minute() != null) {
      if (schedule.getSchoolTime_End_AM_Hour() == 0) {
        if (schedule.getSchoolTime_End_AM_Minute() < 11) {
          return SetTimeActivity.MINUTE_OPTIONS[schedule.getSchoolTime_End_AM_Minute()]; // Actual data.
        } else {
          return SetTimeActivity.MINUTE_OPTIONS[0];
        }
      } else {
        return SetTimeActivity.MINUTE_OPTIONS[schedule.getSchoolTime_End_AM_Minute()]; // Actual data.
      }
    }

    return SetTimeActivity.MINUTE_OPTIONS[0]; // Default value.
  }

  public String getSchoolStartPmHourText() {
    Schedule schedule = getSchedule();
    if (schedule.getSchoolTime_Start_PM_Hour() == null) {
      return SetTimeActivity.HOUR24_OPTIONS[0];
    }
    return SetTimeActivity.HOUR24_OPTIONS[schedule.getSchoolTime_Start_PM_Hour()];
  }

  public String getSchoolStartPmMinuteText() {
    Schedule schedule = getSchedule();
    if (schedule.getSchoolTime_Start_PM_Minute() == null) {
      return SetTimeActivity.MINUTE_OPTIONS[0];
    }
    return SetTimeActivity.MINUTE_OPTIONS[schedule.getSchoolTime_Start_PM_Minute()];
  }

  public String getSchoolEndPmHourText() {
    Schedule schedule = getSchedule();
    if (schedule.getSchoolTime_End_PM_Hour() == null) {
      return SetTimeActivity.HOUR24_OPTIONS[5];
    }
    return SetTimeActivity.HOUR24_OPTIONS[schedule.getSchoolTime_End_PM_Hour()];
  }

  /**
   * Same rule as the AM end minute: the stored minute index is used as is, unless the PM end hour
   * index is 0 and the minute index is 11 or more, in which case option 0 is returned.
   */
  public String getSchoolEndPmMinuteText() {
    Schedule schedule = getSchedule();
    if (schedule.getSchoolTime_End_PM_Minute() != null &&
        schedule.getSchoolTime_End_PM_Hour() != null) {
      if (schedule.getSchoolTime_End_PM_Hour() == 0) {
        if (schedule.getSchoolTime_End_PM_Minute() < 11) {
          return SetTimeActivity.MINUTE_OPTIONS[schedule.getSchoolTime_End_PM_Minute()]; // Actual data.
        } else {
          return SetTimeActivity.MINUTE_OPTIONS[0];
        }
      } else {
        return SetTimeActivity.MINUTE_OPTIONS[schedule.getSchoolTime_End_PM_Minute()]; // Actual data.
      }
    }
    return SetTimeActivity.MINUTE_OPTIONS[0]; // Default value.
  }

  /**
   * An unset bedtime hour falls back to index 21, an unset wakeup hour to index 6, and unset
   * minutes to index 0.
   */
  public String getBedtimeHourText() {
    Schedule schedule = getSchedule();
    if (schedule.getBedtime_Hour() != null) {
      return SetTimeActivity.HOUR24_OPTIONS[schedule.getBedtime_Hour()];
    }
    return SetTimeActivity.HOUR24_OPTIONS[21];
  }

  public String getBedtimeMinuteText() {
    Schedule schedule = getSchedule();
    if (schedule.getBedtime_Minute() != null) {
      return SetTimeActivity.MINUTE_OPTIONS[schedule.getBedtime_Minute()];
    }
    return SetTimeActivity.MINUTE_OPTIONS[0];
  }

  public String getWakeupHourText() {
    Schedule schedule = getSchedule();
    if (schedule.getWakeupTime_Hour() != null) {
      return SetTimeActivity.HOUR24_OPTIONS[schedule.getWakeupTime_Hour()];
    }
    return SetTimeActivity.HOUR24_OPTIONS[6];
  }

  public String getWakeupMinuteText() {
    Schedule schedule = getSchedule();
    if (schedule.getWakeupTime_Minute() != null) {
      return SetTimeActivity.MINUTE_OPTIONS[schedule.getWakeupTime_Minute()];
    }
    return SetTimeActivity.MINUTE_OPTIONS[0];
  }

  /**
   * Any type other than SCHOOL_ACTION, including null, reads the sleep enable flag.
   */
  public boolean isModeEnabled(String type) {
    Schedule schedule = getSchedule();
    if (TextUtils.equals(AppConstants.SCHOOL_ACTION, type)) {
      return schedule.isSchool_mode_enable();
    } else {
      return schedule.isSleep_mode_enable();
    }
  }
}
