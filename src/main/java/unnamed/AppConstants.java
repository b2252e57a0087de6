/*
 * Shared constants. ONE_DAY_MILLIS is 24×60×60×1000 = 86,400,000, which fits in an int before
 * widening to long; the non-final String fields can be reassigned at run time.
 */
package unnamed;

public class AppConstants {

    public static long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    public static String OK_STATUS = "OK";

    public static final String[] VOLUME_UNITS = {"ml", "oz"};
    public static final String[] WEIGHT_UNITS = {"kg", "lbs"};
    public static final String[] GENDER_OPTIONS = {"boy", "girl"};

    public static String LOGIN_ACTION = "login";
    public static String LOGOUT_ACTION = "logout";
    public static String SLEEP_ACTION = "sleep";
    public static String SCHOOL_ACTION = "school";
}
