package com.solvetec.gululu.modules.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.CheckAddPetStatusResponse;
import com.solvetec.gululu.modules.other.StoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import standin.ServerStandIn;
import unnamed.AppConfig2;

@RunWith(RobolectricTestRunner.class)
public class PetParadiseActivityTest {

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

    private PetParadiseActivity open(Intent intent) {
        // setup() brings the activity to resumed; a null intent is passed straight through, so the
        // activity gets no extras.
        return Robolectric.buildActivity(PetParadiseActivity.class, intent).setup().get();
    }

    private String gamePath(String what) {
        // Game paths are scoped by both user and child serial, so parentAndChild must have run
        // first, e.g. gamePath("pet") gives
        // "/game/game_ep2_saveIma/user/<userSn>/child/<childSn>/pet".
        return "/game/game_ep2_saveIma/user/" + seed.userSn + "/child/" + seed.childSn + "/" + what;
    }

    @Test
    public void listsThePetsAndChangesTheActiveOne() throws Exception {
        seed.parentAndChild(true).pets("SANSA2", "NINJI2");
        // This makes NINJI2 the active pet directly on the server, bypassing the app.
        seed.call("PUT", gamePath("pet"), "{\"change_pet_model\":\"NINJI2\"}", null);
        // Called with no models, pets() adds nothing and only re-syncs the server's pets locally,
        // so the screen sees the change.
        seed.pets();
        PetParadiseActivity activity = open(null);
        // Holders are keyed by each pet's raw resource id, so two seeded pets give two entries.
        assertEquals(2, activity.holders.size());
        assertTrue(activity.holders.containsKey(R.raw.ninji) && activity.holders.containsKey(R.raw.sansa));

        Button change = (Button) activity.findViewById(R.id.bt_change_pet);
        change.performClick();
        // Entering change mode switches the button label to cancel, and the wait covers that
        // update.
        AppTestSupport.waitFor(() -> change.getText().toString().equals(activity.getString(R.string.cancel)));
        // In change mode, tapping a pet reveals its select button.
        activity.holders.get(R.raw.sansa).petImage.performClick();
        PetParadiseActivity.PetViewHolder sansa = activity.holders.get(R.raw.sansa);
        assertEquals(View.VISIBLE, sansa.selectButton.getVisibility());
        sansa.selectButton.performClick();
        // The label returns to change_pet once the change has gone through, which is when the
        // server statuses can be read.
        AppTestSupport.waitFor(() -> change.getText().toString().equals(activity.getString(R.string.change_pet)));
        assertEquals("ACTIVE", seed.petStatus("SANSA2"));
        // The pet that was active moves to FINISH, not to NEXT.
        assertEquals("FINISH", seed.petStatus("NINJI2"));
    }

    @Test
    public void eggOpensThePickerThatAddsTheNextPet() throws Exception {
        seed.parentAndChild(true).pets("NINJI2");
        seed.call("POST", "/standin/drink", "{\"x_child_sn\":\"" + seed.childSn + "\",\"vol\":2000}", null);
        // the add-pet status as the home screen passes it
        CheckAddPetStatusResponse status = new Gson().fromJson(seed.call("GET", gamePath("pet_types"), null, null), CheckAddPetStatusResponse.class);
        PetParadiseActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PetParadiseActivity.class).putExtra("add_pet_info", status));

        // The egg holder is keyed by a drawable id, next to the pets' raw ids.
        activity.holders.get(R.drawable.add_pet_egg).petImage.performClick();
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("show_select_pet_dialog").getView();
        // bt_left adds the pet, and the dialog is dismissed once the request is done.
        dialog.findViewById(R.id.bt_left).performClick();
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("show_select_pet_dialog") == null);
        // The added pet queues as NEXT while the current one stays ACTIVE.
        assertEquals("NEXT", seed.petStatus("SANSA2"));
        assertEquals("ACTIVE", seed.petStatus("NINJI2"));
    }

    @Test
    public void storyEntryFollowsItsSwitch() throws Exception {
        seed.parentAndChild(true).pets("NINJI2");
        Locale locale = Locale.getDefault();
        // The visible case is checked under Locale.CHINA; the old default is kept so it can be
        // restored in finally.
        Locale.setDefault(Locale.CHINA);
        try {
            PetParadiseActivity activity = open(null);
            View story = activity.findViewById(R.id.giv_into_stroy);
            assertEquals(View.VISIBLE, story.getVisibility());
            story.performClick();
            assertEquals(StoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // Only a newly opened activity is checked after the switch changes.
            AppConfig2.audioStoryEnabled = false;
            assertEquals(View.INVISIBLE, open(null).findViewById(R.id.giv_into_stroy).getVisibility());
        } finally {
            // Both values are static and would carry into later tests, so they are reset even when
            // an assertion fails.
            AppConfig2.audioStoryEnabled = true;
            Locale.setDefault(locale);
        }
    }

    @Test
    public void eggBelowTheLevelOnlyShowsTheUnlockHint() throws Exception {
        seed.parentAndChild(true).pets("NINJI2");
        CheckAddPetStatusResponse status = new Gson().fromJson(seed.call("GET", gamePath("pet_types"), null, null), CheckAddPetStatusResponse.class);
        PetParadiseActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PetParadiseActivity.class).putExtra("add_pet_info", status));

        PetParadiseActivity.PetViewHolder egg = activity.holders.get(R.drawable.add_pet_egg);
        egg.petImage.performClick();
        assertEquals(View.VISIBLE, egg.dbText.getVisibility());
        // With no drink logged the hint reads "0 " followed by the unlock string, and no picker
        // dialog is added.
        assertEquals("0 " + activity.getString(R.string.unlock), egg.dbText.getText().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("show_select_pet_dialog"));
    }
}
