package unnamed;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceTypeUtil {

    /** True on large and extra-large screens. */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** True when the device's region is mainland China. */
    public static boolean isChinaRegion(Context context) {
        return "CN".equals(context.getResources().getConfiguration().locale.getCountry());
    }
}
