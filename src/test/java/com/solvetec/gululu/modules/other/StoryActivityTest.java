/*
 * Runs StoryActivity under Robolectric against a server holding one parent and child, checking the
 * story pages, playback controls, lock dialogs, recreation and the storage-permission path. setUp
 * seeds the account, records every ShadowMediaPlayer created into players, and hands the real
 * PlayStroyService binder to the shadow application so binding reaches it; tearDown clears
 * PlaybackController's static fields so one test's playback cannot leak into the next.
 * publishStories posts three worlds of 21 creatures and registers media info for each URL.
 * openStory builds the activity, waits for the first grid, and forwards any service start to the
 * controller, because Robolectric does not run started services itself.
 */
package com.solvetec.gululu.modules.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.R;
import com.solvetec.gululu.data.model.G_Child;
import com.solvetec.gululu.modules.home.MainActivity;
import com.solvetec.gululu.modules.login.LoginHelper;
import com.solvetec.gululu.modules.other.playstory.StoryPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ServerStandIn;
import unnamed.DataManagerFactory;
import unnamed.PlaybackController;

@RunWith(RobolectricTestRunner.class)
public class StoryActivityTest {

    /**
     * Granted at the start of most tests; the permission test leaves them ungranted to exercise
     * the request path.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private ServerStandIn server;
    private Application app;
    private ServiceController<PlayStroyService> service;
    /**
     * Filled in creation order; tests treat players.get(0) as the single player the service uses.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        seedChild();
        // Android creates the bound service; Robolectric needs to be handed it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Created once per test; its binder is what bindService returns for PlayStroyService.
        service = Robolectric.buildService(PlayStroyService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayStroyService.class),
                service.get().onBind(null));
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
        // Static fields outlive the test, so all three are cleared.
        PlaybackController.service = null;
        PlaybackController.listener = null;
        PlaybackController.playlist = null;
    }

    /** A parent and child on the server, stored locally as LoginHelper does after login. */
    private void seedChild() throws Exception {
        // The reply supplies the token, user id and serial used below.
        JsonObject user = AppTestSupport.call(server, "POST", "/user", null, "{\"email\":\"mum@example.com\",\"password\":\"secret\"}");
        String token = user.get("x_user_token").getAsString();
        AppTestSupport.call(server, "POST", "/child", token, "{\"nickname\":\"Amy\",\"weight\":\"20\",\"gender\":\"girl\",\"birthday\":\"2015/01/01\"}");
        LoginHelper login = LoginHelper.getInstance(DataManagerFactory.createDataManager(app));
        login.saveAccountInfo(user.get("user_id").getAsString(), token, "mum@example.com", "secret", user.get("x_user_sn").getAsString());
        // Children are fetched from the server and parsed into G_Child so local data matches it.
        login.saveChildren(Arrays.asList(new Gson().fromJson(
                AppTestSupport.call(server, "GET", "/children", token, null).get("children"), G_Child[].class)));
    }

    private DataSource source(int world, int creature) {
        // Must build the same URL as media_url in publishStories, or ShadowMediaPlayer finds no
        // media info for it.
        return DataSource.toDataSource(server.baseUrl() + "/files/s" + world + "_" + creature + ".mp3");
    }

    /** Publishes three worlds of 21 creatures, each with its audio file on the server stand-in. */
    private void publishStories() throws Exception {
        StringBuilder worlds = new StringBuilder();
        for (int w = 1; w <= 3; w++) {
            // For w=2 this appends ",{"world_tag":2,"world_creature":[", the comma separating it
            // from world 1.
            worlds.append(w > 1 ? "," : "").append("{\"world_tag\":").append(w).append(",\"world_creature\":[");
            for (int c = 0; c < 21; c++) {
                worlds.append(c > 0 ? "," : "").append("{\"media_url\":\"").append(server.baseUrl())
                        .append("/files/s").append(w).append("_").append(c).append(".mp3\",\"media_tag\":\"").append(c).append("\"}");
                // 60000 ms duration and zero preparation delay, which the playback test expects to
                // see displayed as "01:00".
                ShadowMediaPlayer.addMediaInfo(source(w, c), new ShadowMediaPlayer.MediaInfo(60000, 0));
            }
            worlds.append("]}");
        }
        AppTestSupport.call(server, "POST", "/standin/stories", null, "{\"media_info\":[" + worlds + "]}");
    }

