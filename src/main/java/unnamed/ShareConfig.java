package unnamed;

import android.content.Context;

import com.umeng.socialize.UMShareAPI;

public class ShareConfig {

    /** Sets up the social share service used by ShareHelper. */
    public static void initShare(Context context) {
        UMShareAPI.get(context);
    }
}
