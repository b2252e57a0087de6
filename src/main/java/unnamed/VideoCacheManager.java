package unnamed;

import android.content.Context;

import com.solvetec.gululu.MyApplication;

public class VideoCacheManager {

    private static com.danikula.videocache.f proxy;

    public static com.danikula.videocache.f getProxy(Context context) {
        // The cast assumes the application context is a MyApplication; any other application class
        // throws ClassCastException.
        MyApplication application = (MyApplication) context.getApplicationContext();
        // Built on the first call and reused after that.
        return proxy == null ? (proxy = createProxy(application)) : proxy;
    }

    private static com.danikula.videocache.f createProxy(MyApplication application) {
        return new com.danikula.videocache.f.a(application)
                .a(StoryCache.getStoryCacheFile(application))
                .a();
    }
}
