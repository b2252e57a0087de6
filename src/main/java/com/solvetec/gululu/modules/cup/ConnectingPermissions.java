/*
 * Gates the device search in ConnectingGululuActivity on both fine and coarse location permission.
 * requestLocationPermission either starts the search, hands the activity a request to show a
 * rationale for, or asks the system using request code 2. handlePermissionResult then maps the
 * system's answer for that same code to startSearch, onNeverAskAgain or onPermissionDenied. The
 * private LocationPermissionRequest lets the activity resume the system request after its
 * rationale, holding the activity only weakly.
 */
package com.solvetec.gululu.modules.cup;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Location permission requests and result handling for {@link ConnectingGululuActivity}.
 */
final class ConnectingPermissions {
    /**
     * Both entries are checked and requested together, so the search starts only when the library
     * reports every one of them granted.
     */
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Starts the search if location permission is granted, otherwise shows a rationale or requests it.
     */
    static void requestLocationPermission(ConnectingGululuActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.startSearch();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
            activity.onShowRationale(
                    new LocationPermissionRequest(activity));
        } else {
            // Request code 2 must match the case handled in handlePermissionResult, or the answer
            // is ignored there.
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, 2);
        }
    }

    /**
     * Handles permission request callbacks.
     */
    static void handlePermissionResult(ConnectingGululuActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // For targets below API 23 the grant array is not consulted; the actual permission
                // state decides whether the request counts as denied.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23
                        && !PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
                    activity.onPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startSearch();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
                    activity.onNeverAskAgain();
                } else {
                    activity.onPermissionDenied();
                }
                break;
            // Results for any other request code are ignored.
            default:
                break;
        }
    }

    /**
     * Forwards PermissionRequest to permitted method in target.
     */
    private static final class LocationPermissionRequest implements PermissionRequest {
        /**
         * A weak reference keeps a pending rationale from holding a destroyed activity; proceed
         * then does nothing.
         */
        private final WeakReference<ConnectingGululuActivity> activityRef;

        private LocationPermissionRequest(ConnectingGululuActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ConnectingGululuActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, 2);
            }
        }
    }
}
