/*
 * Drives AddFriendsActivity against a server started for each test. Each test logs in a fresh
 * parent, types an account on the search fragment, and checks what the result fragment and the
 * server show. type fills the account field and returns the search button. searchAndWaitForResults
 * clicks that button and waits first for the fragment swap and then for one row. current reads
 * whichever fragment the container holds at that moment. The me array from
 * FriendsActivityTest.parent is the logged-in side of every search and request.
 */
package com.solvetec.gululu.modules.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.friends.searchFreinds.SearchFriendsFragment;
import com.solvetec.gululu.modules.friends.searchFreinds.SearchFriendsResultFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class AddFriendsActivityTest {

    private ServerStandIn server;
    private String[] me;
    private AddFriendsActivity activity;

    @Before
    public void setUp() throws Exception {
        // The stored session is cleared before logging in, so an earlier test's login or friends
        // cannot reach this activity. The activity is built last so that it starts with this
        // login.
        FriendsActivityTest.dataManager().clearSession();
        server = AppTestSupport.startServer();
        me = FriendsActivityTest.parent(server, "me@example.com", "Mia");
        FriendsActivityTest.logIn(me, "me@example.com");
        activity = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Types the account into the search screen and returns the search button. */
    private View type(String account) {
        ((TextView) activity.findViewById(R.id.et_account)).setText(account);
        return activity.findViewById(R.id.btn_search);
    }

    private ListView searchAndWaitForResults(String account) throws Exception {
        View search = type(account);
        assertTrue(search.isEnabled());
        search.performClick();
        // Two waits are needed. The result fragment replaces the search fragment asynchronously,
        // and its list fills only after the server replies. Reading the row right after the click
        // could find no fragment view or an empty list.
        AppTestSupport.waitFor(() -> current() instanceof SearchFriendsResultFragment && current().getView() != null);
        final ListView list = (ListView) current().getView().findViewById(R.id.listview_friends);
        AppTestSupport.waitFor(() -> list.getChildCount() == 1);
        return list;
    }

    @Test
    public void searchByEmailListsTheirChildWithAddButton() throws Exception {
        FriendsActivityTest.parent(server, "ann@example.com", "Ann");

        ListView list = searchAndWaitForResults("ann@example.com");

        View row = list.getChildAt(0);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.friend_name)).getText().toString());
        TextView add = (TextView) row.findViewById(R.id.bt_add_friend);
        assertEquals(activity.getString(R.string.add), add.getText().toString());
        assertTrue(add.isEnabled());
        TextView tip = (TextView) current().getView().findViewById(R.id.tv_notify);
        // The expected notice is other_account_child_info filled with the searched account and a
        // count of 1, since parent creates exactly one child per account.
        String expected = activity.getString(R.string.other_account_child_info, "ann@example.com", 1);
        AppTestSupport.waitFor(() -> expected.equals(tip.getText().toString()));
    }

    @Test
    public void addFromPhoneSearchReachesTheirPendingList() throws Exception {
        String[] bob = FriendsActivityTest.parent(server, "13800138000", "Bob");
        ListView list = searchAndWaitForResults("13800138000");

        list.getChildAt(0).findViewById(R.id.bt_add_friend).performClick();

        final TextView tip = (TextView) current().getView().findViewById(R.id.tv_notify);
        AppTestSupport.waitFor(() -> activity.getString(R.string.buddy_request_sent).equals(tip.getText().toString()));
        // The row is built through the adapter with no recycled view, so it reflects the item's
        // current data whether or not the shown row has been redrawn.
        TextView button = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.bt_add_friend);
        assertEquals(activity.getString(R.string.verification), button.getText().toString());
        assertFalse(button.isEnabled());
        // On the target's side, the first adding-pending entry must carry the logged-in child's
        // sn, me[2], showing that the request reached the server.
        assertEquals(me[2], AppTestSupport.call(server, "GET",
                "/user/" + bob[1] + "/child/" + bob[2] + "/pending_friends_by_target_child", bob[0], null)
                .getAsJsonArray("adding_pending_friends").get(0).getAsJsonObject().get("x_child_sn").getAsString());
    }

    @Test
    public void resultRowsFollowFriendStatusAndBackReturnsToSearch() throws Exception {
        String[] ann = FriendsActivityTest.parent(server, "ann@example.com", "Ann");
        // The searched parent asks and the logged-in parent agrees, so the two children are
        // already friends when the search runs.
        FriendsActivityTest.request(server, ann, me);
        FriendsActivityTest.answer(server, me, ann, "agree");

        TextView added = (TextView) searchAndWaitForResults("ann@example.com").getChildAt(0).findViewById(R.id.bt_add_friend);
        assertEquals(activity.getString(R.string.added), added.getText().toString());
        assertFalse(added.isEnabled());

        current().getView().findViewById(R.id.ib_back).performClick();
        AppTestSupport.waitFor(() -> current() instanceof SearchFriendsFragment && current().getView() != null);
        // Searching the logged-in account still lists its own child, but with the add button
        // hidden.
        View own = searchAndWaitForResults("me@example.com").getChildAt(0).findViewById(R.id.bt_add_friend);
        assertEquals(View.INVISIBLE, own.getVisibility());
    }

    @Test
    public void malformedAccountCannotBeSearchedAndUnknownOneShowsNotFound() throws Exception {
        // The eleven-digit number used in the phone test enables the button. These ten digits, and
        // an address with no dot after the at sign, must leave it disabled.
        assertFalse(type("1380013800").isEnabled());
        assertFalse(type("ann@example").isEnabled());

        type("nobody@example.com").performClick();

        final View tips = activity.findViewById(R.id.tv_result_tips);
        AppTestSupport.waitFor(() -> tips.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.home_not_found), ((TextView) tips).getText().toString());
        // An unknown account only reveals the not-found tip and keeps the search fragment in the
        // container.
        assertTrue(current() instanceof SearchFriendsFragment);
    }
}
