/*
 * Gates the photo actions of ChoosePhotoActivity behind Android runtime permissions, using
 * PermissionsDispatcher's PermissionUtils and PermissionRequest. The camera path needs CAMERA and
 * WRITE_EXTERNAL_STORAGE and requests them directly when any are missing. The gallery path needs
 * WRITE_EXTERNAL_STORAGE and may first hand the activity a rationale request. The activity must
 * forward its permission results to onRequestPermissionsResult, which uses the request code to
 * decide whether to run the action or report a denial.
 */
package com.solvetec.gululu.modules.child;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ChoosePhotoPermissions {

    /**
     * These request codes link each permission result back to its action. They must not clash with
     * other request codes the activity uses.
     */
    private static final int REQUEST_CAMERA = 5;
    private static final int REQUEST_PICK_PHOTO = 6;

    private static final String[] CAMERA_STORAGE_PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * If every permission is held, the photo is taken at once. Otherwise the system dialog is
     * shown, with no rationale step.
     */
    static void startCameraWithPermissionCheck(ChoosePhotoActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_STORAGE_PERMISSIONS)) {
            activity.takePhoto();
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_STORAGE_PERMISSIONS, REQUEST_CAMERA);
        }
    }

    static void pickPhotoWithPermissionCheck(ChoosePhotoActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.pickFromGallery();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
            activity.proceedWithRationale(new PhotoPermissionRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_PICK_PHOTO);
        }
    }

    static void onRequestPermissionsResult(ChoosePhotoActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The action runs only if every grant result is granted. On a target SDK below 23,
                // the permissions must also be held now. A denial on this path produces no
                // callback.
                if ((PermissionUtils.getTargetSdkVersion(activity) >= 23 || PermissionUtils.hasSelfPermissions(activity, CAMERA_STORAGE_PERMISSIONS)) && PermissionUtils.verifyPermissions(grantResults)) {
                    activity.takePhoto();
                }
                break;
            case REQUEST_PICK_PHOTO:
                // On a target SDK below 23, a result that is not backed by held permissions counts
                // as denied.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
                    activity.showCameraDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.pickFromGallery();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                    activity.showCameraNeverAskAgain();
                } else {
                    activity.showCameraDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so that a pending rationale does not keep a finished activity in
     * memory.
     */
    private static final class PhotoPermissionRequest implements PermissionRequest {
        private final WeakReference<ChoosePhotoActivity> activityRef;

        private PhotoPermissionRequest(ChoosePhotoActivity activity){
            this.activityRef = new WeakReference<ChoosePhotoActivity>(activity);
        }

        @Override
        public void proceed() {
            ChoosePhotoActivity activity = activityRef.get();
            // If the activity has been collected, proceeding does nothing.
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_PICK_PHOTO);
        }
    }
}
