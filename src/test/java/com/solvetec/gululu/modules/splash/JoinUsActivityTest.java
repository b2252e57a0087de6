/*
 * Robolectric test that clicks the join button on the join-us screen, checks that the login screen
 * opens next, and checks that the app no longer counts as being on its first run. A server from
 * AppTestSupport is started in setUp and stopped in tearDown around the test.
 */
package com.solvetec.gululu.modules.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ServerStandIn;
import unnamed.DataManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class JoinUsActivityTest {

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
    public void joinButtonChecksServerThenOpensLogin() throws Exception {
        final JoinUsActivity activity = Robolectric.buildActivity(JoinUsActivity.class).setup().get();
        activity.findViewById(R.id.btn_joinus).performClick();
        // The next screen is started asynchronously after the click, so the test polls until one
        // is queued; peek leaves it queued for the get on the next line.
        AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Only the component class name is compared, so extras or flags on the intent do not
        // affect the result.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // first run is over: the next start no longer shows this screen
        assertFalse(DataManagerFactory.createDataManager(RuntimeEnvironment.getApplication()).isFirstRun());
    }
}
