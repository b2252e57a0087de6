package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Gives this installation a stable id. It is made once, from the device's ANDROID_ID when there is
 * one and at random otherwise, and kept in preferences.
 */
public class DeviceIdGenerator {

    private static final String PREFS_NAME = "device_id.xml";
    private static final String KEY_DEVICE_ID = "device_id";

    private final Context context;

    public DeviceIdGenerator(Context context) {
        this.context = context;
    }

    public UUID generate() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_DEVICE_ID, null);
        if (stored != null) {
            return UUID.fromString(stored);
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID uuid = androidId != null
                ? UUID.nameUUIDFromBytes(androidId.getBytes())
                : UUID.randomUUID();
        prefs.edit().putString(KEY_DEVICE_ID, uuid.toString()).commit();
        return uuid;
    }
}
