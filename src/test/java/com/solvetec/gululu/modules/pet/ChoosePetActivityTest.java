package com.solvetec.gululu.modules.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.home.MainActivity;
import com.solvetec.gululu.modules.other.UpgradeActivity;
import com.solvetec.gululu.view.PetConfirmDialog;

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
public class ChoosePetActivityTest {

    private ServerStandIn server;
    private PetSeed seed;

    @Before
    public void setUp() throws Exception {
        PetSeed.clearLocal();
        server = AppTestSupport.startServer();
        seed = new PetSeed(server);
    }

    @After
    public void tearDown() throws Exception {
        // lets ButterKnife's click debouncer re-enable itself before the next test
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.stop(server);
    }

    /** Opens the chooser in the given mode (null = no extra, as after child creation) and confirms the middle pet. */
    private ChoosePetActivity confirmMiddlePet(PetOperationMode mode) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoosePetActivity.class);
        if (mode != null) {
            intent.putExtra("mode", mode);
        }
        // setup() carries the activity through create, start and resume, so its views exist before
        // the click on next.
        ChoosePetActivity activity = Robolectric.buildActivity(ChoosePetActivity.class, intent).setup().get();
        activity.findViewById(R.id.next).performClick();
        // The confirm dialog is added through a fragment transaction, so the test polls until the
        // fragment tagged choosepetconfirm is attached before casting it.
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("choosepetconfirm") != null);
        PetConfirmDialog dialog = (PetConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag("choosepetconfirm");
        // The confirm sends the choice in the background, so callers wait on its effects rather
        // than asserting at once.
        dialog.getView().findViewById(R.id.confirm).performClick();
        return activity;
    }

    @Test
    public void firstPetIsCreatedShownAndLeadsToMain() throws Exception {
        // There is no cup here because the first-pet path under test does not need one.
        seed.parentAndChild(false);
        ChoosePetActivity activity = confirmMiddlePet(null);
        // The heading joins the seeded nickname "Tom" with pronouns for the boy that PetSeed
        // registers.
        assertEquals("Choose her pet Tom His", ((TextView) activity.findViewById(R.id.choose_her_pet)).getText().toString());
        // The peek does not consume the intent, so getNextStartedActivity below still returns it.
        AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoosePetFinishActivity.class.getName(), finish.getComponent().getClassName());
        // NINJI2 is the model the confirmed pick sends, and the server now marks it active.
        assertEquals("ACTIVE", seed.petStatus("NINJI2"));

        // The finish screen is built from the very intent the chooser started, so it gets the same
        // extras.
        ChoosePetFinishActivity finishScreen = Robolectric.buildActivity(ChoosePetFinishActivity.class, finish).setup().get();
        assertEquals("Pet selection finish details Tom his him", ((TextView) finishScreen.findViewById(R.id.details)).getText().toString());
        finishScreen.findViewById(R.id.button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(finishScreen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextPetIsAddedAsNext() throws Exception {
        // The child already has SANSA2 active, so the new pick must queue behind it.
        seed.parentAndChild(true).pets("SANSA2");
        ChoosePetActivity activity = confirmMiddlePet(PetOperationMode.ADD_MODE);
        // In add mode the chooser finishes itself instead of starting another screen.
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals("NEXT", seed.petStatus("NINJI2"));
        assertEquals("ACTIVE", seed.petStatus("SANSA2"));
    }

    @Test
    public void upgradePetIsSentWithTheCupAndOpensUpgrade() throws Exception {
        // A cup is paired because the upgrade request is only sent with one; the last test shows
        // the cupless case.
        seed.parentAndChild(true).pets("SANSA2");
        ChoosePetActivity activity = confirmMiddlePet(PetOperationMode.CREATE_UPGRADE_PET);
        AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(UpgradeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The server stores this pick as UPGRADE, not as ACTIVE or NEXT.
        assertEquals("UPGRADE", seed.petStatus("NINJI2"));
    }

    @Test
    public void refusedOrImpossibleChoiceShowsWhyAndStays() throws Exception {
        seed.parentAndChild(false);
        // a pet made elsewhere and not yet synced here: the server refuses a second first pet
        seed.call("POST", "/child/pet", "{\"x_child_sn\":\"" + seed.childSn + "\",\"pet_model\":\"SANSA2\"}", null);
        ChoosePetActivity create = confirmMiddlePet(null);
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server's refusal reaches the user only as the generic server_error toast.
        assertEquals(create.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(create).getNextStartedActivity());

        // no cup: the upgrade is not sent
        ChoosePetActivity upgrade = confirmMiddlePet(PetOperationMode.CREATE_UPGRADE_PET);
        // The same cupless child is reused, and the toast is checked without waiting, so it is
        // shown during the confirm click itself. Because no request is made, NINJI2 never exists
        // on the server.
        assertEquals("Create Failed!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(upgrade).getNextStartedActivity());
        assertNull(seed.petStatus("NINJI2"));
    }
}
