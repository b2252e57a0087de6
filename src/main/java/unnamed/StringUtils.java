/*
 * Provides string helpers: labels looked up from string resources, emptiness and membership
 * checks, numeric filtering and index lookups over string arrays, quote stripping, and a check for
 * "U"-plus-hex code strings. Upgrade and character labels come through the application singleton,
 * while getMonthName uses the Context it is given.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.solvetec.gululu.MyApplication;
import com.solvetec.gululu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * month is 0-based as in Calendar.MONTH, so 0 gives January; any value outside 0–11 gives "".
     */
    public static String getMonthName(int month, Context context){

        String monthName = "";

        switch(month){

            case 0:
                monthName = context.getResources().getString(R.string.january);
                break;
            case 1:
                monthName = context.getResources().getString(R.string.february);
                break;
            case 2:
                monthName = context.getResources().getString(R.string.march);
                break;
            case 3:
                monthName = context.getResources().getString(R.string.april);
                break;
            case 4:
                monthName = context.getResources().getString(R.string.may);
                break;
            case 5:
                monthName = context.getResources().getString(R.string.june);
                break;
            case 6:
                monthName = context.getResources().getString(R.string.july);
                break;
            case 7:
                monthName = context.getResources().getString(R.string.august);
                break;
            case 8:
                monthName = context.getResources().getString(R.string.september);
                break;
            case 9:
                monthName = context.getResources().getString(R.string.october);
                break;
            case 10:
                monthName = context.getResources().getString(R.string.november);
                break;
            case 11:
                monthName = context.getResources().getString(R.string.december);
                break;
            default:
                break;
        }
        return monthName;
    }

    /**
     * Only null and "" count as empty; a whitespace-only string is non-empty.
     */
    public static boolean isNonEmpty(String str) {
		return !(( str == null ) || (str.isEmpty()));
	}

    /**
     * Uses exact, case-sensitive matching. The result is false for an empty str or a null or empty
     * array, so "" is never found even when it is listed.
     */
    public static boolean containsString(String str, String[] strs) {
        if ((!isNonEmpty(str)) || (strs == null) || (strs.length == 0)) {
            return false;
        }

        for (String string : strs) {
            if (TextUtils.equals(string, str)) {
                return true;
            }
        }
        return false;
    }

    public static String capitalize(String str) {

        if (str == null || str.equals("")) {
            return str;
        }

        // Lowercases everything first, then subtracts the 'a'-to-'A' distance from the first char:
        // "hELLO" becomes "Hello".
        char[] arr = str.toLowerCase().toCharArray();
        arr[0] -= 32;    //'a' - 'A';
        return String.valueOf(arr);
    }

    public static String[] toStringArray(List<String> iList) {
        return iList.toArray(new String[iList.size()]);
    }

    /**
     * Keeps entries whose numeric value lies within the bounds, in their original order;
     * non-numeric entries count as 0. When upperBound < lowerBound the range wraps around: all
     * entries ≥ lower come first, then all ≤ upper. E.g. bounds 350 and 10 over
     * {"0","5","355","20"} give {"355","0","5"}.
     */
    public static String[] filterByRange(String[] aList, Integer iLowerBound, Integer iUpperBound) {
        List<String> tmp = new ArrayList<String>();
        Integer lowerBound = iLowerBound;
        Integer upperBound = iUpperBound;

        if (upperBound >= lowerBound) {
            for (String i: aList) {
                if (NumberUtils.toInt(i) >= lowerBound && NumberUtils.toInt(i) <= upperBound) {
                    tmp.add(i);
                }
            }
        } else {
            for (String i: aList) {
                if (NumberUtils.toInt(i) >= lowerBound) {
                    tmp.add(i);
                }
            }
            for (String i: aList) {
                if (NumberUtils.toInt(i) <= upperBound) {
                    tmp.add(i);
                }
            }
        }

        return toStringArray(tmp);
    }

    /**
     * Returns the index of the first entry whose numeric value equals defaultDegree, or 0 when
     * none does, which looks the same as a match at index 0.
     */
    public static Integer indexOfNumber(String[] horizontal_degrees, Integer defaultDegree) {
        int defaultIndex;
        defaultIndex=0;
        for (int i = 0; i < horizontal_degrees.length; i++) {
            if (NumberUtils.toInt(horizontal_degrees[i]) == defaultDegree) {
                defaultIndex = i;
                break;
            }
        }
        return defaultIndex;
    }

    /**
     * Same index rule using exact string equality, with 0 when nothing matches.
     */
    public static Integer indexOfString(String[] list, String defaultString) {
        int defaultIndex;
        defaultIndex=0;
        for (int i = 0; i < list.length; i++) {
            if (TextUtils.equals(list[i], defaultString)) {
                defaultIndex = i;
                break;
            }
        }
        return defaultIndex;
    }

    /**
     * Drops the first and last characters whatever they are, e.g. "\"abc\"" gives "abc". Null,
     * empty or one-character input gives null, and two characters give "".
     */
    public static String stripQuotes(String string) {
        if(string == null || string.equals("") || string.length() <=1)
            return null;
        return string.substring(1,string.length()-1);
    }

    public static Boolean isUnicodeEscape(String string) {
        if(string == null)
            return false;
        // True for "U" followed by exactly four uppercase hex digits, bare or wrapped in double
        // quotes. "U00E9" and "\"U00E9\"" match; "u00e9" and "U00E9A" do not.
        if (Pattern.compile("^U[0-9A-F]{4}$").matcher(string).find()
            || Pattern.compile("^\"U[0-9A-F]{4}\"$").matcher(string).find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * An unrecognized dialog_id keeps the default title, the same one "upgrade_require" maps to.
     */
    public static String getUpgradeTitle(String dialog_id) {
        String title = MyApplication.getInstance().getResources().getString(R.string.new_game_is_coming);

        switch (dialog_id) {
            case "upgrade_require":
                title = MyApplication.getInstance().getResources().getString(R.string.new_game_is_coming);
                break;
            case "ready_to_upgrade_pet2":
                title = MyApplication.getInstance().getResources().getString(R.string.ready_to_upgrade);
                break;
            case "upgrading":
                title = MyApplication.getInstance().getResources().getString(R.string.one_one_step);
                break;
            case "downloading":
                title = MyApplication.getInstance().getResources().getString(R.string.downloading);
                break;
            case "done":
                title = MyApplication.getInstance().getResources().getString(R.string.upgrade_done_title);
                break;
        }

        return title;
    }

    /**
     * Unknown ids fall back to the "upgrade" text; "upgrading" and "downloading" share one button
     * text.
     */
    public static String getUpgradeButtonText(String dialog_id) {
        String text = MyApplication.getInstance().getResources().getString(R.string.upgrade);

        switch (dialog_id) {
            case "upgrade_require":
                text = MyApplication.getInstance().getResources().getString(R.string.upgrade);
                break;
            case "ready_to_upgrade_pet2":
                text = MyApplication.getInstance().getResources().getString(R.string.start_new_game);
                break;
            case "upgrading":
                text = MyApplication.getInstance().getResources().getString(R.string.got_it);
                break;
            case "downloading":
                text = MyApplication.getInstance().getResources().getString(R.string.got_it);
                break;
            case "done":
                text = MyApplication.getInstance().getResources().getString(R.string.upgrade_done);
                break;
        }

        return text;
    }

    /**
     * Each id and its "2"-suffixed form map to the same name, except DONNY, which matches only as
     * "DONNY2"; unknown ids give "".
     */
    public static String getCharacterName(String server_id) {
        String name = "";

        switch (server_id) {
            case "NINJI":
            case "NINJI2":
                name = MyApplication.getInstance().getResources().getString(R.string.xiaoren_name);
                break;
            case "SANSA":
            case "SANSA2":
                name = MyApplication.getInstance().getResources().getString(R.string.shanshan_name);
                break;
            case "PURPIE":
            case "PURPIE2":
                name = MyApplication.getInstance().getResources().getString(R.string.panzi_name);
                break;
            case "DONNY2":
                name = MyApplication.getInstance().getResources().getString(R.string.donny_name);
                break;
        }
        return name;
    }
}
