package com.solvetec.gululu.modules.child;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.data.model.G_Child;
import com.solvetec.gululu.modules.login.LoginHelper;

import org.robolectric.RuntimeEnvironment;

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
        JsonObject reply = AppTestSupport.call(server, "POST", "/user", null, "{\"email\":\"" + email + "\",\"password\":\"secret1\"}");
        String token = reply.get("x_user_token").getAsString();
        dm().setFirstRun(false);
        LoginHelper helper = LoginHelper.getInstance(dm());
        helper.saveAccountInfo(reply.get("user_id").getAsString(), token, email, "secret1", reply.get("x_user_sn").getAsString());
        helper.saveChildren(null);
        return token;
    }

    /** Creates a child on the server and saves it locally as the selected child, as after a login. */
    static String seedChild(ServerStandIn server, String token, String childJson) throws Exception {
        JsonObject reply = AppTestSupport.call(server, "POST", "/child", token, childJson);
        G_Child child = new Gson().fromJson(reply.get("child"), G_Child.class);
        LoginHelper.getInstance(dm()).saveChildren(Collections.singletonList(child));
        return child.getX_child_sn();
    }
}
