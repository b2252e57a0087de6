package unnamed;

import android.content.Context;

import java.io.File;

public class StoryCache {

    /** The folder where story audio is cached. */
    public static File getStoryCacheFile(Context context) {
        return new File(FileUtils.getAudioCacheDir());
    }
}
