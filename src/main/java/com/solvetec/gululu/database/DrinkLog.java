/*
 * Stores one database row of drink volumes, holding seven two-hour buckets and seven weekday
 * totals, and supplies the arithmetic that fills them. The static saveHourDrinkData and
 * saveDayDrinkData fold lists of DrinkDay and DrinkWeek entries into those fields on a DrinkLog
 * the caller passes in, and return that same object, so both can be applied to one object before
 * it is stored. Every volume getter goes through getVolByUnit, which turns missing or negative
 * stored values into zero and converts to the requested unit. getTodayTotalDrink and
 * getDrinkDataPercent work together: the first sums a day's entries and the second turns that sum
 * into a capped percentage of a goal.
 */
package com.solvetec.gululu.database;

import android.text.TextUtils;

import com.solvetec.gululu.data.model.DrinkDay;
import com.solvetec.gululu.data.model.DrinkWeek;

import java.util.List;

import unnamed.AppConstants;
import unnamed.AppInfoUtils;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Mapped by xUtils to the DrinkLog table; each annotated field becomes a column under the name
 * given in its annotation.
 */
@Table(name = "DrinkLog")
public class DrinkLog {
    @Column(name = "id", isId = true)
    private int id;
    /**
     * Bucket fields are nullable Integers, so a row that was never filled reads back as null,
     * which getVolByUnit turns into zero.
     */
    @Column(name = "eightNineVol")
    private Integer eightNineVol;
    @Column(name = "tenElevenVol")
    private Integer tenElevenVol;
    @Column(name = "twelveThirteenVol")
    private Integer twelveThirteenVol;
    @Column(name = "fourteenFifteenVol")
    private Integer fourteenFifteenVol;
    @Column(name = "sixteenSeventeenVol")
    private Integer sixteenSeventeenVol;
    @Column(name = "eighteenNineTeenVol")
    private Integer eighteenNineTeenVol;
    @Column(name = "twentyTwentyOneVol")
    private Integer twentyTwentyOneVol;
    /**
     * Weekday totals, filled by saveDayDrinkData from day indexes 0 (Monday) to 6 (Sunday).
     */
    @Column(name = "mondayVol")
    private Integer mondayVol;
    @Column(name = "tuesdayVol")
    private Integer tuesdayVol;
    @Column(name = "wednesdayVol")
    private Integer wednesdayVol;
    @Column(name = "thursdayVol")
    private Integer thursdayVol;
    @Column(name = "fridayVol")
    private Integer fridayVol;
    @Column(name = "saturdayVol")
    private Integer saturdayVol;
    @Column(name = "sundayVol")
    private Integer sundayVol;
    @Column(name = "update_time")
    private String update_time;
    /**
     * Child key string; the friend and Pet tables carry a column of the same name.
     */
    @Column(name = "x_child_sn")
    private String x_child_sn;

    /**
     * Like every volume getter here, it takes the display unit and returns the stored value
     * converted by getVolByUnit, never null.
     */
    public Integer getEightNineVol(String unit) {
        return getVolByUnit(unit, eightNineVol);
    }

    public void setEightNineVol(Integer eightNineVol) {
        this.eightNineVol = eightNineVol;
    }

    public Integer getTenElevenVol(String unit) {
        return getVolByUnit(unit, tenElevenVol);
    }

    public void setTenElevenVol(Integer tenElevenVol) {
        this.tenElevenVol = tenElevenVol;
    }

    public Integer getTwelveThirteenVol(String unit) {
        return getVolByUnit(unit, twelveThirteenVol);
    }

    public void setTwelveThirteenVol(Integer twelveThirteenVol) {
        this.twelveThirteenVol = twelveThirteenVol;
    }

    public Integer getFourteenFifteenVol(String unit) {
        return getVolByUnit(unit, fourteenFifteenVol);
    }

    public void setFourteenFifteenVol(Integer fourteenFifteenVol) {
        this.fourteenFifteenVol = fourteenFifteenVol;
    }

    public Integer getSixteenSeventeenVol(String unit) {
        return getVolByUnit(unit, sixteenSeventeenVol);
    }

    public void setSixteenSeventeenVol(Integer sixteenSeventeenVol) {
        this.sixteenSeventeenVol = sixteenSeventeenVol;
    }

    public Integer getEighteenNineTeenVol(String unit) {
        return getVolByUnit(unit, eighteenNineTeenVol);
    }

    public void setEighteenNineTeenVol(Integer eighteenNineTeenVol) {
        this.eighteenNineTeenVol = eighteenNineTeenVol;
    }

    public Integer getTwentyTwentyOneVol(String unit) {
        return getVolByUnit(unit, twentyTwentyOneVol);
    }

