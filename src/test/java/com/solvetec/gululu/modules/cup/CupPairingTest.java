/*
 * End-to-end tests of setting up a cup over Wi-Fi. Each test drives SetUpGululuActivity,
 * PowerOnGululuActivity and ConnectingGululuActivity in turn while Robolectric simulates the
 * phone's Wi-Fi. joinWifi changes the connection and broadcasts the change, and lastEnabledSsid
 * reads which network the app asked to join. A CupStandIn on a local port receives the settings
 * the app sends, and the server started in setUp records what the app and the cup report.
 */
package com.solvetec.gululu.modules.cup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.R;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.splash.WelcomeGululuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Arrays;

import standin.CupStandIn;
import standin.ServerStandIn;
import unnamed.DataManager;
import unnamed.DataManagerFactory;
import unnamed.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class CupPairingTest {

    private ServerStandIn server;
    private CupStandIn cup;
    private Application app;
    /**
     * Serial number of the child created on the server in setUp; the pairing tests expect the cup
     * to report it.
     */
    private String childSn;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // A parent and a child named Mia are created directly through the server's API, then the
        // token and selected child are stored as a login would leave them.
        String token = AppTestSupport.call(server, "POST", "/user", null, "{\"email\":\"p@example.com\",\"password\":\"secret1\"}").get("x_user_token").getAsString();
        childSn = AppTestSupport.call(server, "POST", "/child", token, "{\"nickname\":\"Mia\"}").get("x_child_sn").getAsString();
        DataManager dm = DataManagerFactory.createDataManager(app);
        dm.setToken(token);
        dm.setSelectedChild(childSn);
        Child child = new Child();
        child.setX_child_sn(childSn);
        child.setNickname("Mia");
        dm.saveObject(child);
        // The ssid U1A2B and cup_hw_sn HW1 recur in the scan result and the occupied test; the
        // base URL lets this cup report to the server.
        cup = new CupStandIn("U1A2B", "HW1", server.baseUrl());
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("cup_host", "127.0.0.1").putInt("cup_port", cup.start(0)).commit();
        // Location permissions and the GPS provider are set up front for the Wi-Fi search.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        joinWifi("Home");
        // The only scan result is the cup's own network, so the search finds exactly one cup.
        shadowOf(wifi()).setScanResults(Arrays.asList(ShadowScanResult.newInstance("U1A2B", "00:11:22:33:44:55", "", -40, 2412)));
    }

    @After
    public void tearDown() throws Exception {
        // The cup is stopped before the server it may be reporting to.
        cup.stop();
        AppTestSupport.stop(server);
    }

    @Test
    public void pairsCupOverItsWifi() throws Exception {
        Activity connecting = throughSetUp(CupActionType.PAIR);
        // the home Wi-Fi form sent the phone's time zone while the child had no cup yet
        AppTestSupport.waitFor(() -> server.timeZone(childSn) != null);
        assertEquals(DateUtils.getDefaultTimeZoneName(), server.timeZone(childSn));
        backHomeThroughCupWifi();
        // The start of WelcomeGululuActivity marks the end of a successful pairing.
        AppTestSupport.waitFor(() -> shadowOf(connecting).peekNextStartedActivity() != null);
        assertEquals(WelcomeGululuActivity.class.getName(), shadowOf(connecting).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Home", cup.received().get("ssid"));
        assertEquals(childSn, cup.received().get("child_sn"));
        // Pairing also marks the locally stored child as having a cup.
        assertTrue(DataManagerFactory.createDataManager(app).getCurrentChild().isHas_cup());
    }

    @Test
    public void cupThatNeverReachesServerLeadsToDiagnosisAndSetUpAgain() throws Exception {
        // Created before the set-up, so the app already uses this cup's port.
        CupStandIn offline = offlineCup();
        Activity connecting = throughSetUp(CupActionType.PAIR);
        backHomeThroughCupWifi();
        // 91 s of main-looper time pass with no report from the cup, long enough for the
        // connecting screen to give up and show its warning icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        AppTestSupport.waitFor(() -> connecting.findViewById(R.id.img_exclamatorymark) != null);
        connecting.findViewById(R.id.img_exclamatorymark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wifi_pwd_error_tips), ((TextView) connecting.findViewById(R.id.description)).getText().toString());
        // The warning's button starts the set-up again from the home Wi-Fi form.
        connecting.findViewById(R.id.button).performClick();
        assertEquals(SetUpGululuActivity.class.getName(), shadowOf(connecting).getNextStartedActivity().getComponent().getClassName());
        // Stopped here because tearDown stops only the cup from setUp.
        offline.stop();
    }

    @Test
    public void cupSetUpForAnotherChildStaysOccupiedPastThePoll() throws Exception {
        CupStandIn offline = offlineCup();
        // The server is told that cup HW1 has already joined for child other before the app starts
        // pairing.
        AppTestSupport.call(server, "POST", "/standin/cup/joined", null, "{\"ssid\":\"U1A2B\",\"x_child_sn\":\"other\",\"cup_hw_sn\":\"HW1\"}");
        Activity connecting = throughSetUp(CupActionType.PAIR);
        backHomeThroughCupWifi();
        String occupied = app.getString(R.string.pair_occupied_title);
        // After 6 s of polling the screen shows the occupied title.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AppTestSupport.waitFor(() -> connecting.findViewById(R.id.title) != null
                && occupied.equals(((TextView) connecting.findViewById(R.id.title)).getText().toString()));
        // 91 s more, past the point where an unreported cup shows its warning, must leave the
        // title unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals(occupied, ((TextView) connecting.findViewById(R.id.title)).getText().toString());
        connecting.findViewById(R.id.button).performClick();
        // From the occupied state the button goes back to the power-on guide.
        assertEquals(PowerOnGululuActivity.class.getName(), shadowOf(connecting).getNextStartedActivity().getComponent().getClassName());
        offline.stop();
    }

    @Test
    public void refusedSettingsShowConnectionLostAndRejoinHome() throws Exception {
        // The cup rejects the settings, so the app loses its link and must put the phone back on
        // home Wi-Fi.
        cup.setRefuse(true);
        Activity connecting = throughSetUp(CupActionType.PAIR);
        joinWifi("U1A2B");
        AppTestSupport.waitFor(() -> connecting.findViewById(R.id.title) != null
                && app.getString(R.string.pair_connection_lost_title).equals(((TextView) connecting.findViewById(R.id.title)).getText().toString()));
        // WifiConfiguration SSIDs carry double quotes, which is why the name is quoted.
        assertEquals("\"Home\"", lastEnabledSsid());
        assertTrue(cup.received().isEmpty());
    }

    @Test
    public void changesCupWifiInUpdateMode() throws Exception {
        // In UPDATE mode the success screen appears with no back-home step, unlike pairing.
        Activity connecting = throughSetUp(CupActionType.UPDATE);
        joinWifi("U1A2B");
        AppTestSupport.waitFor(() -> connecting.findViewById(R.id.finish).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.Connecting_gululu_Prompt_setting_success), ((TextView) connecting.findViewById(R.id.title)).getText().toString());
        assertEquals("Home", cup.received().get("ssid"));
        assertEquals("homepass", cup.received().get("pwd"));
        // In update mode the cup gets the network and password but no child serial number.
        assertFalse(cup.received().containsKey("child_sn"));
        assertEquals("\"Home\"", lastEnabledSsid());
    }

    @Test
    public void homeWifiFormReportsATimeZoneTheServerRefuses() throws Exception {
        // The selected child is unknown to the server, so the time zone the form sends is refused.
        DataManagerFactory.createDataManager(app).setSelectedChild("gone");
        Activity setUp = Robolectric.buildActivity(SetUpGululuActivity.class, new Intent(app, SetUpGululuActivity.class).putExtra("action", CupActionType.PAIR)).setup().get();
        joinWifi("Home");
        ((EditText) setUp.findViewById(R.id.edit_password)).setText("homepass");
        setUp.findViewById(R.id.next).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
    }

    /** Home Wi-Fi form, then the power-on guide, as the user goes; returns the connecting screen. */
    private Activity throughSetUp(CupActionType action) throws Exception {
        Intent intent = new Intent(app, SetUpGululuActivity.class).putExtra("action", action);
        // The controllers are kept so each screen can be paused and stopped once the next one
        // starts, as Android would do.
        ActivityController<SetUpGululuActivity> setUpScreen = Robolectric.buildActivity(SetUpGululuActivity.class, intent).setup();
        Activity setUp = setUpScreen.get();
        joinWifi("Home");
        ((EditText) setUp.findViewById(R.id.edit_password)).setText("homepass");
        setUp.findViewById(R.id.next).performClick();
        setUpScreen.pause().stop();
        ActivityController<PowerOnGululuActivity> powerOnScreen = Robolectric.buildActivity(PowerOnGululuActivity.class, shadowOf(setUp).getNextStartedActivity()).setup();
        Activity powerOn = powerOnScreen.get();
        // Three taps page through the power-on guide until it starts the connecting screen.
        for (int i = 0; i < 3; i++) {
            powerOn.findViewById(R.id.button).performClick();
        }
        powerOnScreen.pause().stop();
        Activity connecting = Robolectric.buildActivity(ConnectingGululuActivity.class, shadowOf(powerOn).getNextStartedActivity()).setup().get();
        // the single cup found is joined after about 5 s of searching; Robolectric's Wi-Fi joins a
        // network as soon as it is asked to, so the app may already be on its way back home
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The app has asked Android to join the cup's network once a configuration with its quoted
        // SSID exists.
        AppTestSupport.waitFor(() -> wifi().getConfiguredNetworks().stream().anyMatch(c -> "\"U1A2B\"".equals(c.SSID)));
        return connecting;
    }

    /** The phone is on the cup's network while the app sends its settings, then back on home Wi-Fi. */
    private void backHomeThroughCupWifi() throws Exception {
        joinWifi("U1A2B");
        // The app asking for Home again shows it has finished sending to the cup; only then does
        // the phone report being back on Home.
        AppTestSupport.waitFor(() -> "\"Home\"".equals(lastEnabledSsid()));
        joinWifi("Home");
    }

    /** A cup that takes the settings but never reaches the server; the app is pointed at it. */
    private CupStandIn offlineCup() throws Exception {
        // Without a server URL this cup takes the settings but never reports them; its port
        // replaces the first cup's, and cup_host stays 127.0.0.1.
        CupStandIn offline = new CupStandIn("U1A2B", "HW1", null);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("cup_port", offline.start(0)).commit();
        return offline;
    }

    private WifiManager wifi() {
        return (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    /** The network the app last asked Android to join. */
    private String lastEnabledSsid() {
        // getLastEnabledNetwork gives the network id and flag from the last enableNetwork call,
        // and the id is matched against the configured networks to get the SSID.
        android.util.Pair<Integer, Boolean> last = shadowOf(wifi()).getLastEnabledNetwork();
        for (android.net.wifi.WifiConfiguration c : wifi().getConfiguredNetworks()) {
            if (last != null && c.networkId == last.first) {
                return c.SSID;
            }
        }
        // Null when the app never enabled a network or that network is not among the configured
        // ones.
        return null;
    }

    /** The phone is now on ssid: connection info and the broadcast Android sends. */
    private void joinWifi(String ssid) {
        // setConnectionInfo changes what WifiManager reports, while the broadcast tells registered
        // receivers, so both direct checks and listeners see the new network.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi()).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        // Idling runs the receivers on the main thread before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
