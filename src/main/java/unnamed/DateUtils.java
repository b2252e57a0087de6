/*
 * Formats and parses "yyyy-MM-dd HH:mm:ss" timestamps and computes ages, durations and time
 * ranges. Most methods share one static SimpleDateFormat. Methods that need UTC or another pattern
 * switch the formatter, use it, then set it back to the default zone and the standard pattern, and
 * the other methods rely on that resting state. A UTC string becomes a local-time string by
 * parsing it in GMT and formatting it after the zone is restored.
 */
package unnamed;

import android.text.TextUtils;

import com.solvetec.gululu.MyApplication;
import com.solvetec.gululu.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;


public class DateUtils {
    /**
     * Resting state is the default time zone with the "yyyy-MM-dd HH:mm:ss" pattern; any method
     * that changes either must restore it before returning.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Supplies the current Date for getUtcNow and formatNow.
     */
    private static DateProvider clock = new DateProvider();

    public static String getUtcNow() {
        // GMT applies only to this one format call, which gives the UTC wall-clock time; restoring
        // the default zone afterwards keeps formatNow and formatDate in local time.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String retVal = dateFormat.format(clock.now());
        dateFormat.setTimeZone(TimeZone.getDefault());

        return retVal;
    }

    /**
     * Converts a UTC timestamp string to the same instant in local time, e.g. "… 12:00:00" becomes
     * "… 20:00:00" in a UTC+8 zone; returns null for null, empty or unparsable input.
     */
    public static String formatDateString(String date) {

        String str = null;
        if ( StringUtils.isNonEmpty(date) ) {
            Date dateObj = parseUtcDate(date);
            if ( dateObj != null ) {
                // Formats in the local zone, because parseUtcDate has already restored the default
                // zone.
                str = dateFormat.format(dateObj);
            }
        }
        return str;
    }

    /**
     * Parses in GMT; returns null and logs the exception when the text does not match the pattern.
     */
    public static Date parseUtcDate(String date) {
        Date dateObj = null;
        if ( StringUtils.isNonEmpty(date) ) {
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                dateObj = dateFormat.parse(date);
            } catch (ParseException e) {
                Logger.logError(e.toString());
            }
            // Restored outside the try, so a parse failure still leaves the formatter in the
            // default zone.
            dateFormat.setTimeZone(TimeZone.getDefault());
        }

