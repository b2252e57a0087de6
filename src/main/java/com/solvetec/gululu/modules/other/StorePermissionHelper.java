/*
 * Drives the runtime permission flow for StoreGululuActivity and reports the outcome through its
 * camera-permission callbacks. requestStorePermission either grants at once, hands the activity a
 * StorePermissionRequest so it can show a rationale and later proceed, or asks the system
 * directly. The system's answer must then be passed to onStorePermissionResult, which matches it
 * by request code 3.
 */
package com.solvetec.gululu.modules.other;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StorePermissionHelper {
    /**
     * Holds read-external-storage and camera, and every check covers both, so one missing
     * permission counts as not granted.
     */
    private static final String[] STORAGE_PERMISSIONS=new String[]{"android.permission.READ_EXTERNAL_STORAGE","android.permission.CAMERA"};

    static void requestStorePermission(StoreGululuActivity target)  {
        if(PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.onCameraPermissionGranted();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.onCameraPermissionRequest(new StorePermissionHelper.StorePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 3);
        }
    }

    static void onStorePermissionResult(StoreGululuActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 3:
                // With a target SDK below 23 and the permissions still not held, the result counts
                // as denied without reading grantResults.
                if(PermissionUtils.getTargetSdkVersion(target) >= 23 || PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
                    if(PermissionUtils.verifyPermissions(grantResults)) {
                        target.onCameraPermissionGranted();
                    } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        target.onCameraPermissionNeverAskAgain();
                    } else {
                        target.onCameraPermissionDenied();
                    }
                } else {
                    target.onCameraPermissionDenied();
                }
            default:
        }
    }

    private static final class StorePermissionRequest implements PermissionRequest {
        /**
         * Weak, so a pending request does not keep the activity alive; proceed does nothing once
         * the activity is gone.
         */
        private final WeakReference<StoreGululuActivity> activityRef;

        private StorePermissionRequest(StoreGululuActivity target) {
            this.activityRef = new WeakReference(target);
        }

        @Override
        public void proceed() {
            StoreGululuActivity target = this.activityRef.get();
            if(target != null) {
                ActivityCompat.requestPermissions(target, StorePermissionHelper.STORAGE_PERMISSIONS, 3);
            }
        }

    }
}
