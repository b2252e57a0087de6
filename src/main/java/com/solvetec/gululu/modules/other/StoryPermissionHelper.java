/*
 * Drives the runtime storage permission flow for StoryActivity and reports the outcome through its
 * callbacks, calling startCaching once access is granted. requestStoryPermission either starts
 * caching at once, hands the activity a StoryPermissionRequest through proceedStorage so it can
 * later proceed, or asks the system directly. The system's answer must then be passed to
 * onStoryPermissionResult, which matches it by request code 4.
 */
package com.solvetec.gululu.modules.other;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StoryPermissionHelper {
    /**
     * Read and write external storage; every check covers both.
     */
    private static final String[] STORAGE_PERMISSIONS=new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestStoryPermission(StoryActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.startCaching();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.proceedStorage(new StoryPermissionHelper.StoryPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 4);
        }

    }

    static void onStoryPermissionResult(StoryActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 4:
                // With a target SDK below 23 and the permissions still not held, the result counts
                // as denied without reading grantResults.
                if(PermissionUtils.getTargetSdkVersion(target) >= 23 || PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
                    if(PermissionUtils.verifyPermissions(grantResults)) {
                        target.startCaching();
                    } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        target.onStorageRationale();
                    } else {
                        target.onStoragePermissionDenied();
                    }
                } else {
                    target.onStoragePermissionDenied();
                }
            default:
        }
    }

    private static final class StoryPermissionRequest implements PermissionRequest {
        /**
         * Weak, so a pending request does not keep the activity alive; proceed does nothing once
         * the activity is gone.
         */
        private final WeakReference<StoryActivity> activityRef;

        private StoryPermissionRequest(StoryActivity target) {
            this.activityRef = new WeakReference(target);
        }

        @Override
        public void proceed() {
            StoryActivity target = this.activityRef.get();
            if(target != null) {
                ActivityCompat.requestPermissions(target, StoryPermissionHelper.STORAGE_PERMISSIONS, 4);
            }
        }

    }
}
