package com.solvetec.gululu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvetec.gululu.communicate.GululuCommMgr;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import standin.ServerStandIn;
import unnamed.AppPreferences;
import unnamed.DataManagerFactory;
import unnamed.ToastHelper;

/** Starts the server stand-in for a test and waits for the app's network replies. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts a fresh server stand-in and points the app at it, as the start does. The app's stored
     * session (preferences and database, which its singletons keep between tests) is cleared first.
     */
    public static ServerStandIn startServer() throws Exception {
        DataManagerFactory.createDataManager(RuntimeEnvironment.getApplication()).clearSession();
        forgetRequestsAndToast();
        // ButterKnife turns clicks back on with a main-thread task that a finished test may drop
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        ServerStandIn server = new ServerStandIn();
        String url = server.start(0);
        AppPreferences.getInstance(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))
                .setServerBaseUrl(url);
        return server;
    }

    /**
     * Stops the test's server stand-in. The app's request queue and its one Toast outlive the test
     * (static), so its unanswered requests are dropped and the Toast forgotten, lest they reach the
     * next test.
     */
    public static void stop(ServerStandIn server) throws Exception {
        forgetRequestsAndToast();
        server.stop();
    }

    private static void forgetRequestsAndToast() throws Exception {
        Field queue = GululuCommMgr.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        ((RequestQueue) queue.get(GululuCommMgr.Instance())).cancelAll(request -> true);
        Field toast = ToastHelper.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, or fails after 30 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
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

    /**
     * Calls the server stand-in directly (as another phone or the cup would) and returns its JSON
     * reply, error replies included. token may be null; json may be null for no body; headers are
     * extra request headers as name, value pairs.
     */
    public static JsonObject call(ServerStandIn server, String method, String path, String token, String json,
            String... headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        for (int i = 0; i < headers.length; i += 2) {
            connection.setRequestProperty(headers[i], headers[i + 1]);
        }
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        if (json != null) {
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /** Registers an email account on the server stand-in and returns a fresh login token. */
    public static String registerAndLogin(ServerStandIn server, String email, String password) throws Exception {
        String body = "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}";
        call(server, "POST", "/user", null, body);
        return call(server, "POST", "/user/login", null, body).get("token").getAsString();
    }
}
