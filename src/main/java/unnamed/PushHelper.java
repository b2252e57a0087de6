package unnamed;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * Push service wrapper.
 */
public class PushHelper {

    public static void initPush(Context context) {
        JPushInterface.init(context);
    }

    /** The id the push service gave this device; empty until registration has finished. */
    public static String getRegistrationId(Context context) {
        return JPushInterface.getRegistrationID(context);
    }

    /** Binds the alias to this device; the result arrives at the callback. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.setAlias(context, alias, callback);
    }
}