        return dateObj;
    }

    public static String formatNow() {

        return dateFormat.format(clock.now());
    }

    public static String formatDate(Date date) {
        return date == null ? null : dateFormat.format(date);
    }

    /**
     * Does the same UTC-to-local conversion as formatDateString, but drops a parse failure
     * silently instead of logging it.
     */
    public static String normalizeDate(String date) {
        Date dateObj = null;
        String str = null;
        if ( StringUtils.isNonEmpty(date) ) {
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                dateObj = dateFormat.parse(date);
            } catch (ParseException e) {
            }
            dateFormat.setTimeZone(TimeZone.getDefault());
            str = dateObj == null ? null : dateFormat.format(dateObj);
        }
        return str;
    }

    /**
     * Parses in the formatter's resting default zone, so the string is read as local time, not
     * UTC.
     */
    public static Date parseDate(String date) {
        Date dateObj = null;

        if ( StringUtils.isNonEmpty(date) ) {
            try {
                dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
                dateObj = dateFormat.parse(date);
            } catch (ParseException e) {
                Logger.logError(e.toString());
            }
        }

        return dateObj;
    }

    public static String formatDateTime(Date date) {
        String dateStr;
        if (date == null)
            dateStr = null;
        else {

            dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
            dateStr = dateFormat.format(date);
            dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
        }

        return dateStr;

    }

    /**
     * Gives the date only, with slashes; the standard pattern is applied again afterwards so later
     * callers still get the full timestamp.
     */
    public static String formatDateSlash(Date date) {
        String dateStr;
        if (date == null)
            dateStr = null;
        else {

            dateFormat.applyPattern("yyyy/MM/dd");
            dateStr = dateFormat.format(date);
            dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
        }

        return dateStr;

    }

    public static String formatBirthday(Date date){
        String dateStr;
        if (date == null)
            dateStr = null;
        else {
            // The pattern comes from a localized string resource, so the output layout follows the
            // device language.
            dateFormat.applyPattern(MyApplication.getInstance().getResources().getString(R.string.birthday_format));
            dateStr = dateFormat.format(date);
            dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
        }

        return dateStr;
    }


    public static String getDefaultTimeZoneName() {
        // Gives the English display name of the device's default zone, whatever the device
        // language is.
        return TimeZone.getDefault().getDisplayName(Locale.ENGLISH);
    }

    /**
     * Returns null for null, "" or "None" and for any value formatDateString cannot parse;
     * otherwise returns the UTC string converted to local time.
     */
    public static String getDateOrNull(String last_biography_update_date) {
        String pDate = null;
        if (last_biography_update_date != null && last_biography_update_date != "" && !last_biography_update_date.equals("None")){
            String date = DateUtils.formatDateString(last_biography_update_date);
            if(!TextUtils.isEmpty(date)){
                pDate = date;
            }
        }
        return pDate;
    }

    public static boolean isGreaterThan(String new_biography_update_date, String last_biography_update_date) {
        // Compares both strings as whole numbers; null or non-numeric values count as 0 through
        // NumberUtils.toLong.
        return NumberUtils.toLong(new_biography_update_date) > NumberUtils.toLong(last_biography_update_date);
    }

    /**
     * Returns {years, months} of completed age. Example: born on month index 4, day 20, and now
     * month 2, day 10, five calendar years later. The current month is earlier, so age drops to 4
     * and m = 12 - 4 + 2 = 10; the day not yet reached removes one more month, giving {4, 9}.
     */
    public static int[] getAgeYearsMonths(Date birthDay, Date now) {
        Calendar cal = Calendar.getInstance();

        cal.setTime(now);

        // A birthday later than now is rejected; an equal instant gives {0, 0}.
        if (now.before(birthDay)) {
            throw new IllegalArgumentException("The birthDay is" +
                    " before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;
        //月份之差小于0，说明还没到下一个生日
        int m;
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                //如果月份相同，则判断日子
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                    // Same month but the day not yet reached: the age is one year short, and 11
                    // full months have passed since the last birthday.
                    m = 11;
                } else {
                    // age is not changed
                    m = 0;
                }
            } else {
                age--;
                m = 12 - monthBirth + monthNow;
                if (dayOfMonthNow < dayOfMonthBirth) {
                    m--;
                }
            }
        } else {
            m = monthNow - monthBirth;
            if (dayOfMonthNow < dayOfMonthBirth) {
                m--;
            } else {
                // the age is not changed
            }
        }

        return new int[]{age, m};
    }

    public static Date getNowAdjusted() {
        Calendar c = Calendar.getInstance();
        // Subtracts the zone and daylight-saving offsets, which shifts the instant so that,
        // formatted in local time, it shows the current UTC wall-clock time.
        c.add(Calendar.MILLISECOND, -(c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)));
        return new Date(c.getTimeInMillis());
    }

    /**
     * Minutes are not wrapped at 60: with "mm:ss", 125000 ms gives "02:05" and 3725000 ms gives
     * "62:05". Every "mm" and every "ss" in fmt is replaced.
     */
    public static String formatMinutesSeconds(String fmt, long millis) {
        int minutes = (int)(millis / (1000 * 60));
        int seconds = (int)((millis / 1000) % 60);

        String mm = String.format(Locale.getDefault(),"%02d",minutes);
        String ss = String.format(Locale.getDefault(),"%02d",seconds);

        return  fmt.replace("mm",mm).replace("ss",ss);
    }

    /**
     * True when date lies in the half-open range from fromDateStr (inclusive) to toDateStr
     * (exclusive). Both bounds are read as local time, and an unparsable bound makes the result
     * false.
     */
    public static boolean isBetween(String fromDateStr, String toDateStr, Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date fromDate = null;
        Date toDate = null;
        try {
             fromDate = format.parse(fromDateStr);
             toDate = format.parse(toDateStr);
        } catch (ParseException e){
            e.printStackTrace();
        }

        return fromDate != null && toDate != null
                && fromDate.getTime() <= date.getTime()
                && toDate.getTime() > date.getTime();
    }

}
