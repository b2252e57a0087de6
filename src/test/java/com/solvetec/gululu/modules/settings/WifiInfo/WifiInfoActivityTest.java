package com.solvetec.gululu.modules.settings.WifiInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.R;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Cup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import standin.ServerStandIn;
import unnamed.DataManager;
import unnamed.DataManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class WifiInfoActivityTest {

    private ServerStandIn server;
    private Application app;
    private String token;
    private Child child;
    private WifiInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // The token field is still null here, so the register request goes out with no headers.
        token = json(call("POST", "/user", null, "{\"email\":\"p@example.com\",\"password\":\"secret1\"}"), "x_user_token");
        // The token is now sent, but no child serial, so neither x_child_sn nor ssid headers are
        // added.
        String childSn = json(call("POST", "/child", null, "{\"nickname\":\"Mia\"}"), "x_child_sn");
        // the cup joined home Wi-Fi and the pairing poll found it
        call("POST", "/standin/cup/joined", null, "{\"ssid\":\"U1A2B\",\"x_child_sn\":\"" + childSn + "\",\"cup_hw_sn\":\"HW1\"}");
        // Passing childSn makes call send x_child_sn together with ssid 1A2B.
        String cupId = json(call("GET", "/cup/pair", childSn, null), "x_cup_id");
        // App is current at 2.0, while Firmware 1.0 has 1.1 available, so only firmware can be
        // updated; the first test relies on this.
        server.setCupVersion(cupId, "App", "2.0", "2.0");
        server.setCupVersion(cupId, "Firmware", "1.0", "1.1");
        DataManager dm = DataManagerFactory.createDataManager(app);
        // The local store mirrors the server, so the activity finds the token, selected child and
        // cup it reads.
        dm.setToken(token);
        dm.setSelectedChild(childSn);
        child = new Child();
        child.setX_child_sn(childSn);
        child.setNickname("Mia");
        child.setHas_cup(true);
        dm.saveObject(child);
        Cup cup = new Cup();
        cup.setX_cup_id(cupId);
        cup.setCup_hw_sn("HW1");
        cup.setX_child_sn(childSn);
        // This local ssid is what tv_cup_info shows, as "Gululu: 1A2B".
        cup.setSsid("1A2B");
        dm.saveObject(cup);
        Intent intent = new Intent(app, WifiInfoActivity.class).putExtra("child", child);
        activity = Robolectric.buildActivity(WifiInfoActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    @Test
    public void showsCupStatusAndVersions() throws Exception {
        ViewPager versions = (ViewPager) activity.findViewById(R.id.vp_version_info);
        // The versions arrive asynchronously as two pages, one per package.
        AppTestSupport.waitFor(() -> versions.getAdapter() != null && versions.getAdapter().getCount() == 2);
        // the pager opens on the package that can be updated
        assertEquals(1, versions.getCurrentItem());
        assertTrue(texts(versions).contains(app.getString(R.string.Firmware_version) + ": v1.0"));
        // texts gathers every TextView under the pager, so the match may come from any page.
        assertTrue(texts(versions).contains(String.format(app.getString(R.string.available_version), "1.1")));
        ImageView status = (ImageView) activity.findViewById(R.id.iv_status);
        // The status icon is identified by the resource it was created from, polled because the
        // cup status arrives later.
        AppTestSupport.waitFor(() -> shadowOf(status.getDrawable()).getCreatedFromResId() == R.drawable.wifi_status_ok);
        assertTrue(((TextView) activity.findViewById(R.id.tv_cup_info)).getText().toString().endsWith("Gululu: 1A2B"));
    }

    @Test
    public void offersFirmwareWhoseLatestVersionHasAnExtraPart() throws Exception {
        ViewPager shown = (ViewPager) activity.findViewById(R.id.vp_version_info);
        AppTestSupport.waitFor(() -> shown.getAdapter() != null && shown.getAdapter().getCount() == 2);
        // firmware 1.0.1 is released for the cup on 1.0; the screen is opened again
        DataManager dm = DataManagerFactory.createDataManager(app);
        // The cup id is read back from the local store filled in setUp.
        String cupId = dm.findCup(child.getX_child_sn()).getX_cup_id();
        server.setCupVersion(cupId, "Firmware", "1.0", "1.0.1");
        // The field is replaced, so the later checks and helpers use the reopened screen.
        activity = Robolectric.buildActivity(WifiInfoActivity.class, new Intent(app, WifiInfoActivity.class).putExtra("child", child)).setup().get();
        ViewPager versions = (ViewPager) activity.findViewById(R.id.vp_version_info);
        // the reply is stored just before it is shown
        AppTestSupport.waitFor(() -> dm.getStringByKey(cupId).contains("latest_version=1.0.1"));
        // 1.0.1 is newer than 1.0 only through its extra part, yet the firmware page is still
        // chosen.
        assertEquals(1, versions.getCurrentItem());
        assertTrue(texts(versions).contains(String.format(app.getString(R.string.available_version), "1.0.1")));
    }

    @Test
    public void unpairsCupEvenAfterAnotherConfirm() throws Exception {
        // a confirm shown earlier (sync, then cancelled) must not take over the unpair confirm
        click(activity.findViewById(R.id.ib_sync_time));
        // The sync confirm is dismissed with its right button, so an earlier confirm exists before
        // unpairing.
        click(button("confirm", R.id.rightButton));
        // The title bar's right text button is a field without a view id, so it is read by
        // reflection.
        View right = ReflectionHelpers.getField(activity.findViewById(R.id.abt_title), "rightTextButton");
        click(right);
        // This tap opens a plain Dialog, reached through ShadowDialog, that holds the unpair
        // button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_unpair));
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("unpair") != null);
        click(button("unpair", R.id.rightButton));
        AppTestSupport.waitFor(() -> activity.isFinishing());
        assertEquals(8215, shadowOf(activity).getResultCode());
        // The server lists no cups and the local cup is gone, so both sides are unpaired.
        assertTrue(call("GET", "/child/cups", child.getX_child_sn(), null).contains("\"cups\":[]"));
        assertNull(DataManagerFactory.createDataManager(app).findCup(child.getX_child_sn()));
    }

    @Test
    public void syncsCupTimeAndZone() throws Exception {
        click(activity.findViewById(R.id.ib_sync_time));
        // leftButton confirms the sync here, while the unpair test used rightButton to cancel it.
        click(button("confirm", R.id.leftButton));
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("sync_data") != null);
        assertEquals(app.getString(R.string.sync_alert_message), text("sync_data", R.id.message));
    }

    /** A tap; the main looper then runs what the tap posted (ButterKnife re-enables clicks that way). */
    private static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private String text(String tag, int id) {
        // The view found by button() is cast, so the id must name a TextView.
        return ((TextView) button(tag, id)).getText().toString();
    }

    private View button(String tag, int id) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // This looks inside the fragment's Dialog, not its view; an unknown tag gives a null
        // fragment and a NullPointerException.
        return dialog.getDialog().findViewById(id);
    }

    /**
     * Walks the tree depth first, e.g. a pager holding TextViews "a" and "b" yields "a\nb\n".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            // Each text ends with a newline, so contains() can match one view's text followed by
            // what comes after it.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * Returns the raw body and reads only the input stream, so an error status makes
     * getInputStream throw instead of returning the error text.
     */
    private String call(String method, String path, String childSn, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (childSn != null) {
            c.setRequestProperty("x_child_sn", childSn);
            // The ssid header is always 1A2B and is sent only together with a child serial.
            c.setRequestProperty("ssid", "1A2B");
        }
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static String json(String text, String key) {
        // Reads one top-level field as a string; a missing key gives null and a
        // NullPointerException.
        return new JsonParser().parse(text).getAsJsonObject().get(key).getAsString();
    }
}
