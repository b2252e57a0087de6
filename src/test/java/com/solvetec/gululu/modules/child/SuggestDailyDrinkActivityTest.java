/*
 * Tests the last step of creating a child, where SuggestDailyDrinkActivity shows a daily amount
 * that the parent can raise or lower in steps. suggestFor builds the screen from a child made in
 * the test and waits for the suggestion. create then taps next, checks that ChoosePetActivity was
 * started and returns the child now stored locally, whose recommended amount is the one chosen.
 */
package com.solvetec.gululu.modules.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.R;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.pet.ChoosePetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class SuggestDailyDrinkActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Only a signed-in parent is needed; suggestFor builds each child in memory.
        ParentSeed.signIn(server);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    /** The last step of creating a child, as ChildWeightActivity opens it, once the suggestion is shown. */
    private Activity suggestFor(String weight, String weightLbs, String unit) throws Exception {
        // The birthday defaults to 2015-01-01, so only weight and unit vary between tests.
        return suggestFor(weight, weightLbs, unit, "2015-01-01 00:00:00");
    }

    private Activity suggestFor(String weight, String weightLbs, String unit, String birthday) throws Exception {
        // Either weight or weightLbs is given, matching unit, and the other is null.
        Child child = new Child(null, "Mia", null, weight, "girl", null, birthday, null,
                false, false, null, weightLbs, unit, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuggestDailyDrinkActivity.class)
                .putExtra("child", child).putExtra("action", ChildActionType.CREATE);
        final Activity screen = Robolectric.buildActivity(SuggestDailyDrinkActivity.class, intent).setup().get();
        // Waits for both the amount and the plus button, so a test can tap plus right away.
        AppTestSupport.waitFor(() -> text(screen, R.id.drink_num).length() > 0
                && screen.findViewById(R.id.ib_add).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Creates the child and waits for the next step. */
    private static Child create(Activity screen) throws Exception {
        ParentSeed.click(screen.findViewById(R.id.next));
        AppTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The child is read only after ChoosePetActivity has been started.
        assertEquals(ChoosePetActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        return ParentSeed.dm().getCurrentChild();
    }

    @Test
    public void plusAndMinusStepThroughTheServersRates() throws Exception {
        Activity screen = suggestFor("20", null, "kg");
        // For a 20 kg girl born 2015-01-01 the base amount is 1500, shown as 100%.
        assertEquals("1500", text(screen, R.id.drink_num));
        assertEquals("100% of the amount suggested for age and weight", text(screen, R.id.tv_info));
        ParentSeed.click(screen.findViewById(R.id.ib_add));
        // Each plus tap adds 10% of 1500: 1650 at 110%, then 1800 at 120%, where plus is disabled.
        assertEquals("1650", text(screen, R.id.drink_num));
        assertEquals("110% of the amount suggested for age and weight", text(screen, R.id.tv_info));
        ParentSeed.click(screen.findViewById(R.id.ib_add));
        assertEquals("1800", text(screen, R.id.drink_num));
        assertFalse(screen.findViewById(R.id.ib_add).isEnabled());
        for (int i = 0; i < 4; i++) {
            ParentSeed.click(screen.findViewById(R.id.ib_minus));
        }
        // Four minus taps from 1800 go to 1650, 1500, 1350 and 1200, that is 80%, where minus is
        // disabled and plus is enabled again.
        assertEquals("1200", text(screen, R.id.drink_num));
        assertEquals("80% of the amount suggested for age and weight", text(screen, R.id.tv_info));
        assertFalse(screen.findViewById(R.id.ib_minus).isEnabled());
        assertTrue(screen.findViewById(R.id.ib_add).isEnabled());
        // the chosen rate is the child's: Main's daily goal
        assertEquals(Integer.valueOf(1200), create(screen).getRecommendDrinkNum("ml"));
    }

    @Test
    public void childEnteredInPoundsGetsADailyGoal() throws Exception {
        // 44 lbs is about 20 kg
        Activity screen = suggestFor(null, "44", "lbs");
        // The result is the same 1500 as for 20 kg, so pounds are converted before the suggestion
        // is made.
        assertEquals("1500", text(screen, R.id.drink_num));
        assertEquals(Integer.valueOf(1500), create(screen).getRecommendDrinkNum("ml"));
    }

    @Test
    public void babyAgeCountsCompletedMonths() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.US);
        // Today's date moved back three whole months and written in the birthday format that
        // suggestFor uses.
        Calendar born = Calendar.getInstance();
        born.add(Calendar.MONTH, -3);
        Activity screen = suggestFor("6", null, "kg", day.format(born.getTime()));
        // tv_birthday shows the age in completed months followed by the word Month.
        assertEquals("3Month", text(screen, R.id.tv_birthday));
        // born on the 1st of this month: no month completed yet
        born = Calendar.getInstance();
        // Day 1 of the current month, so the child is less than one month old.
        born.set(Calendar.DAY_OF_MONTH, 1);
        screen = suggestFor("4", null, "kg", day.format(born.getTime()));
        assertEquals("0Month", text(screen, R.id.tv_birthday));
    }
}