    /**
     * Returns 0 for a null or negative stored value before it looks at the unit. A unit equal to
     * AppConstants.VOLUME_UNITS[0] returns the stored number as it is. A unit equal to
     * VOLUME_UNITS[1] returns it passed through AppInfoUtils.scaleByTiny. Any other unit leaves
     * vol at 0.
     */
    public Integer getVolByUnit(String unit, Integer volFromDb) {
        if (volFromDb == null || volFromDb < 0) {
            return 0;
        }

        Integer vol = 0;
        if (TextUtils.equals(unit, AppConstants.VOLUME_UNITS[0])) {
            vol = volFromDb;
        } else if (TextUtils.equals(unit, AppConstants.VOLUME_UNITS[1])) {
            vol = AppInfoUtils.scaleByTiny(volFromDb);
        }

        return vol;
    }

    public void setTwentyTwentyOneVol(Integer twentyTwentyOneVol) {
        this.twentyTwentyOneVol = twentyTwentyOneVol;
    }

    public Integer getMondayVol(String unit) {
        return getVolByUnit(unit, mondayVol);
    }

    public void setMondayVol(Integer mondayVol) {
        this.mondayVol = mondayVol;
    }

    public Integer getTuesdayVol(String unit) {
        return getVolByUnit(unit, tuesdayVol);
    }

    public void setTuesdayVol(Integer tuesdayVol) {
        this.tuesdayVol = tuesdayVol;
    }

    public Integer getWednesdayVol(String unit) {
        return getVolByUnit(unit, wednesdayVol);
    }

    public void setWednesdayVol(Integer wednesdayVol) {
        this.wednesdayVol = wednesdayVol;
    }

    public Integer getThursdayVol(String unit) {
        return getVolByUnit(unit, thursdayVol);
    }

    public void setThursdayVol(Integer thursdayVol) {
        this.thursdayVol = thursdayVol;
    }

    public Integer getFridayVol(String unit) {
        return getVolByUnit(unit, fridayVol);
    }

    public void setFridayVol(Integer fridayVol) {
        this.fridayVol = fridayVol;
    }

    public Integer getSaturdayVol(String unit) {
        return getVolByUnit(unit, saturdayVol);
    }

    public void setSaturdayVol(Integer saturdayVol) {
        this.saturdayVol = saturdayVol;
    }

    public Integer getSundayVol(String unit) {
        return getVolByUnit(unit, sundayVol);
    }

