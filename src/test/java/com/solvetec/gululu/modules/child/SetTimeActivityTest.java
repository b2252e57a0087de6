/*
 * Tests SetTimeActivity, which edits a child's bedtime or school-time periods kept on the server
 * as config lists. Each test first writes the configs with seedConfigs and opens the screen the
 * way the app does. It waits until the server's values are on screen, changes one time through the
 * timepicker dialog and taps the title bar's done button. Once the sync_data fragment appears,
 * config reads the saved list back from the server so the test can check what changed and what was
 * kept.
 */
package com.solvetec.gululu.modules.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class SetTimeActivityTest {

    private ServerStandIn server;
    private String token;
    private String sn;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Each test gets a fresh parent and the child Mia; token and sn address every config call.
        token = ParentSeed.signIn(server);
        sn = ParentSeed.seedChild(server, token, "{\"nickname\":\"Mia\",\"weight\":\"20\",\"gender\":\"girl\",\"birthday\":\"2012-05-01\"}");
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    /** Stores the child's configs on the server, as the cup set-up would have left them. */
    private void seedConfigs(String type, String configs) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("x_child_sn", sn);
        body.addProperty("type", type);
        // configs is sent as a JSON string inside the body, not as a nested array.
        body.addProperty("configs", configs);
        AppTestSupport.call(server, "PUT", "/child/configs", token, body.toString());
    }

    private JsonObject config(String type, int index) throws Exception {
        // type and x_child_sn are passed as name-value pairs after the body argument; index picks
        // one period from the returned configs array, and an index out of range throws.
        return AppTestSupport.call(server, "GET", "/child/configs", token, null, "type", type, "x_child_sn", sn)
                .getAsJsonArray("configs").get(index).getAsJsonObject();
    }

    /** Opens the screen as the settings drawer does (MainActivity.openBedTimeSetting). */
    private static SetTimeActivity open(String mode) {
        // Only startMode selects what the screen edits; no child is put in the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetTimeActivity.class).putExtra("startMode", mode);
        return Robolectric.buildActivity(SetTimeActivity.class, intent).setup().get();
    }

    /** Turns the time picker to hour:minute and taps its button. */
    private static void pick(FragmentActivity activity, String hour, String minute) {
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("timepicker").getView();
        NumberPicker hours = (NumberPicker) dialog.findViewById(R.id.hour_picker);
        // The pickers' values are indexes into their displayed labels, so each label is looked up
        // first; a label that is not shown gives -1.
        hours.setValue(java.util.Arrays.asList(hours.getDisplayedValues()).indexOf(hour));
        NumberPicker minutes = (NumberPicker) dialog.findViewById(R.id.minute_picker);
        minutes.setValue(java.util.Arrays.asList(minutes.getDisplayedValues()).indexOf(minute));
        // After this tap the field that opened the dialog shows the picked time, as the bedtime
        // test checks.
        ParentSeed.click(dialog.findViewById(R.id.choose_time_btn));
    }

    /** The title bar's text button with this label (it has no id). */
    static View titleButton(View view, String label) {
        // Depth-first search that tests the root itself first; contentEquals compares the label
        // with any CharSequence text, styled or not.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = titleButton(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no TextView in the tree carries the label, so a caller's click would then
        // fail.
        return null;
    }

    @Test
    public void savesBedtimeFromSettingsDrawer() throws Exception {
        // Seeded as disabled, 21:00 to 07:00, so the saved enable flag shows whether the switch
        // tap took effect.
        seedConfigs("sleep", "[{\"type\":\"sleep\",\"config_enable\":\"0\",\"start_hour\":21,\"start_min\":0,\"end_hour\":7,\"end_min\":0}]");
        final SetTimeActivity activity = open("bedTime");
        final TextView bedtime = (TextView) activity.findViewById(R.id.first_end);
        final TextView wakeUp = (TextView) activity.findViewById(R.id.second_end);
        // the screen's own default bedtime is 21:00 too: the server's wake-up time shows its reply
        AppTestSupport.waitFor(() -> "21:00".contentEquals(bedtime.getText()) && "07:00".contentEquals(wakeUp.getText()));

        // Turns bedtime on; the server later reports config_enable as 1.
        ParentSeed.click(activity.findViewById(R.id.btn_switch));
        ParentSeed.click(bedtime);
        pick(activity, "22", "30");
        assertEquals("22:30", bedtime.getText().toString());
        ParentSeed.click(titleButton(activity.findViewById(R.id.abt_title), activity.getString(R.string.done)));

        // The appearance of the sync_data fragment is taken as the save having been sent, so the
        // server is read only after it.
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("sync_data") != null);
        JsonObject saved = config("sleep", 0);
        assertEquals("1", saved.get("config_enable").getAsString());
        assertEquals(22, saved.get("start_hour").getAsInt());
        assertEquals(30, saved.get("start_min").getAsInt());
        // The wake-up hour was not touched and must come back as 7.
        assertEquals(7, saved.get("end_hour").getAsInt());
    }

    @Test
    public void schoolModeIntroOpensTimesThatAreSaved() throws Exception {
        // Two periods: a morning from 08:00 to 11:30 and an afternoon from 13:00 to 16:00.
        seedConfigs("school", "[{\"type\":\"school\",\"config_enable\":\"1\",\"start_hour\":8,\"start_min\":0,\"end_hour\":11,\"end_min\":30},"
                + "{\"type\":\"school\",\"config_enable\":\"1\",\"start_hour\":13,\"start_min\":0,\"end_hour\":16,\"end_min\":0}]");
        Activity intro = Robolectric.buildActivity(IntroducingSchoolModeActivity.class).setup().get();
        ParentSeed.click(intro.findViewById(R.id.setting));
        // The intro screen's setting button starts SetTimeActivity, and its intent is reused so
        // the extras match what the app sends.
        Intent next = shadowOf(intro).getNextStartedActivity();
        final SetTimeActivity activity = Robolectric.buildActivity(SetTimeActivity.class, next).setup().get();
        // The screen must stay open when it is started from the intro.
        assertFalse(activity.isFinishing());

        final TextView pmStart = (TextView) activity.findViewById(R.id.second_start);
        // The second period's start reading 13:00 shows that the server's list is on screen.
        AppTestSupport.waitFor(() -> "13:00".contentEquals(pmStart.getText()));
        ParentSeed.click(activity.findViewById(R.id.first_start));
        pick(activity, "07", "45");
        ParentSeed.click(titleButton(activity.findViewById(R.id.abt_title), activity.getString(R.string.done)));

        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("sync_data") != null);
        assertEquals(7, config("school", 0).get("start_hour").getAsInt());
        assertEquals(45, config("school", 0).get("start_min").getAsInt());
        assertEquals(13, config("school", 1).get("start_hour").getAsInt());
        // The untouched afternoon period keeps its values and still has an id after saving.
        assertNotNull(config("school", 1).get("id"));
    }
}
