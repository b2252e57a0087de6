/*
 * Robolectric tests of where LaunchActivity routes the app. Each test first builds state through
 * the DataManager; launch() then starts LaunchActivity and returns the class of the first activity
 * it opens. A first run goes to join-us. Without a stored parent, or with a token the server
 * refuses, the app goes to login. A logged-in parent goes to create-child or main, depending on
 * the create-child flag. Two further tests check that backing out opens nothing, and that features
 * the server's health endpoint lists as off are switched off in AppConfig2.
 */
package com.solvetec.gululu.modules.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.database.Parent;
import com.solvetec.gululu.modules.child.CreateChildActivity;
import com.solvetec.gululu.modules.home.MainActivity;
import com.solvetec.gululu.modules.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.ServerStandIn;
import unnamed.AppConfig2;
import unnamed.DataManager;
import unnamed.DataManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private ServerStandIn server;
    private DataManager data;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // firstRunGoesToJoinUs stores nothing, so the first-run state of a fresh application alone
        // decides its route.
        data = DataManagerFactory.createDataManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
        // AppConfig2 flags are static and outlive a test, so the audio story flag that
        // featuresTheServerTurnsOffAreSwitchedOff clears is set back to true for the tests after
        // it.
        AppConfig2.audioStoryEnabled = true;
    }

    /** Launches the app and returns the screen it opens next. */
    private String launch() throws Exception {
        final LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Routing finishes asynchronously after setup, so the helper polls until a start is
        // queued, then takes it.
        AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** A parent who ran the app before and logged in with a token the server issued. */
    private void storeParent(String token) {
        data.setFirstRun(false);
        Parent parent = new Parent();
        parent.setUser_id("1");
        parent.setEmail("mum@example.com");
        data.saveObject(parent);
        // The user id matches the saved Parent's user_id, "1". The token is whatever the caller
        // passes: one the server issued through registerAndLogin, or "expired".
        data.setUserId("1");
        data.setToken(token);
    }

    @Test
    public void firstRunGoesToJoinUs() throws Exception {
        assertEquals(JoinUsActivity.class.getName(), launch());
    }

    @Test
    public void withoutStoredParentGoesToLogin() throws Exception {
        data.setFirstRun(false);
        assertEquals(LoginActivity.class.getName(), launch());
    }

    @Test
    public void parentWithChildSetUpGoesToMain() throws Exception {
        // registerAndLogin returns a token issued by the running server, unlike the "expired"
        // token in tokenTheServerRefusesGoesToLogin, which is otherwise set up the same way.
        storeParent(AppTestSupport.registerAndLogin(server, "mum@example.com", "secret"));
        data.setCreateChildCompleted(true);
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void parentWithoutChildGoesToCreateChild() throws Exception {
        storeParent(AppTestSupport.registerAndLogin(server, "mum@example.com", "secret"));
        // The only difference from parentWithChildSetUpGoesToMain is that
        // setCreateChildCompleted(true) is not called.
        assertEquals(CreateChildActivity.class.getName(), launch());
    }

    @Test
    public void tokenTheServerRefusesGoesToLogin() throws Exception {
        storeParent("expired");
        data.setCreateChildCompleted(true);
        assertEquals(LoginActivity.class.getName(), launch());
    }

    @Test
    public void backingOutOfTheSplashOpensNothing() throws Exception {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity activity = controller.get();
        activity.onBackPressed();
        // The activity is taken through pause, stop and destroy right after the back press, before
        // the main looper runs any queued work.
        controller.pause().stop().destroy();
        // Well past the 700 ms the splash waits before it moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void featuresTheServerTurnsOffAreSwitchedOff() throws Exception {
        // The health endpoint is told to list APP_AUDIO_STORY as off. launch() waits until the
        // next screen starts, so by the asserts that list has already been read.
        AppTestSupport.call(server, "POST", "/standin/health", null, "{\"features_off\":[\"APP_AUDIO_STORY\"]}");
        launch();
        assertFalse(AppConfig2.audioStoryEnabled);
        // addPetEnabled is not in the list and stays on, which shows that only the named features
        // are turned off.
        assertTrue(AppConfig2.addPetEnabled);
    }
}
