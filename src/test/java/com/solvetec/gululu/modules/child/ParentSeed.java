package com.solvetec.gululu.modules.child;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvetec.gululu.data.model.G_Child;
import com.solvetec.gululu.modules.login.LoginHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import standin.ServerStandIn;
import unnamed.DataManager;
import unnamed.DataManagerFactory;

/**
 * Seeds a signed-in parent (and a child) through the server stand-in, stored as LoginHelper stores a
 * login; and taps views.
 */
final class ParentSeed {

    private ParentSeed() {
    }

    /** Taps like a user; ButterKnife re-enables its clicks on the main looper. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DataManager dm() {
        return DataManagerFactory.createDataManager(RuntimeEnvironment.getApplication());
    }

    /** Registers a parent on the server and stores the login; returns the token. */
    static String signIn(ServerStandIn server) throws Exception {
        String email = "p" + System.nanoTime() + "@mail.example";
        JsonObject reply = call(server, "POST", "/user", null, "{\"email\":\"" + email + "\",\"password\":\"secret1\"}");
        String token = reply.get("x_user_token").getAsString();
        dm().setFlagB(false);
        LoginHelper helper = LoginHelper.getInstance(dm());
        helper.saveAccountInfo(reply.get("user_id").getAsString(), token, email, "secret1", reply.get("x_user_sn").getAsString());
        helper.saveChildren(null);
        return token;
    }

    /** Creates a child on the server and saves it locally as the selected child, as after a login. */
    static String seedChild(ServerStandIn server, String token, String childJson) throws Exception {
        JsonObject reply = call(server, "POST", "/child", token, childJson);
        G_Child child = new Gson().fromJson(reply.get("child"), G_Child.class);
        LoginHelper.getInstance(dm()).saveChildren(Collections.singletonList(child));
        return child.getX_child_sn();
    }

    /** One request to the stand-in; headers come as name, value pairs. */
    static JsonObject call(ServerStandIn server, String method, String path, String token, String json,
            String... headers) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        for (int i = 0; i < headers.length; i += 2) {
            c.setRequestProperty(headers[i], headers[i + 1]);
        }
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            OutputStream out = c.getOutputStream();
            out.write(json.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return new JsonParser().parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
