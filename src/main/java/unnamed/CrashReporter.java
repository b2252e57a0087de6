package unnamed;

import android.content.Context;

/**
 * Crash reporting wrapper. The crash reporting SDK is not part of this build, so messages are only
 * logged.
 */
public class CrashReporter {

    public static void initCrashlytics(Context context) {
        Logger.logDebug("crash reporting started");
    }

    public static void logMessage(String message) {
        Logger.logDebug("crash log: " + message);
    }
}
