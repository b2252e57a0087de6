/*
 * Robolectric tests of renaming an existing child from the profile screen. Each test signs in a
 * fresh parent and creates the child Mia on the server. It then opens ChildNameActivity in
 * single-modify mode and, after next is tapped, checks both the server's record and the locally
 * stored current child.
 */
package com.solvetec.gululu.modules.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ChildNameActivityTest {

    private ServerStandIn server;
    /**
     * Token and child serial number from setUp; every server call in the tests uses them.
     */
    private String token;
    private String sn;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        token = ParentSeed.signIn(server);
        // Seeding also saves Mia locally as the selected child, which openFromProfile reads back.
        sn = ParentSeed.seedChild(server, token, "{\"nickname\":\"Mia\",\"weight\":\"20\",\"gender\":\"girl\",\"birthday\":\"2012-05-01\"}");
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    /** Opens the screen as Profile's "name" row does (MainActivity.startChildModifyActivity). */
    private static Activity openFromProfile() {
        Bundle extras = new Bundle();
        // The child comes from local storage, so the screen starts from what seedChild saved
        // rather than from a server read.
        extras.putSerializable("child", ParentSeed.dm().getCurrentChild());
        extras.putSerializable("action", ChildActionType.SINGLE_MODIFY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildNameActivity.class).putExtras(extras);
        return Robolectric.buildActivity(ChildNameActivity.class, intent).setup().get();
    }

    @Test
    public void renamesChildFromProfile() throws Exception {
        final Activity activity = openFromProfile();
        EditText name = (EditText) activity.findViewById(R.id.edit_childname);
        assertEquals("Mia", name.getText().toString());
        name.setText("Leo");
        ParentSeed.click(activity.findViewById(R.id.next));
        // The screen finishing is taken as the sign the save went through, so the checks below run
        // only after it.
        AppTestSupport.waitFor(activity::isFinishing);

        assertEquals("Leo", AppTestSupport.call(server, "GET", "/child", token, null, "x_child_sn", sn)
                .getAsJsonObject("child").get("nickname").getAsString());
        // Both the server's record and the local current child must carry the new name.
        assertEquals("Leo", ParentSeed.dm().getCurrentChild().getNickname());
    }

    @Test
    public void emptyNameAndRefusedSaveShowTheirMessages() throws Exception {
        final Activity activity = openFromProfile();
        EditText name = (EditText) activity.findViewById(R.id.edit_childname);
        // A name made only of spaces counts as empty, and its toast is checked at once, without
        // waiting.
        name.setText("   ");
        ParentSeed.click(activity.findViewById(R.id.next));
        assertEquals(activity.getString(R.string.please_input_childname), ShadowToast.getTextOfLatestToast());

        // the child was removed on the server meanwhile: the server's refusal is shown, the screen stays
        AppTestSupport.call(server, "PUT", "/child", token, "{\"x_child_sn\":\"" + sn + "\",\"is_delete_child\":\"1\"}");
        // Cleared so the wait below cannot be met by the empty-name toast left from the first tap.
        ShadowToast.reset();
        name.setText("Leo");
        ParentSeed.click(activity.findViewById(R.id.next));
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        // On a refused save the screen stays open and the local name stays Mia.
        assertFalse(activity.isFinishing());
        assertEquals("Mia", ParentSeed.dm().getCurrentChild().getNickname());
    }
}
