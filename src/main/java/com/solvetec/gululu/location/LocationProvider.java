/*
 * An enum that records the latest usable device location and a flag naming either GPS or network
 * as the current source. Its LocationListener accepts a fix only when both coordinates are
 * non-zero. It then stores the fix in an instance field and in the static currentLocation and
 * passes it to the callback given to start; otherwise a GPS source falls back to network. start
 * sets the source, manager and callback that the listener reads. getLatAndLng reads the static
 * field and returns "0" strings when there is none.
 */
package com.solvetec.gululu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;

import com.solvetec.gululu.AppConfig;

/**
 * The two constants are separate instances, each with its own manager, handler, flags and
 * callback; only currentLocation is static and shared between them.
 */
public enum  LocationProvider {
    self,
    LocationProvider;

    private String TAG = "LocationProvider";

    private LocationManager mLocationManager;

    private static final float MIN_DISTANCE = 500;

    private volatile boolean isGpsReady = false;

    /**
     * Handler() with no Looper binds to the looper of the thread that first initializes this enum,
     * and throws if that thread has none.
     */
    private final Handler handler = new Handler();

    private Runnable mixedLocation = new Runnable() {
        @Override
        public void run() {
        }
    };

    private Runnable toggleProvider = new Runnable() {

        @Override
        public void run() {
            synchronized (LocationProvider.this){
                if (isGpsReady == false) {
                    //If the gps are not ready, set network to be main provider.
                    curentLocation = LOCATION_NETWORK;
                }
            }
        }
    };

    private LocationListener listener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        /**
         * Handle the latest location.
         */
        @Override
        public void onLocationChanged(Location location) {
            // A fix that arrives while GPS is the source sets isGpsReady, and the valid-fix branch
            // below clears it again.
            if (curentLocation == LOCATION_GPS) {
                isGpsReady = true;
            }

            boolean gotValidLoc = false;

            if (location != null) {
                // A fix with either coordinate exactly 0 counts as invalid, so (0.0, 51.5) is
                // rejected as well as (0, 0).
                if (location.getLatitude() != 0 && location.getLongitude() != 0) {
                    gotValidLoc = true;
                }
            }

            if (gotValidLoc) {

                // Locks the enum instance so the source switch and the flag reset happen together
                // for any other code that synchronizes on it.
                synchronized (LocationProvider.this) {
                    if (curentLocation == LOCATION_NETWORK) {
                        curentLocation = LOCATION_GPS;
                    }
                    isGpsReady = false;
                }

                // Both fields are written before the callback runs, so the callback and
                // getLatAndLng already see the new fix.
                lastKnownLocation = location;
                currentLocation = location;
                if (mOnLocationChangedLisener != null) {
                    mOnLocationChangedLisener.onLocationChanged2(location);
                }

                handler.postDelayed(mixedLocation
                        , AppConfig.self.getLocationRate());

                return;
            }

            // Without a usable fix, a GPS source falls back to network; a network source stays as
            // it is.
            synchronized (LocationProvider.this) {
                if (curentLocation == LOCATION_GPS) {
                    curentLocation = LOCATION_NETWORK;
                }
            }

            handler.postDelayed(mixedLocation
                    , AppConfig.self.getLocationRate());
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
    private volatile Location lastKnownLocation;
    private LocationListener mLocationListener;

    public Location getLastKnownLocation() {
        return lastKnownLocation;
    }

    private volatile int currentStatus;

    private static final int STATUS_START = 3;
    private static final int STATUS_END = STATUS_START + 1;

    private static final int LOCATION_GPS = 1;
    private static final int LOCATION_NETWORK = LOCATION_GPS + 1;

    private volatile int curentLocation;
    /**
     * Static, so it is shared by both constants and readable without an instance; volatile, so a
     * write made from the listener is visible to other threads.
     */
    public volatile static Location currentLocation = null;

private OnLocationChangedListener mOnLocationChangedLisener;

    public static interface OnLocationChangedListener {
        void onLocationChanged2(Location location);
    }

    public Pair<String, String> getLatAndLng() {
        // Reads the field once into a local, so the null check and both coordinate reads use the
        // same object even if the listener replaces it meanwhile. A fix at 22.5, 114.1 gives
        // ("22.5", "114.1"), and no fix gives ("0", "0").
        Location current = currentLocation;
        return Pair.create(current == null ? "0" : current.getLatitude() + "",
                current == null ? "0" : current.getLongitude() + "");
    }

    public void start(Context context, OnLocationChangedListener onLocationChangedListener){
        // Resets the source to GPS and clears isGpsReady before anything is posted, so the
        // listener starts in GPS mode.
        currentStatus = STATUS_START;
        curentLocation = LOCATION_GPS;
        isGpsReady = false;

        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        mOnLocationChangedLisener = onLocationChangedListener;
        // mixedLocation is posted at once here and reposted from the listener after each fix, at
        // the configured location rate.
        handler.post(mixedLocation);
    }

}
