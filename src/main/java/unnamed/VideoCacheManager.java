/*
 * Lazily creates one caching HTTP proxy for streamed media, keeps it in a static field and points
 * its cache at the story cache directory.
 */
package unnamed;

import android.content.Context;

import com.solvetec.gululu.MyApplication;

public class VideoCacheManager {

    private static com.danikula.videocache.HttpProxyCacheServer proxy;

    public static com.danikula.videocache.HttpProxyCacheServer getProxy(Context context) {
        // The context's application must be a MyApplication, or the cast throws
        // ClassCastException.
        MyApplication application = (MyApplication) context.getApplicationContext();
        // The first call builds the proxy; later calls return the same instance, whatever context
        // they pass.
        return proxy == null ? (proxy = createProxy(application)) : proxy;
    }

    private static com.danikula.videocache.HttpProxyCacheServer createProxy(MyApplication application) {
        return new com.danikula.videocache.HttpProxyCacheServer.Builder(application)
                .cacheDirectory(StoryCache.getStoryCacheFile(application))
                .build();
    }
}
