/*
 * Keeps one token string under "fcm_token" in the default shared preferences; apply() writes in
 * the background, and loading before any save returns null.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

public class FcmTokenStore {

    public static void saveFcmToken(Context context, String fcmToken) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("fcm_token", fcmToken)
                .apply();
    }

    public static String loadFcmToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("fcm_token", null);
    }
}