    public void setSundayVol(Integer sundayVol) {
        this.sundayVol = sundayVol;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getX_child_sn() {
        return x_child_sn;
    }

    public void setX_child_sn(String x_child_sn) {
        this.x_child_sn = x_child_sn;
    }

    /**
     * Overwrites all seven two-hour buckets of drinkLog, which must not be null, and returns the
     * same object. Each entry's hour picks a bucket in pairs: 7 or 8 go to eightNineVol, 9 or 10
     * to tenElevenVol, and so on up to 19 or 20 in twentyTwentyOneVol. Hours outside 7–20 are
     * dropped, and so are entries with a null hour or volume. A null or empty list still runs the
     * setters, leaving every bucket at 0.
     */
    public static DrinkLog saveHourDrinkData(DrinkLog drinkLog, List<DrinkDay> drinkDayList) {

        Integer drinkofEightNine = 0;
        Integer drinkofTenEleven = 0;
        Integer drinkofTwelveThirteen = 0;
        Integer drinkofFourteenFifteen = 0;
        Integer drinkofSixteenSeventeen = 0;
        Integer drinkofEighteenNineteen = 0;
        Integer drinkofTwentyTwentyOne = 0;

        if (drinkDayList != null && drinkDayList.size() > 0) {
            for (DrinkDay drinkDay : drinkDayList) {
                Integer drinkHour = drinkDay.getHour();
                Integer drinkVol = drinkDay.getVol();
                if (drinkHour != null && drinkVol != null) {
                    // Example: entries (hour 7, 200), (hour 8, 150) and (hour 21, 90) give
                    // eightNineVol 350, and the 90 is discarded.
                    if (drinkHour == 7 || drinkHour == 8) {
                        drinkofEightNine += drinkVol;
                    } else if (drinkHour == 9||drinkHour == 10) {
                        drinkofTenEleven += drinkVol;
                    } else if (drinkHour == 11||drinkHour == 12) {
                        drinkofTwelveThirteen += drinkVol;
                    } else if (drinkHour == 13||drinkHour == 14) {
                        drinkofFourteenFifteen += drinkVol;
                    } else if (drinkHour == 15||drinkHour == 16) {
                        drinkofSixteenSeventeen += drinkVol;
                    } else if (drinkHour == 17||drinkHour == 18) {
                        drinkofEighteenNineteen += drinkVol;
                    } else if (drinkHour == 19||drinkHour == 20) {
                        drinkofTwentyTwentyOne += drinkVol;
                    }
                }
            }
        }

        drinkLog.setEightNineVol(drinkofEightNine);
        drinkLog.setTenElevenVol(drinkofTenEleven);
        drinkLog.setTwelveThirteenVol(drinkofTwelveThirteen);
        drinkLog.setFourteenFifteenVol(drinkofFourteenFifteen);
        drinkLog.setSixteenSeventeenVol(drinkofSixteenSeventeen);
        drinkLog.setEighteenNineTeenVol(drinkofEighteenNineteen);
        drinkLog.setTwentyTwentyOneVol(drinkofTwentyTwentyOne);

        return drinkLog;
    }

    /**
     * Same pattern for weekdays: it overwrites all seven day fields on drinkLog and returns it,
     * with index 0 meaning Monday through 6 meaning Sunday. Other indexes, and entries with a null
     * day or volume, are skipped. A null or empty list sets every day to 0.
     */
    public static DrinkLog saveDayDrinkData(DrinkLog drinkLog, List<DrinkWeek> drinkWeekList) {

        Integer vol_monday = 0;
        Integer vol_tuesday = 0;
        Integer vol_wednesday = 0;
        Integer vol_thursday = 0;
        Integer vol_friday = 0;
        Integer vol_saturday = 0;
        Integer vol_sunday = 0;

        if (drinkWeekList != null && drinkWeekList.size() > 0) {
            for (DrinkWeek drinkWeek : drinkWeekList) {
                Integer dayofWeek = drinkWeek.getDay();
                Integer drinkVol = drinkWeek.getVol();
                if (dayofWeek != null&& drinkVol!=null) {
                    // Example: entries (0, 300), (0, 200) and (6, 100) give mondayVol 500 and
                    // sundayVol 100.
                    if (dayofWeek == 6) {
                        vol_sunday += drinkVol;
                    } else if (dayofWeek == 5) {
                        vol_saturday += drinkVol;
                    } else if (dayofWeek == 4) {
                        vol_friday += drinkVol;
                    } else if (dayofWeek == 3) {
                        vol_thursday += drinkVol;
                    } else if (dayofWeek == 2) {
                        vol_wednesday += drinkVol;
                    } else if (dayofWeek == 1) {
                        vol_tuesday += drinkVol;
                    } else if (dayofWeek == 0) {
                        vol_monday += drinkVol;
                    }
                }
            }
        }

        drinkLog.setMondayVol(vol_monday);
        drinkLog.setTuesdayVol(vol_tuesday);
        drinkLog.setWednesdayVol(vol_wednesday);
        drinkLog.setThursdayVol(vol_thursday);
        drinkLog.setFridayVol(vol_friday);
        drinkLog.setSaturdayVol(vol_saturday);
        drinkLog.setSundayVol(vol_sunday);


        return drinkLog;
    }

    /**
     * Sums every non-null volume in the list whatever its hour, so unlike saveHourDrinkData it
     * also counts entries outside 7–20. A null or empty list yields 0.
     */
    public static Integer getTodayTotalDrink(List<DrinkDay> list){
        Integer todayTotalDrink=0;
        if (list != null && list.size() > 0) {
            for (DrinkDay drinkDay : list) {
                Integer drinkVol = drinkDay.getVol();
                if (drinkVol != null) {
                    todayTotalDrink += drinkVol;
                }
            }
        }
        return todayTotalDrink;
    }

    /**
     * Gives todayTotalDrink as a whole percentage of drinkGoal, capped at 100 and truncated toward
     * zero by the int cast. A null argument or a zero goal leaves resultF at 0, so the result is
     * 0. Example: 1500 of 2000 gives 0.75, then 75.0, then 75, while 2500 of 2000 gives 125.0,
     * capped to 100. Only the upper end is capped, so a negative total gives a negative result.
     */
    public static Integer getDrinkDataPercent(Integer todayTotalDrink, Integer drinkGoal){
        Integer result=0;
        Float percent=0.0f;
        Float resultF=0.0f;


        if (drinkGoal!=null&&todayTotalDrink!=null &&drinkGoal!=0) {
            resultF = ((float) todayTotalDrink) / drinkGoal;
        }
        percent=resultF*100;
        result=(int)((percent>100)?100:percent);
        return result;
    }

    @Override
    public String toString() {
        return "DrinkLog{" +
                "eightNineVol=" + eightNineVol +
                ", tenElevenVol=" + tenElevenVol +
                ", twelveThirteenVol=" + twelveThirteenVol +
                ", fourteenFifteenVol=" + fourteenFifteenVol +
                ", sixteenSeventeenVol=" + sixteenSeventeenVol +
                ", eighteenNineTeenVol=" + eighteenNineTeenVol +
                ", twentyTwentyOneVol=" + twentyTwentyOneVol +
                ", mondayVol=" + mondayVol +
                ", tuesdayVol=" + tuesdayVol +
                ", wednesdayVol=" + wednesdayVol +
                ", thursdayVol=" + thursdayVol +
                ", fridayVol=" + fridayVol +
                ", saturdayVol=" + saturdayVol +
                ", sundayVol=" + sundayVol +
                ", update_time='" + update_time + '\'' +
                ", x_child_sn='" + x_child_sn + '\'' +
                '}';
    }
}
