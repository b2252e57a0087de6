package unnamed;

import android.content.Context;

import com.solvetec.gululu.AppConfig;

/**
 * Analytics wrapper. The analytics SDK is not part of this build, so events are only logged.
 */
public class FlurryHelper {

    private static boolean started = false;

    public static void initFlurry(Context context) {
        started = AppConfig.self.getFlurryEnable();
        Logger.logDebug("analytics started: " + started);
    }

    public static void logEvent(String event) {
        if (started) {
            Logger.logDebug("analytics event: " + event);
        }
    }

    public static void setUserId(String userId) {
        if (started) {
            Logger.logDebug("analytics user: " + userId);
        }
    }
}
