package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Creates the Helper that watches objects for leaks.
 */
public class HelperFactory {

    /**
     * True in the separate process where the leak analysis runs; that process must not set up a
     * Helper. This stand-in has no such process.
     */
    public static boolean isReady(Context context) {
        return false;
    }

    public static Helper create(Application application) {
        return new Helper();
    }
}
