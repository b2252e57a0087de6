/*
 * Robolectric tests of push handling. The first test logs a parent in and makes JPushInterface
 * report code 6002 for the alias. It then launches LaunchActivity and checks that the alias, the
 * user's x_user_sn, is stored in DataManager only once a later attempt, about a minute on,
 * succeeds. The second test builds a notification-opened intent and finds the receiver the
 * manifest declares for it. It runs that receiver's onReceive and checks that LaunchActivity
 * starts with the push extra and the new-task and clear-top flags.
 */
package com.solvetec.gululu.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.modules.home.MainActivity;
import com.solvetec.gululu.modules.login.LoginHelper;
import com.solvetec.gululu.modules.splash.LaunchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import standin.ServerStandIn;
import unnamed.DataManager;
import unnamed.DataManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private ServerStandIn server;
    private DataManager dataManager;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        dataManager = DataManagerFactory.createDataManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // aliasResultCode is static and outlives the test, so it is set back to 0 (success) for
        // the tests after it.
        JPushInterface.aliasResultCode = 0;
        AppTestSupport.stop(server);
    }

    /** Logs in on the server and saves the session the way the login screen does; returns x_user_sn. */
    private String seedLoggedIn() throws Exception {
        String body = "{\"email\":\"mom@example.com\",\"password\":\"secret1\"}";
        AppTestSupport.call(server, "POST", "/user", null, body);
        JsonObject login = AppTestSupport.call(server, "POST", "/user/login", null, body);
        String userSn = login.get("x_user_sn").getAsString();
        LoginHelper.getInstance(dataManager).saveAccountInfo(login.get("user_id").getAsString(),
                login.get("token").getAsString(), "mom@example.com", "secret1", userSn);
        dataManager.setFirstRun(false);
        dataManager.setCreateChildCompleted(true);
        // Clearing the stored alias makes the empty string the before-state that the asserts below
        // compare against.
        dataManager.setJpushAlias("");
        return userSn;
    }

    @Test
    public void launchSetsPushAliasAndRetriesAfterTimeout() throws Exception {
        final String userSn = seedLoggedIn();
        // The code is read when setAlias is called, so the first attempt made during launch gets
        // 6002.
        JPushInterface.aliasResultCode = 6002;
        final LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The alias result is posted to the main looper, so idle() runs the callback for the first
        // attempt before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The push service timed out: nothing is saved until the retry a minute later.
        assertEquals("", dataManager.getJpushAlias());
        // From here on setAlias reports success, so the later attempt gets code 0.
        JPushInterface.aliasResultCode = 0;
        // 59 seconds after the failure the alias is still empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("", dataManager.getJpushAlias());
        // Two more seconds, 61 in total, pass the one-minute mark; the successful callback then
        // stores userSn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(userSn, dataManager.getJpushAlias());
    }

    @Test
    public void tappedNotificationOpensLaunchWithExtras() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the manifest lookup below to this app's receivers.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName());
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"child\":\"C1\"}");
        push.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        // The push service delivers to the receiver the manifest declares for this action.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(push, 0);
        // This confirms the manifest routes the action to GululuJpushReceiver. The next line then
        // creates the found class by name and calls onReceive, as the push service would.
        assertEquals(GululuJpushReceiver.class.getName(), receivers.get(0).activityInfo.name);
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, push);

        // onReceive was given the application as its context, so the start is recorded on the
        // application's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("{\"child\":\"C1\"}", started.getStringExtra(JPushInterface.EXTRA_EXTRA));
        // The whole flag word is compared, so no flag besides new-task and clear-top may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
    }
}
