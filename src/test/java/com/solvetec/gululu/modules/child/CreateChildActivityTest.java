/*
 * Walks a signed-in parent with no children through every step of creating one, from
 * LaunchActivity to ChoosePetActivity. The helpers started and next build each screen with
 * Robolectric from the intent the previous one started, so the test follows the same chain of
 * screens the app launches. For the photo step the test writes real PNG files for the gallery pick
 * and for the crop. At the end the server's child list and the locally stored current child are
 * compared.
 */
package com.solvetec.gululu.modules.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.R;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.pet.ChoosePetActivity;
import com.solvetec.gululu.modules.splash.LaunchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class CreateChildActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    /** Waits for the screen that {@code from} starts and checks which one it is. */
    private static Intent started(final Activity from, Class<?> expected) throws Exception {
        // The next screen may be started after a background call, so this polls; peek leaves the
        // intent queued for getNextStartedActivity.
        AppTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Activity next(Activity from, Class<?> expected) throws Exception {
        // asSubclass makes the Class usable with buildActivity and throws if expected is not an
        // Activity.
        return Robolectric.buildActivity(expected.asSubclass(Activity.class), started(from, expected)).setup().get();
    }

    @Test
    public void createsChildStepByStep() throws Exception {
        String token = ParentSeed.signIn(server);
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // With a signed-in parent and no saved children, the launch screen must forward to
        // CreateChildActivity.
        Activity start = next(launch, CreateChildActivity.class);
        ParentSeed.click(start.findViewById(R.id.letusgo));

        Activity name = next(start, ChildNameActivity.class);
        ((EditText) name.findViewById(R.id.edit_childname)).setText("Mia");
        ParentSeed.click(name.findViewById(R.id.next));

        Activity gender = next(name, SelectGenderActivity.class);
        // The question embeds the name typed on the previous screen, so the child is carried along
        // from screen to screen.
        assertEquals("What is angel gender Mia", ((TextView) gender.findViewById(R.id.whatgender)).getText().toString());
        ParentSeed.click(gender.findViewById(R.id.girl));
        ParentSeed.click(gender.findViewById(R.id.next));

        // photo: gallery pick, then the crop screen's result
        Activity photo = next(gender, ChoosePhotoActivity.class);
        // Granted up front so that the gallery entry starts the pick instead of asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ParentSeed.click(photo.findViewById(R.id.head_image));
        ParentSeed.click(ShadowDialog.getLatestDialog().findViewById(R.id.take_gallery));
        Intent pick = shadowOf(photo).getNextStartedActivity();
        File picked = writeImage(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"));
        // The picked image comes back as a file Uri in the result data, as a gallery app would
        // return it.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(photo).getNextStartedActivity();
        // The app names where the crop should be written in EXTRA_OUTPUT; a real image is written
        // there before the crop result is returned.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeImage(new File(cropped.getPath()));
        shadowOf(photo).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        ParentSeed.click(photo.findViewById(R.id.next));

        Activity birthday = next(photo, SetBirthdayActivity.class);
        assertEquals("When is birthday Mia", ((TextView) birthday.findViewById(R.id.when_is_birthday)).getText().toString());
        // The birthday is left as the screen shows it; the server check below expects 2010-01-01
        // 00:00:00.
        ParentSeed.click(birthday.findViewById(R.id.next));

        Activity weight = next(birthday, ChildWeightActivity.class);
        ParentSeed.click(weight.findViewById(R.id.select_weight));
        View picker = ((android.support.v4.app.FragmentActivity) weight).getSupportFragmentManager()
                .findFragmentByTag("weightpicker").getView();
        ((android.widget.NumberPicker) picker.findViewById(R.id.weight_num_picker)).setValue(20); // 30 kg
        ParentSeed.click(picker.findViewById(R.id.confirm_btn));
        // The field text proves the confirm button carried the picker's value back to the weight
        // screen.
        assertEquals("30 kg", ((TextView) weight.findViewById(R.id.edit_weight)).getText().toString());
        ParentSeed.click(weight.findViewById(R.id.next));

        final Activity drink = next(weight, SuggestDailyDrinkActivity.class);
        final TextView amount = (TextView) drink.findViewById(R.id.drink_num);
        // The amount arrives after the screen opens, so the test waits for any text before
        // comparing it.
        AppTestSupport.waitFor(() -> amount.getText().length() > 0);
        // For a girl born 2010-01-01 who weighs 30 kg, the suggested amount is 1700.
        assertEquals("1700", amount.getText().toString());
        ParentSeed.click(drink.findViewById(R.id.next));
        // The start of ChoosePetActivity is taken as the sign that the child was created.
        started(drink, ChoosePetActivity.class);

        JsonObject onServer = AppTestSupport.call(server, "GET", "/children", token, null)
                .getAsJsonArray("children").get(0).getAsJsonObject();
        assertEquals("Mia", onServer.get("nickname").getAsString());
        assertEquals("2010-01-01 00:00:00", onServer.get("birthday").getAsString());
        assertEquals("30", onServer.get("weight").getAsString());
        assertEquals("girl", onServer.get("gender").getAsString());
        String sn = onServer.get("x_child_sn").getAsString();
        Child local = ParentSeed.dm().getCurrentChild();
        assertEquals(sn, local.getX_child_sn());
        // The portrait URL contains the new serial number, which ties the cropped photo to the
        // created child.
        assertTrue(local.getPortraitX1Url().contains(sn));
    }

    private static File writeImage(File file) throws Exception {
        // mkdirs lets the file be written under any directory, including the crop output path the
        // app chose.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value 100 has no effect; a 32x32 ARGB image is enough to
        // decode as a picture.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
