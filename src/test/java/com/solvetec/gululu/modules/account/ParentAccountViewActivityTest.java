/*
 * Walks the email change in ParentAccountViewActivity against a running server. The account is
 * created directly on the server, the session is stored the way the login screen stores it, and
 * then the activity is driven through its fields and buttons. A wrong password must leave the
 * activity open and the server email unchanged. The right password must finish the activity and
 * update the email both on the server and in local storage.
 */
package com.solvetec.gululu.modules.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.login.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    @Test
    public void changesTheAccountEmail() throws Exception {
        // The reply from POST /user supplies the id, token and serial that saveAccountInfo needs.
        JsonObject user = AppTestSupport.call(server, "POST", "/user", null, "{\"email\":\"old@mail.test\",\"password\":\"pw\"}");
        String token = user.get("x_user_token").getAsString();
        // signed in as the login screen leaves it
        LoginHelper.getInstance(DataManagerFactory.createDataManager(RuntimeEnvironment.getApplication()))
                .saveAccountInfo(user.get("user_id").getAsString(), token, "old@mail.test", "pw", user.get("x_user_sn").getAsString());

        final ParentAccountViewActivity activity = Robolectric.buildActivity(ParentAccountViewActivity.class).setup().get();
        // The field may be filled after setup, so the wait checks both that the view exists and
        // that it holds the stored email.
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.account) != null
                && "old@mail.test".equals(((EditText) activity.findViewById(R.id.account)).getText().toString()));
        ((EditText) activity.findViewById(R.id.account)).setText("same");
        // No looper pump comes before this check, so the button's state follows the text as soon
        // as it is set.
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled()); // no '@'
        ((EditText) activity.findViewById(R.id.account)).setText("new@mail.test");
        activity.findViewById(R.id.btn_next).performClick();
        // Runs the tasks the click posted before the password step.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.parent_password)).setText("bad");
        activity.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // startServer cleared ToastHelper's cached Toast, so the Toast read here was made in this
        // test.
        assertEquals(activity.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Read from the server with the original token: the rejected attempt changed nothing
        // there.
        assertEquals("old@mail.test", AppTestSupport.call(server, "GET", "/user", token, null).get("email").getAsString());

        ((EditText) activity.findViewById(R.id.parent_password)).setText("pw");
        activity.findViewById(R.id.btn_confirm).performClick();

        // Success shows as the activity finishing; waitFor keeps pumping until the server reply
        // has been handled.
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals("new@mail.test", AppTestSupport.call(server, "GET", "/user", token, null).get("email").getAsString());
        // The new email is also kept locally, read back through DataManagerFactory.
        assertEquals("new@mail.test", DataManagerFactory.createDataManager(activity).getEmail());
    }
}