    private StoryActivity openStory(Intent intent) throws Exception {
        final StoryActivity activity = Robolectric.buildActivity(StoryActivity.class, intent).setup().get();
        // The list loads asynchronously, so the activity is returned only once page 0's grid
        // exists.
        AppTestSupport.waitFor(() -> grid(activity, 0) != null);
        Intent started = shadowOf(app).getNextStartedService();
        // No service is started when storage permission is missing, so the intent can be null.
        if (started != null) {
            service.withIntent(started).startCommand(0, 1);
        }
        return activity;
    }

    private static GridView grid(StoryActivity activity, int page) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_stroy_items);
        // Null while the list has not loaded or has fewer pages than asked for.
        if (pager.getAdapter() == null || pager.getAdapter().getCount() <= page) {
            return null;
        }
        // Selecting the page makes the pager create that page's fragment view.
        pager.setCurrentItem(page);
        Fragment fragment = ((StoryPagerAdapter) pager.getAdapter()).getItem(page);
        // Null until the page fragment has built its view.
        return fragment.getView() == null ? null : (GridView) fragment.getView().findViewById(R.id.gv_select);
    }

    private static void tapCreature(StoryActivity activity, int page, int creature) throws Exception {
        AppTestSupport.waitFor(() -> grid(activity, page) != null);
        GridView grid = grid(activity, page);
        // Position and id are both the creature index; the view argument is null.
        grid.performItemClick(null, creature, creature);
        // Runs the work the click posted to the main thread before the test checks its effects.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String lockDialogText(StoryActivity activity) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("story");
        // Null once the "story" dialog is dismissed, which lets tests assert it closed.
        return dialog == null ? null : ((TextView) dialog.getView().findViewById(R.id.tv_info)).getText().toString();
    }

    /** Taps a view and lets the main looper run, as between two real taps. */
    private static void tap(android.view.View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static int imageOf(StoryActivity activity, int id) {
        // Returns the resource id the shown drawable was created from, to tell the play icon from
        // the stop icon.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void openedFromMainListsTheWorldsOfTheChild() throws Exception {
        publishStories();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.giv_into_stroy));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StoryActivity.class.getName(), intent.getComponent().getClassName());

        StoryActivity activity = openStory(intent);
        // Three worlds were published; the child's screen is expected to show two pages of 21
        // creatures each.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_stroy_items)).getAdapter().getCount());
        assertEquals(21, grid(activity, 0).getAdapter().getCount());
        assertEquals(21, grid(activity, 1).getAdapter().getCount());
    }

    @Test
    public void playsPausesSkipsAndSeeks() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        publishStories();
        final StoryActivity activity = openStory(null);
        tapCreature(activity, 0, 1);
        // The button shows the stop icon once playback starts.
        AppTestSupport.waitFor(() -> imageOf(activity, R.id.iv_stop) == R.mipmap.pet_story_stop);
        ShadowMediaPlayer player = players.get(0);
        assertTrue(player.getDataSource().equals(source(1, 1)));
        assertEquals("01:00", ((TextView) activity.findViewById(R.id.tv_total_time)).getText().toString());

        // Pausing switches back to the play icon and stops the player.
        tap(activity.findViewById(R.id.iv_stop));
        assertEquals(R.mipmap.pet_story_play, imageOf(activity, R.id.iv_stop));
        assertFalse(player.isReallyPlaying());

        // Next moves from creature 1 to creature 2 on the same player.
        tap(activity.findViewById(R.id.iv_next));
        AppTestSupport.waitFor(() -> player.isReallyPlaying());
        assertTrue(player.getDataSource().equals(source(1, 2)));

        tap(activity.findViewById(R.id.iv_prve));
        AppTestSupport.waitFor(() -> player.isReallyPlaying() && player.getDataSource().equals(source(1, 1)));

        SeekBar seek = (SeekBar) activity.findViewById(R.id.seekb_process);
        // Sets 30000 ms and fires the end of a drag, the point where a user's seek is applied; the
        // current time then reads 00:3x.
        seek.setProgress(30000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        final TextView current = (TextView) activity.findViewById(R.id.tv_current_time);
        AppTestSupport.waitFor(() -> current.getText().toString().startsWith("00:3"));
    }

    @Test
    public void lockedCreaturesAndWorldsAskToDrinkMore() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        publishStories();
        StoryActivity activity = openStory(null);
        // Page 1 creature 0 is locked: the lock message appears and the player stays idle.
        tapCreature(activity, 1, 0);
        assertEquals("这个小生物还未解锁,\n 继续喝水可以解锁更多有趣的故事哦！", lockDialogText(activity));
        assertTrue(players.get(0).getState() == ShadowMediaPlayer.State.IDLE);

        tap(activity.getSupportFragmentManager().findFragmentByTag("story").getView().findViewById(R.id.bt_know));
        assertNull(lockDialogText(activity));

        // A locked world shows its own message.
        tap(activity.findViewById(R.id.iv_world3));
        assertEquals(activity.getString(R.string.world_lock_info), lockDialogText(activity));
        tap(activity.getSupportFragmentManager().findFragmentByTag("story").getView().findViewById(R.id.bt_know));

        // The last open story plays, but the next one is locked, so "next" is off.
        tapCreature(activity, 0, 20);
        AppTestSupport.waitFor(() -> players.get(0).isReallyPlaying());
        assertEquals(source(1, 20), players.get(0).getDataSource());
        // Creature 20 is the last on page 0, so next is disabled while previous stays enabled.
        assertFalse(activity.findViewById(R.id.iv_next).isEnabled());
        assertTrue(activity.findViewById(R.id.iv_prve).isEnabled());
    }

    @Test
    public void whenTheServerRefusesTheListEveryWorldShowsLocked() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // An invalid token makes the server refuse the story list.
        DataManagerFactory.createDataManager(app).setToken("expired");
        StoryActivity activity = openStory(null);
        // The pages still show 21 creatures, all of them locked.
        assertEquals(21, grid(activity, 1).getAdapter().getCount());
        tapCreature(activity, 0, 0);
        assertEquals("这个小生物还未解锁,\n 继续喝水可以解锁更多有趣的故事哦！", lockDialogText(activity));
    }

    @Test
    public void recreatedScreenKeepsRunning() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        publishStories();
        // The controller is kept so the same activity can be recreated.
        ActivityController<StoryActivity> controller = Robolectric.buildActivity(StoryActivity.class).setup();
        AppTestSupport.waitFor(() -> grid(controller.get(), 0) != null);

        // As on rotation: the pages come back from the saved state before the list reloads.
        controller.recreate();
        StoryActivity activity = controller.get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_stroy_items);
        AppTestSupport.waitFor(() -> pager.getAdapter() != null);
        // The recreated activity still shows two pages.
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void refusedStoragePermissionShowsTheMessageAndPlaysWithoutCache() throws Exception {
        publishStories();
        StoryActivity activity = openStory(null);
        // Without granted permission the activity asks with request code 4 and starts no service
        // yet.
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(app).peekNextStartedService());

        // Reports a denial for both permissions, as the user refusing would.
        activity.onRequestPermissionsResult(4, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("没有存储权限不能缓存", ShadowToast.getTextOfLatestToast());
        // getBooleanExtra defaults to true here, so false proves the service was told not to
        // cache.
        assertFalse(shadowOf(app).getNextStartedService().getBooleanExtra("cancache", true));
    }
}
