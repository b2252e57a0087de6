package com.solvetec.gululu.modules.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.login.LoginHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import standin.ServerStandIn;
import unnamed.DataManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class ParentAccountViewActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void changesTheAccountEmail() throws Exception {
        JSONObject user = call("POST", "/user", null, "{\"email\":\"old@mail.test\",\"password\":\"pw\"}");
        String token = user.getString("x_user_token");
        // signed in as the login screen leaves it
        LoginHelper.getInstance(DataManagerFactory.createDataManager(RuntimeEnvironment.getApplication()))
                .saveAccountInfo(user.getString("user_id"), token, "old@mail.test", "pw", user.getString("x_user_sn"));

        final ParentAccountViewActivity activity = Robolectric.buildActivity(ParentAccountViewActivity.class).setup().get();
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.account) != null
                && "old@mail.test".equals(((EditText) activity.findViewById(R.id.account)).getText().toString()));
        ((EditText) activity.findViewById(R.id.account)).setText("same");
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled()); // no '@'
        ((EditText) activity.findViewById(R.id.account)).setText("new@mail.test");
        activity.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.parent_password)).setText("pw");
        activity.findViewById(R.id.btn_confirm).performClick();

        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals("new@mail.test", call("GET", "/user", token, null).getString("email"));
        assertEquals("new@mail.test", DataManagerFactory.createDataManager(activity).getUserName());
    }

    private JSONObject call(String method, String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
    }
}
