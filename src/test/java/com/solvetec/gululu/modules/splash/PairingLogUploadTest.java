/*
 * Robolectric tests that a pairing log written by PairPresenter is uploaded to the server as a
 * diagnostic when LaunchActivity starts, and that FileUtils.readCupMatch finds nothing afterwards.
 * signIn registers and logs in a parent on the running server, then stores the returned user id,
 * token and serial through LoginHelper, so the upload runs for a signed-in account. The second
 * test checks that a Chinese Wi-Fi name set through WifiConfigPresenter reaches the server
 * unchanged.
 */
package com.solvetec.gululu.modules.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.modules.cup.PairPresenter;
import com.solvetec.gululu.modules.cup.WifiConfigPresenter;
import com.solvetec.gululu.modules.login.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ServerStandIn;
import unnamed.DataManager;
import unnamed.DataManagerFactory;
import unnamed.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class PairingLogUploadTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    /** A registered parent, stored as LoginHelper stores a login. */
    private DataManager signIn() throws Exception {
        DataManager dataManager = DataManagerFactory.createDataManager(RuntimeEnvironment.getApplication());
        String body = "{\"email\":\"dad@example.com\",\"password\":\"secret1\"}";
        // The first POST registers the account. The second logs in with the same body and returns
        // user_id, token and x_user_sn, which are read below.
        AppTestSupport.call(server, "POST", "/user", null, body);
        JsonObject login = AppTestSupport.call(server, "POST", "/user/login", null, body);
        LoginHelper.getInstance(dataManager).saveAccountInfo(login.get("user_id").getAsString(),
                login.get("token").getAsString(), "dad@example.com", "secret1", login.get("x_user_sn").getAsString());
        return dataManager;
    }

    @Test
    public void launchUploadsPairingLogAndDeletesIt() throws Exception {
        DataManager dataManager = signIn();
        new PairPresenter(dataManager).logConnectInfo("GULULU_AB12", "C-1", "ap", "connected");

        Robolectric.buildActivity(LaunchActivity.class).setup();
        // Upload and deletion finish off the test thread, so the wait needs both: a diagnostic on
        // the server and no pairing log left on the device.
        AppTestSupport.waitFor(() -> !server.diagnostics().isEmpty() && FileUtils.readCupMatch() == null);
        // Exactly one diagnostic shows that the launch sent the log once.
        assertEquals(1, server.diagnostics().size());
        // The failure message is the uploaded text itself, so a mismatch shows what was actually
        // sent.
        assertTrue(server.diagnostics().get(0), server.diagnostics().get(0).contains("cup_ssid:GULULU_AB12"));
        assertNull(FileUtils.readCupMatch());
    }

    @Test
    public void chineseWifiNameReachesTheServerUnchanged() throws Exception {
        DataManager dataManager = signIn();
        new WifiConfigPresenter(dataManager).setWifiSsid("我家的无线网");
        new PairPresenter(dataManager).logConnectInfo("GULULU_AB12", "C-1", "ap", "connected");

        Robolectric.buildActivity(LaunchActivity.class).setup();
        AppTestSupport.waitFor(() -> !server.diagnostics().isEmpty() && FileUtils.readCupMatch() == null);
        // Matching through the trailing newline shows that the whole name arrived and ends the
        // field, not just a prefix of it.
        assertTrue(server.diagnostics().get(0), server.diagnostics().get(0).contains("wifi_ssid:我家的无线网\n"));
    }
}
