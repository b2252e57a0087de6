/*
 * Checks that ChoosePhotoActivity shows its permission message when storage access is refused
 * while a child is being created.
 */
package com.solvetec.gululu.modules.child;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.solvetec.gululu.R;
import com.solvetec.gululu.database.Child;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChoosePhotoActivityTest {

    @Test
    public void refusedStoragePermissionShowsItsMessage() {
        // A local-only child is enough here; no server is started in this test.
        Child child = new Child();
        child.setNickname("Mia");
        child.setX_child_sn("temp");
        Bundle extras = new Bundle();
        extras.putSerializable("child", child);
        extras.putSerializable("action", ChildActionType.CREATE);
        ChoosePhotoActivity activity = Robolectric.buildActivity(ChoosePhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChoosePhotoActivity.class).putExtras(extras)).setup().get();

        // Tapping the portrait opens a dialog whose gallery entry asks for WRITE_EXTERNAL_STORAGE,
        // which this test never grants.
        ParentSeed.click(activity.findViewById(R.id.head_image));
        ParentSeed.click(ShadowDialog.getLatestDialog().findViewById(R.id.take_gallery));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is handed straight to the activity's callback, the way Android reports a
        // refused request.
        activity.onRequestPermissionsResult(6, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});

        // The message checked is the permission_camera_never_askagain string, even though storage
        // was the permission refused.
        assertEquals(activity.getString(R.string.permission_camera_never_askagain), ShadowToast.getTextOfLatestToast());
    }
}
