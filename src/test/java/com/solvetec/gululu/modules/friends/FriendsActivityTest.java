/*
 * Exercises FriendsActivity's friend ranking, its server-to-phone friend sync and its
 * pending-request flow, with package-level helpers that AddFriendsActivityTest reuses. parent
 * creates a user, one child and a pet on the server and packs their ids into a string array. logIn
 * copies that array's token, ids and child reply into local storage. request and answer then drive
 * the friend handshake through the server's pending endpoints, and drink posts water so that
 * scores differ. Each test seeds the server before building the activity, which reads friends and
 * pending requests as it starts.
 */
package com.solvetec.gululu.modules.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.CreateChildResponse;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Friend;
import com.solvetec.gululu.modules.child.ChildRepository;
import com.solvetec.gululu.modules.login.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.ServerStandIn;
import unnamed.DataManager;
import unnamed.DataManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class FriendsActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // Clearing the session first keeps logins or friends stored by an earlier test out of this
        // test's findFriendChildren counts and ranking.
        dataManager().clearSession();
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    /**
     * Returns the DataManager over the Robolectric application; both test classes use it to seed
     * local storage and to inspect it afterwards.
     */
    static DataManager dataManager() {
        return DataManagerFactory.createDataManager(RuntimeEnvironment.getApplication());
    }

    /** A parent with one child (20 kg, 1500 ml a day, a pet) on the server: {token, x_user_sn, x_child_sn, user_id, child reply}. */
    static String[] parent(ServerStandIn server, String account, String nickname) throws Exception {
        // An account containing an at sign is sent as email and anything else as phone, so a
        // digits-only account registers a phone user.
        String key = account.contains("@") ? "email" : "phone";
        JsonObject user = AppTestSupport.call(server, "POST", "/user", null,
                "{\"" + key + "\":\"" + account + "\",\"password\":\"secret1\"}");
        // This token authorises the child and pet calls below; the password is the same secret1
        // that logIn stores.
        String token = user.get("x_user_token").getAsString();
        JsonObject child = AppTestSupport.call(server, "POST", "/child", token,
                "{\"nickname\":\"" + nickname + "\",\"weight\":\"20\",\"gender\":\"girl\",\"birthday\":\"2012/05/01\"}");
        AppTestSupport.call(server, "POST", "/child/pet", token,
                "{\"x_child_sn\":\"" + child.get("x_child_sn").getAsString() + "\",\"pet_model\":\"SANSA\"}");
        // child.toString() keeps the whole child reply as JSON so that logIn can parse it back
        // into a CreateChildResponse.
        return new String[]{token, user.get("x_user_sn").getAsString(), child.get("x_child_sn").getAsString(),
                user.get("user_id").getAsString(), child.toString()};
    }

    /** Stores the parent and child on the phone as logged in, the way LoginHelper and ChildRepository do. */
    static void logIn(String[] p, String account) {
        // Needs the layout that parent returns: indexes 3, 0 and 1 feed the account record and
        // index 4 the child, so a hand-built array must keep that order.
        LoginHelper.getInstance(dataManager()).saveAccountInfo(p[3], p[0], account, "secret1", p[1]);
        ChildRepository.getInstance(dataManager()).saveNewChild(new Gson().fromJson(p[4], CreateChildResponse.class));
    }

    /** from's child asks to's child to be friends (as from's phone would). */
    static void request(ServerStandIn server, String[] from, String[] to) throws Exception {
        // The request is posted under the requester's user sn and child sn with the requester's
        // token, and names the target child by its sn.
        AppTestSupport.call(server, "POST", "/user/" + from[1] + "/child/" + from[2] + "/pending_friend_by_request_child",
                from[0], "{\"target_x_child_sn\":\"" + to[2] + "\"}");
    }

    static void answer(ServerStandIn server, String[] target, String[] requester, String permit) throws Exception {
        // The target answers under its own ids and token. permit is passed through as given; the
        // tests use agree and reject.
        AppTestSupport.call(server, "PUT", "/user/" + target[1] + "/child/" + target[2] + "/pending_friend_by_target_child",
                target[0], "{\"request_x_child_sn\":\"" + requester[2] + "\",\"permit\":\"" + permit + "\"}");
    }

    private void drink(String[] p, int vol) throws Exception {
        // Posted without a token and stamped with the current time, so the drink counts toward
        // today's score.
        AppTestSupport.call(server, "POST", "/standin/drink", null,
                "{\"x_child_sn\":\"" + p[2] + "\",\"vol\":" + vol + ",\"time\":" + System.currentTimeMillis() + "}");
    }

    private static String rowText(ListView list, int position, int id) {
        // A fresh row is built from the adapter with no recycled view, so any position can be read
        // whether or not the ListView has laid it out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rankingMergesServerFriendsWithOwnChildBestScoreFirst() throws Exception {
        String[] me = parent(server, "me@example.com", "Mia");
        String[] low = parent(server, "low@example.com", "Leo");
        String[] high = parent(server, "high@example.com", "Hana");
        logIn(me, "me@example.com");
        // One friendship is requested by the logged-in child and one by the other child, so the
        // ranking must show friends whoever asked.
        request(server, me, low);
        answer(server, low, me, "agree");
        request(server, high, me);
        answer(server, me, high, "agree");
        // At 1500 ml a day, 1200 ml gives 1200 * 100 / 1500 = 80 and 300 ml gives 20. These
        // bracket the own child's stored 50.
        drink(high, 1200);
        drink(low, 300);
        // the own child's score as the home screen stored it
        Child own = dataManager().getCurrentChild();
        own.setHabitScore(50);
        dataManager().saveObject(own);

        FriendsActivity activity = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listview_friends);
        // Three rows are expected: the two friends from the server plus the own child taken from
        // local storage.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 3);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.have_friend).getVisibility());
        // Rows run from the best score down with a 1-based rank, so the expected scores are 80,
        // 50, 20.
        String[] expected = {"Hana", "80", "Mia", "50", "Leo", "20"};
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(i + 1), rowText(list, i, R.id.index));
            assertEquals(expected[2 * i], rowText(list, i, R.id.friend_name));
            assertEquals(expected[2 * i + 1], rowText(list, i, R.id.score_num));
        }
        // Only the two friends are stored as friend children; the own child shown in the list is
        // not among them.
        assertEquals(2, dataManager().findFriendChildren().size());
    }

    @Test
    public void laterVisitUpdatesStoredFriendsFromServer() throws Exception {
        String[] me = parent(server, "me@example.com", "Mia");
        String[] low = parent(server, "low@example.com", "Leo");
        String[] high = parent(server, "high@example.com", "Hana");
        logIn(me, "me@example.com");
        // Here both friendships are requested by the other side, and the logged-in child agrees to
        // each.
        request(server, low, me);
        answer(server, me, low, "agree");
        request(server, high, me);
        answer(server, me, high, "agree");
        drink(high, 1200);
        drink(low, 300);
        final ListView first = (ListView) Robolectric.buildActivity(FriendsActivity.class).setup().get()
                .findViewById(R.id.listview_friends);
        AppTestSupport.waitFor(() -> first.getAdapter().getCount() == 3);
        Thread.sleep(1100); // the server's score time moves on
        // The low child now has 300 + 1000 = 1300 ml, and 1300 * 100 / 1500 truncates to 86. That
        // score must move the low child above the 80.
        drink(low, 1000);

        final ListView list = (ListView) Robolectric.buildActivity(FriendsActivity.class).setup().get()
                .findViewById(R.id.listview_friends);
        // The second visit must replace the stored scores with the server's, so the wait holds
        // until the updated child reaches the top row.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 3 && "Leo".equals(rowText(list, 0, R.id.friend_name)));
        assertEquals("86", rowText(list, 0, R.id.score_num));
        assertEquals("Hana", rowText(list, 1, R.id.friend_name));
        // Still two stored friends after the update, so a refreshed friend is not stored a second
        // time.
        assertEquals(2, dataManager().findFriendChildren().size());
    }

    @Test
    public void pendingRequestsAgreeRefuseAndKnowIt() throws Exception {
        String[] me = parent(server, "me@example.com", "Mia");
        String[] ann = parent(server, "ann@example.com", "Ann");
        String[] bob = parent(server, "bob@example.com", "Bob");
        String[] dan = parent(server, "dan@example.com", "Dan");
        logIn(me, "me@example.com");
        // Two incoming requests, plus one outgoing request that its target rejects, give three
        // items to walk: two to answer and one rejection notice.
        request(server, ann, me);
        request(server, bob, me);
        request(server, me, dan);
        answer(server, dan, me, "reject");

        FriendsActivity activity = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        final TextView name = (TextView) activity.findViewById(R.id.tv_name);
        TextView left = (TextView) activity.findViewById(R.id.tv_left);
        TextView right = (TextView) activity.findViewById(R.id.tv_right);
        // The first incoming request shows first. Left moves on to the second request, and right
        // then moves on to the rejection notice, whose right button reads know_it.
        AppTestSupport.waitFor(() -> name.getText().toString().contains("Ann"));
        assertEquals(activity.getString(R.string.want_add_you, "Ann"), name.getText().toString());
        left.performClick();
        assertEquals(activity.getString(R.string.want_add_you, "Bob"), name.getText().toString());
        right.performClick();
        assertEquals(activity.getString(R.string.reject_friends_apply_info, "Dan"), name.getText().toString());
        assertEquals(activity.getString(R.string.know_it), right.getText().toString());
        // Tapping know_it dismisses the notice; the server checks below expect the reject list to
        // be empty afterwards.
        right.performClick();

        // the list refreshes with the new friend
        final ListView list = (ListView) activity.findViewById(R.id.listview_friends);
        // Two rows are expected: the agreed friend plus the own child, with the refused requester
        // left out.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        String names = rowText(list, 0, R.id.friend_name) + "," + rowText(list, 1, R.id.friend_name);
        // The two rows may come in either order, so both orders are accepted.
        assertTrue(names, names.equals("Ann,Mia") || names.equals("Mia,Ann"));
        String myPending = "/user/" + me[1] + "/child/" + me[2] + "/pending_friends_by_target_child";
        // The server update after know_it can land after the list refresh, hence the wait before
        // the reject list is read.
        AppTestSupport.waitFor(() -> AppTestSupport.call(server, "GET", myPending, me[0], null)
                .getAsJsonArray("reject_pending_friends").size() == 0);
        assertEquals(0, AppTestSupport.call(server, "GET", myPending, me[0], null)
                .getAsJsonArray("adding_pending_friends").size());
        JsonObject bobPending = AppTestSupport.call(server, "GET",
                "/user/" + bob[1] + "/child/" + bob[2] + "/pending_friends_by_target_child", bob[0], null);
        // Refusing puts the logged-in child into the refused requester's reject list.
        assertEquals(me[2], bobPending.getAsJsonArray("reject_pending_friends").get(0).getAsJsonObject()
                .get("x_child_sn").getAsString());
        // No unread friend notifications remain once every item has been answered.
        assertEquals(0, dataManager().getLocalFriendsNotifyCount(me[2]));
    }

    @Test
    public void agreeButtonShowsForARequestAfterARejectionNotice() throws Exception {
        String[] me = parent(server, "me@example.com", "Mia");
        String[] dan = parent(server, "dan@example.com", "Dan");
        String[] ann = parent(server, "ann@example.com", "Ann");
        logIn(me, "me@example.com");
        request(server, me, dan);
        answer(server, dan, me, "reject");
        // The controller is kept so that the same activity can be paused and resumed after new
        // server data arrives.
        ActivityController<FriendsActivity> controller = Robolectric.buildActivity(FriendsActivity.class).setup();
        final TextView name = (TextView) controller.get().findViewById(R.id.tv_name);
        AppTestSupport.waitFor(() -> name.getText().toString().contains("Dan"));
        controller.get().findViewById(R.id.tv_right).performClick();

        request(server, ann, me);
        // The new request is made after the notice is dismissed; pausing and then resuming makes
        // the activity load the pending items again.
        controller.pause().resume();

        AppTestSupport.waitFor(() -> name.getText().toString().contains("Ann"));
        TextView agree = (TextView) controller.get().findViewById(R.id.tv_left);
        // After a notice that offered know_it on the right, the left button must be visible again
        // and labelled agree for an ordinary request.
        assertEquals(View.VISIBLE, agree.getVisibility());
        assertEquals(controller.get().getString(R.string.agree), agree.getText().toString());
    }

    @Test
    public void friendNoLongerOnTheServerIsDroppedFromThePhone() throws Exception {
        String[] me = parent(server, "me@example.com", "Mia");
        String[] leo = parent(server, "leo@example.com", "Leo");
        logIn(me, "me@example.com");
        // Leo was stored as a friend on an earlier visit; the server no longer lists him
        Friend link = new Friend();
        link.setX_child_sn(me[2]);
        link.setFriend_x_child_sn(leo[2]);
        dataManager().saveObject(link);
        dataManager().saveObject(new Child(null, "Leo", leo[2], "20", "girl", null, "2012-05-01 00:00:00", null,
                true, false, null, null, "kg", null));
        // Confirms that the seeded link counts as a friend before the activity runs.
        assertEquals(1, dataManager().findFriendChildren().size());

        FriendsActivity activity = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        final View noFriend = activity.findViewById(R.id.have_no_friend);
        AppTestSupport.waitFor(() -> noFriend.getVisibility() == View.VISIBLE);
        // After syncing with a server that lists no friends, the activity shows the no-friend view
        // and removes the stored link, so getFriend returns null.
        assertNull(dataManager().getFriend(me[2], leo[2]));
    }
}
