// Stand-in for the video cache library's local caching proxy (the library is not served). It runs
// no local proxy and caches nothing: the player is handed the original address and streams it.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class HttpProxyCacheServer {

    private final File cacheRoot;

    private HttpProxyCacheServer(File cacheRoot) {
        this.cacheRoot = cacheRoot;
    }

    /** The address the player should open for url; here always url itself. */
    public String getProxyUrl(String url) {
        return url;
    }

    public static class Builder {

        private File cacheRoot;

        public Builder(Context context) {
            this.cacheRoot = context.getCacheDir();
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot);
        }
    }
}
