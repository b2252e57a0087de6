/*
 * Runs MainActivity, the home screen, against a server started for each test, and checks what it
 * fetches, stores through DataManager and opens. It covers child sync and re-login, today's
 * drinking, the drink log, score sharing, gate-protected settings, help and profile, tutorials,
 * deep links and the cup upgrade steps. The fields carry state between helpers. seedLogin sets
 * token and childSn, which addChild, drink and pairCup need, so it runs first in each test.
 * activity is set by startMain or by helpers that keep an ActivityController for pause and resume.
 * Most checks go through AppTestSupport.waitFor because replies arrive asynchronously.
 */
package com.solvetec.gululu.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.QueryChildProfileResponse;
import com.solvetec.gululu.data.model.G_Child;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.DrinkLog;
import com.solvetec.gululu.modules.child.ChildNameActivity;
import com.solvetec.gululu.modules.login.LoginHelper;
import com.solvetec.gululu.modules.other.PlayVideoActivity;
import com.solvetec.gululu.modules.other.StoreGululuActivity;
import com.solvetec.gululu.modules.other.UpgradeActivity;
import com.solvetec.gululu.view.GululuExpandableItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import standin.ServerStandIn;
import unnamed.Callbacks;
import unnamed.DataManager;
import unnamed.DataManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ServerStandIn server;
    private DataManager data;
    private String token;
    private String childSn;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        data = DataManagerFactory.createDataManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    /** A parent with one child on the server, logged in on the phone as LoginHelper leaves it. */
    private void seedLogin() throws Exception {
        // token is still null on this first call, so the user is created without one; its reply
        // then supplies the token for every later call.
        JsonObject user = AppTestSupport.call(server, "POST", "/user", token, "{\"email\":\"mum@example.com\",\"password\":\"secret1\"}");
        token = user.get("x_user_token").getAsString();
        childSn = addChild("Amy");
        LoginHelper login = LoginHelper.getInstance(data);
        login.saveAccountInfo(user.get("user_id").getAsString(), token, "mum@example.com", "secret1",
                user.get("x_user_sn").getAsString());
        // The children are read back from the server and saved as G_Child records, so local
        // storage matches the server before Main starts.
        login.saveChildren(Arrays.asList(new Gson().fromJson(AppTestSupport.call(server, "GET", "/children", token, null).get("children"), G_Child[].class)));
        data.setFirstRun(true);
    }

    private String addChild(String name) throws Exception {
        // Each child weighs 20 kg, which the drinking tests take as a 1500 ml daily target. The
        // returned child sn identifies the child in later calls.
        return AppTestSupport.call(server, "POST", "/child", token, "{\"nickname\":\"" + name + "\",\"weight\":\"20\",\"gender\":\"girl\",\"birthday\":\"2015/01/01\"}")
                .get("x_child_sn").getAsString();
    }

    @Test
    public void startupLogsInAgainAndSyncsChildren() throws Exception {
        seedLogin();
        // This child is added on the server after the local children were saved, so it can reach
        // the home screen only through Main's own sync.
        addChild("Ben");
        startMain();
        final ListView list = view(R.id.listview);
        // two children and the add-child tile
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("Ben", ((Child) list.getAdapter().getItem(1)).getNickname());
        // A stored token different from the seeded one shows that Main logged in again on start.
        assertNotEquals(token, data.getToken());
    }

    @Test
    public void tokenTheServerNoLongerKnowsEndsTheProfileLoadWithAnError() throws Exception {
        seedLogin();
        // Replaces the stored token, before Main starts, with one the server never issued.
        data.setToken("expired");
        startMain();
        // The home screen asks for the child's profile with the token it holds
        final String[] result = new String[1];
        // The query is made directly with the bad token. Its outcome goes into a one-element array
        // because the anonymous callback can only write through a final reference.
        data.queryChildProfileById("expired", childSn, new Callbacks.Callback<QueryChildProfileResponse>() {
            @Override
            public void onSuccess(QueryChildProfileResponse response) {
                result[0] = "success";
            }

            @Override
            public void onError(String message) {
                result[0] = message;
            }
        });
        AppTestSupport.waitFor(() -> result[0] != null);
        // The error reaches the callback as the app's authentication_error string.
        assertEquals(activity.getString(R.string.authentication_error), result[0]);
    }

    private MainActivity startMain() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    private MainActivity activity;

    private <T extends View> T view(int id) {
        // The unchecked generic cast lets callers assign the view to its concrete type. A wrong
        // target type fails with ClassCastException at the assignment.
        return (T) activity.findViewById(id);
    }

    private void drink(int vol, int hour) throws Exception {
        Calendar time = Calendar.getInstance();
        // Only the hour is replaced, so the date stays today and the minutes and seconds come from
        // now.
        time.set(Calendar.HOUR_OF_DAY, hour);
        AppTestSupport.call(server, "POST", "/standin/drink", token, "{\"x_child_sn\":\"" + childSn + "\",\"vol\":" + vol + ",\"time\":" + time.getTimeInMillis() + "}");
    }

    /** Taps the gate's four digits in ascending order. */
    private void passGate() throws Exception {
        // The gate dialog opens asynchronously after the tap, so the wait holds until the newest
        // dialog is showing.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog gate = ShadowDialog.getLatestDialog();
        List<TextView> tiles = new ArrayList<>();
        for (int id : new int[]{R.id.first_num, R.id.second_num, R.id.third_num, R.id.fourth_num}) {
            tiles.add((TextView) gate.findViewById(id));
        }
        // Sorts by numeric value so the smallest digit is tapped first. Idling the main looper
        // after each click lets queued work from that tap run before the next one.
        Collections.sort(tiles, (a, b) -> Integer.parseInt(a.getText().toString()) - Integer.parseInt(b.getText().toString()));
        for (TextView tile : tiles) {
            tile.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void mainShowsTodaysDrinkingFromTheCup() throws Exception {
        seedLogin();
        drink(300, 10);
        startMain();
        final TextView details = view(R.id.drink_details);
        // 20 kg child: 1500 ml a day
        AppTestSupport.waitFor(() -> details.getText().toString().equals("300 of 1500"));
        // 300 of 1500 is 300 * 100 / 1500 = 20, shown as 20%.
        assertEquals("20%", ((TextView) view(R.id.ml_num)).getText().toString());
    }

    @Test
    public void drinkLogShowsTheDayByTwoHourSlots() throws Exception {
        seedLogin();
        drink(100, 10);
        startMain();
        final TextView details = view(R.id.drink_details);
        AppTestSupport.waitFor(() -> details.getText().toString().startsWith("100"));
        view(R.id.drinking_btn_layout).performClick();
        // The drink log opens as a fragment tagged drinkwater, so it can only be looked up after
        // the transaction commits.
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("drinkwater") != null);
        final View log = activity.getSupportFragmentManager().findFragmentByTag("drinkwater").getView();
        // The 100 ml drink at hour 10 must fill the second column to 100, while the first column
        // stays at 0.
        AppTestSupport.waitFor(() -> ((ProgressBar) log.findViewById(R.id.two).findViewById(R.id.progressbar)).getProgress() == 100);
        assertEquals(0, ((ProgressBar) log.findViewById(R.id.one).findViewById(R.id.progressbar)).getProgress());
    }

    @Test
    public void drinkLogWeekIsLabelledMondayToSunday() throws Exception {
        seedLogin();
        startMain();
        // Waits until Main has stored the drink log, so the log fragment opens with data.
        AppTestSupport.waitFor(() -> data.getDrinkLog(childSn) != null);
        view(R.id.drinking_btn_layout).performClick();
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("drinkwater") != null);
        final View log = activity.getSupportFragmentManager().findFragmentByTag("drinkwater").getView();
        log.findViewById(R.id.week).performClick();
        final TextView first = (TextView) log.findViewById(R.id.one).findViewById(R.id.date);
        final TextView seventh = (TextView) log.findViewById(R.id.seven).findViewById(R.id.date);
        // day mode hides the seventh label; week mode shows it
        AppTestSupport.waitFor(() -> seventh.getVisibility() == View.VISIBLE);
        Calendar day = Calendar.getInstance();
        // Steps back to this week's Monday. Calendar numbers Sunday 1 through Saturday 7, so
        // Monday gives (2 + 5) % 7 = 0 days back and Sunday gives (1 + 5) % 7 = 6.
        day.add(Calendar.DAY_OF_YEAR, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        assertEquals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), first.getText().toString());
        // Six days after that Monday is the Sunday that the seventh label must show.
        day.add(Calendar.DAY_OF_YEAR, 6);
        assertEquals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), seventh.getText().toString());
    }

    @Test
    public void habitScoreIsSharedToWeixin() throws Exception {
        seedLogin();
        // A pet is registered because the wait below requires findActivePet to return one.
        AppTestSupport.call(server, "POST", "/child/pet", token, "{\"x_child_sn\":\"" + childSn + "\",\"pet_model\":\"NINJI\"}");
        // the parent lets the app keep pictures
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 1200 of the 1500 ml a 20 kg child should drink today: score 80; and 300 two days ago
        drink(1200, 0);
        AppTestSupport.call(server, "POST", "/standin/drink", token, "{\"x_child_sn\":\"" + childSn + "\",\"vol\":300,\"time\":"
                + (System.currentTimeMillis() - 2 * 24 * 3600 * 1000L) + "}");
        int[] week = new int[7];
        for (JsonElement day : AppTestSupport.call(server, "GET", "/child/drinking-logs", token, null, "x_child_sn", childSn, "query_type", "day")
                .getAsJsonArray("drinking")) {
            // The server's per-day totals are copied by their day field, which must be 0 to 6 to
            // index the array. They become the bar values expected on the share screen.
            week[day.getAsJsonObject().get("day").getAsInt()] = day.getAsJsonObject().get("vol").getAsInt();
        }
        startMain();
        // Waits for the pet, a score of 80 and a stored drink log whose seven day volumes add up
        // to the server's total, so the share screen is built from synced data.
        AppTestSupport.waitFor(() -> {
            DrinkLog log = data.getDrinkLog(childSn);
            return data.findActivePet(childSn) != null && Integer.valueOf(80).equals(data.getCurrentChild().getHabitScore())
                    && log != null && log.getMondayVol("ml") + log.getTuesdayVol("ml") + log.getWednesdayVol("ml") + log.getThursdayVol("ml")
                    + log.getFridayVol("ml") + log.getSaturdayVol("ml") + log.getSundayVol("ml") == Arrays.stream(week).sum();
        });
        view(R.id.habit_score).performClick();
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("show_share_fragment") != null);
        View share = activity.getSupportFragmentManager().findFragmentByTag("show_share_fragment").getView();
        // score 80 is (80 - 60) * 100 / 40 = 50 percent up
        assertEquals("Score up percent 80 info 50", ((TextView) share.findViewById(R.id.tv_share_info)).getText().toString());
        int[] columns = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven};
        for (int i = 0; i < 7; i++) {
            ProgressBar bar = (ProgressBar) share.findViewById(columns[i]).findViewById(R.id.progressbar);
            // Each column's volume is copied into a local because the lambda can only capture
            // effectively final variables.
            int vol = week[i];
            AppTestSupport.waitFor(() -> bar.getProgress() == vol);
        }
        share.findViewById(R.id.bt_share).performClick();
        // Sharing first shows a dialog with a Weixin option; tapping it must end with the toast
        // text compared below.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_weixin) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_weixin).performClick();
        AppTestSupport.waitFor(() -> "\u5206\u4eab\u6210\u529f".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void switchesChildAndOpensAddChild() throws Exception {
        seedLogin();
        addChild("Ben");
        startMain();
        final ListView list = view(R.id.listview);
        // Three entries: two children, then the add-child tile at position 2.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        Child ben = (Child) list.getAdapter().getItem(1);
        // Clicking position 1 selects the second child. The selection is stored at once, while the
        // name label updates later.
        list.performItemClick(null, 1, 1);
        assertEquals(ben.getX_child_sn(), data.getSelectedChild());
        final TextView name = view(R.id.tv_childname);
        AppTestSupport.waitFor(() -> name.getText().toString().equals("Ben"));
        // Idling the main looper runs work queued by the switch before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(null, 2, 2);
        // Position 2, the add-child tile, starts ChildNameActivity.
        assertEquals(ChildNameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsOpenBehindTheGateAndAWrongTapRedeals() throws Exception {
        seedLogin();
        startMain();
        view(R.id.set).performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog gate = ShadowDialog.getLatestDialog();
        TextView first = (TextView) gate.findViewById(R.id.first_num);
        String[] dealt = new String[4];
        int[] ids = {R.id.first_num, R.id.second_num, R.id.third_num, R.id.fourth_num};
        // The largest digit is tapped first, which breaks the ascending order passGate uses, so
        // the gate must refuse it.
        TextView largest = first;
        for (int i = 0; i < 4; i++) {
            TextView tile = (TextView) gate.findViewById(ids[i]);
            dealt[i] = tile.getText().toString();
            // A tile replaces the current pick only when its value is strictly larger, so on a tie
            // the earlier tile is kept.
            if (Integer.parseInt(dealt[i]) > Integer.parseInt(largest.getText().toString())) {
                largest = tile;
            }
        }
        largest.performClick();
        // Idling one second of main-looper time lets any timed reaction to the wrong tap run
        // before the tiles are read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String[] redealt = new String[4];
        for (int i = 0; i < 4; i++) {
            redealt[i] = ((TextView) gate.findViewById(ids[i])).getText().toString();
        }
        // The wrong tap must not add the settings fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("setting"));
        passGate();
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("setting") != null);
        final RecyclerView rows = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("setting").getView().findViewById(R.id.list);
        AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // The two deals are compared as strings of all four values, so any changed or reordered
        // tile counts as a new deal.
        assertNotEquals(Arrays.toString(dealt), Arrays.toString(redealt));
    }

    @Test
    public void helpCenterOpensFaqsBehindTheGate() throws Exception {
        seedLogin();
        startMain();
        view(R.id.help_center).performClick();
        passGate();
        // Helpshift opens its screen from its own worker thread
        AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Only the class-name prefix is checked, since the started screen belongs to Helpshift.
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().startsWith("com.helpshift"));
    }

    @Test
    public void tutorialPlaysTheServersVideo() throws Exception {
        seedLogin();
        // Registers one video on the server; its media_url is what the play intent must carry.
        AppTestSupport.call(server, "POST", "/standin/videos", token, "{\"media_info\":[{\"media_title\":\"Pairing\",\"media_tag\":\"1\",\"media_thumbnail_url\":\"http://127.0.0.1/t.png\",\"media_url\":\"http://127.0.0.1/pair.mp4\"}]}");
        startMain();
        // Main's drink-log replies must arrive while Main is still showing
        AppTestSupport.waitFor(() -> DataManagerFactory.createDataManager(activity).getDrinkLog(childSn) != null);
        view(R.id.ib_tutorial).performClick();
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Tutorial") != null);
        final RecyclerView videos = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("Tutorial").getView().findViewById(R.id.rcv_video);
        AppTestSupport.waitFor(() -> videos.getChildCount() == 1
                && "Pairing".equals(((TextView) videos.getChildAt(0).findViewById(R.id.tv_title)).getText().toString()));
        // Tapping the thumbnail starts PlayVideoActivity with the url extra set to that media_url.
        videos.getChildAt(0).findViewById(R.id.video_thumbnail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/pair.mp4", next.getStringExtra("url"));
    }

    @Test
    public void deepLinksOpenTheStore() throws Exception {
        seedLogin();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // newIntent delivers the view link to the running activity. Its openUrlWithSN value must
        // be opened in the store screen with the parent's user sn appended as the s parameter.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("app://main?openUrlWithSN=http://store.example/cup")));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreGululuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://store.example/cup?s=" + data.getParent().getX_user_sn(), next.getStringExtra("url"));
    }

    private Dialog confirmAfter(final Dialog previous) throws Exception {
        // Waits for a dialog other than previous that is showing and has a right button, then
        // confirms it. Passing the returned dialog into the next call confirms a chain of dialogs
        // in order.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rightButton) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rightButton).performClick();
        return dialog;
    }

    /** The cup reported from home Wi-Fi and was paired with the first child; returns its id. */
    private String pairCup() throws Exception {
        // The joined report links hardware HW1 to the first child; the pair query then returns the
        // cup id the server assigned.
        AppTestSupport.call(server, "POST", "/standin/cup/joined", token, "{\"ssid\":\"U1A2B\",\"x_child_sn\":\"" + childSn + "\",\"cup_hw_sn\":\"HW1\"}");
        return AppTestSupport.call(server, "GET", "/cup/pair", token, null, "x_child_sn", childSn, "ssid", "1A2B")
                .get("x_cup_id").getAsString();
    }

    private String petAndPairedCup() throws Exception {
        // A pet is added first because mainBackWithSyncedCup waits for findActivePet as well as
        // for the cup.
        AppTestSupport.call(server, "POST", "/child/pet", token, "{\"x_child_sn\":\"" + childSn + "\",\"pet_model\":\"NINJI\"}");
        return pairCup();
    }

    /** Main starts, syncs the child's cup, and comes back to the front: the cup's upgrade status is fetched. */
    private ActivityController<MainActivity> mainBackWithSyncedCup(String cupId) throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The wait covers the cup, the pet and the stored connect info, so the resume below runs
        // only after the first sync has finished.
        AppTestSupport.waitFor(() -> data.getCurrentCup() != null && data.findActivePet(childSn) != null
                && data.getCupConnectInfo(cupId).contains("cup_connect_overtime=86400"));
        controller.pause().resume();
        return controller;
    }

    @Test
    public void cupBehindItsLatestVersionShowsTheUpgrade() throws Exception {
        seedLogin();
        String cupId = petAndPairedCup();
        // Sets the cup's game versions on the server to 1.0 and 1.1; the test expects this to make
        // an upgrade available.
        server.setCupVersion(cupId, "game", "1.0", "1.1");
        mainBackWithSyncedCup(cupId);
        // After the resume, the upgrade screen must be started with the new-game title, the
        // upgrade button and five cards.
        UpgradeActivity screen = upgradeScreenOpened();
        assertEquals(screen.getString(R.string.new_game_is_coming), ((TextView) screen.findViewById(R.id.new_game_title)).getText().toString());
        assertEquals(screen.getString(R.string.upgrade), ((TextView) screen.findViewById(R.id.upgrade)).getText().toString());
        assertEquals(5, ((ListView) screen.findViewById(R.id.game_introduce_lv)).getAdapter().getCount());
        // the next time the home screen opens, its drawer offers the upgrade
        startMain();
        // Main built again reads the stored upgrade state and shows the drawer entry with the same
        // title; tapping that entry starts UpgradeActivity.
        assertEquals(View.VISIBLE, view(R.id.upgrade_layout).getVisibility());
        assertEquals(activity.getString(R.string.new_game_is_coming), ((TextView) view(R.id.upgrade_text)).getText().toString());
        view(R.id.upgrade_layout).performClick();
        assertEquals(UpgradeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upToDateCupOpensNoUpgradeAndEachStepTheCupReportsIsShown() throws Exception {
        seedLogin();
        ActivityController<MainActivity> controller = mainBackWithSyncedCup(petAndPairedCup());
        // getUpgradeProcess can be null before the first fetch, hence String.valueOf; the wait
        // looks for the quoted no_upgrade_needed entry.
        AppTestSupport.waitFor(() -> String.valueOf(data.getUpgradeProcess()).contains("\"no_upgrade_needed;\""));
        shadowOf(Looper.getMainLooper()).idle();
        // An up-to-date cup must start no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // the cup reports its upgrade; back on the home screen the app opens the step it makes of it
        cupReports(controller, "upgrade_require", "upgrade_require");
        assertUpgradeScreen(R.string.new_game_is_coming, 5);
        // Reported after upgrade_require, no_upgrade_needed is kept as downloading. So the kept
        // step depends on the step before it, not only on the reported status.
        cupReports(controller, "no_upgrade_needed", "downloading");
        assertUpgradeScreen(R.string.downloading, 5);
        cupReports(controller, "ready_to_upgrade_pet2", "ready_to_upgrade_pet2");
        // The ready step's screen has four cards instead of five.
        assertUpgradeScreen(R.string.ready_to_upgrade, 4);
        // syncing opens no screen by itself; the drawer offers it, and its one card opens by itself
        cupReports(controller, "upgrading", "upgrading");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Main is rebuilt so that its drawer reads the stored upgrading step, labelled
        // one_one_step.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertEquals(activity.getString(R.string.one_one_step), ((TextView) view(R.id.upgrade_text)).getText().toString());
        view(R.id.upgrade_layout).performClick();
        // The started intent is replayed into a new UpgradeActivity, which gets window focus
        // before its single card is checked for expansion.
        UpgradeActivity screen = Robolectric.buildActivity(UpgradeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        final ListView cards = (ListView) screen.findViewById(R.id.game_introduce_lv);
        AppTestSupport.waitFor(() -> cards.getChildCount() == 1
                && ((GululuExpandableItem) cards.getChildAt(0).findViewWithTag(GululuExpandableItem.class.getName())).isExpanded());
        assertEquals(screen.getString(R.string.upgrade_card6_expand_title), ((TextView) cards.getChildAt(0).findViewById(R.id.expand_title)).getText().toString());
        screen.findViewById(R.id.upgrade).performClick();
        // Tapping upgrade on this screen finishes it.
        assertTrue(screen.isFinishing());
        // After upgrading, a no_upgrade_needed report is kept as done, and the done screen has
        // three cards.
        cupReports(controller, "no_upgrade_needed", "done");
        assertUpgradeScreen(R.string.upgrade_done_title, 3);
    }

    /** The cup reports an upgrade status to the server; the home screen comes back and keeps what it makes of it. */
    private void cupReports(ActivityController<MainActivity> main, String status, final String kept) throws Exception {
        // status is what the server stores, and kept is the step the app must save in its upgrade
        // process.
        AppTestSupport.call(server, "POST", "/standin/cup/upgrade_status", token,
                "{\"x_child_sn\":\"" + childSn + "\",\"upgrade_status\":\"" + status + "\"}");
        main.pause().resume();
        // Matching kept with a semicolon on each side avoids matching a longer step name that
        // merely contains it.
        AppTestSupport.waitFor(() -> data.getUpgradeProcess().contains(";" + kept + ";"));
    }

    private UpgradeActivity upgradeScreenOpened() throws Exception {
        // Reads the application's start queue, and getNextStartedActivity removes the intent, so
        // each call sees only a start made after the previous check.
        AppTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UpgradeActivity.class, next).setup().get();
    }

    private void assertUpgradeScreen(int title, int cards) throws Exception {
        // Each call consumes one started upgrade screen and checks its title and card count.
        UpgradeActivity screen = upgradeScreenOpened();
        assertEquals(screen.getString(title), ((TextView) screen.findViewById(R.id.new_game_title)).getText().toString());
        assertEquals(cards, ((ListView) screen.findViewById(R.id.game_introduce_lv)).getAdapter().getCount());
    }

    @Test
    public void profileDeletesAChildWithItsCup() throws Exception {
        seedLogin();
        pairCup();
        addChild("Ben");
        startMain();
        // Waits until the cup and both children are stored before the profile opens.
        AppTestSupport.waitFor(() -> data.getCurrentCup() != null && data.getChildrenOfParent(data.getParent()).size() == 2);
        view(R.id.profile).performClick();
        passGate();
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Profile") != null);
        // The gate dialog is kept so that confirmAfter waits for a dialog opened after it.
        Dialog gate = ShadowDialog.getLatestDialog();
        activity.getSupportFragmentManager().findFragmentByTag("Profile").getView().findViewById(R.id.delete_child_btn).performClick();
        // Two confirmation dialogs follow in turn, each confirmed with its right button.
        Dialog unpair = confirmAfter(gate);
        confirmAfter(unpair);
        // The deletion reaches the server asynchronously, hence the wait for one remaining child.
        // Afterwards the local cup record must be gone, and the child left must be the one added
        // second.
        AppTestSupport.waitFor(() -> AppTestSupport.call(server, "GET", "/children", token, null).getAsJsonArray("children").size() == 1);
        assertNull(data.findCup(childSn));
        assertTrue(AppTestSupport.call(server, "GET", "/children", token, null).getAsJsonArray("children").get(0).getAsJsonObject().get("nickname").getAsString().equals("Ben"));
    }
}
