package com.solvetec.gululu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.ServerStandIn;
import unnamed.AppPreferences;

/** Starts the server stand-in for a test and waits for the app's network replies. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts a fresh server stand-in and points the app at it, as the start does. */
    public static ServerStandIn startServer() throws Exception {
        ServerStandIn server = new ServerStandIn();
        String url = server.start(0);
        AppPreferences.getInstance(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))
                .setServerBaseUrl(url);
        return server;
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, or fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
