// Stand-in for the push SDK's entry point (the SDK is not served). There is no push server here:
// the device never gets a registration id, and an alias is only remembered locally.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "PushStandIn";

    private static boolean initialized;
    private static String alias;

    /** The code setAlias reports (0 = success). Only tests set another, e.g. 6002 for a timeout. */
    public static int aliasResultCode = 0;

    public static void init(Context context) {
        initialized = true;
        Log.d(TAG, "init");
    }

    /** Empty until the device has registered with the push server, which never happens here. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** Remembers the alias and reports the result on the main thread, as the SDK does later. */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        Log.d(TAG, "setAlias " + newAlias + (initialized ? "" : " before init"));
        alias = newAlias;
        final int code = aliasResultCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, newAlias, null);
            }
        });
    }
}
