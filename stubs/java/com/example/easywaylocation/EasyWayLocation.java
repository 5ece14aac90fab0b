/* Stand-in for the EasyWayLocation library (not served by any registry here): the device's location through android.location.LocationManager, handed to a Listener. */
package com.example.easywaylocation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class EasyWayLocation {

    private static final String TAG = "EasyWayLocation";
    private static final long MIN_TIME_MS = 5000L;
    private static final float MIN_DISTANCE_M = 0f;

    private final Context context;
    private final boolean requireFineFix;
    private final Listener listener;
    private final LocationManager locationManager;
    private boolean updating;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            listener.currentLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * requireFineFix: only the fine location permission will do. Otherwise the coarse permission
     * alone is enough, and then only the network provider is used (GPS needs the fine one).
     * Nothing is asked of the system here, so no permission is needed to construct.
     */
    public EasyWayLocation(Context context, boolean requireFineFix, Listener listener) {
        this.context = context;
        this.requireFineFix = requireFineFix;
        this.listener = listener;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Asks for location updates from the enabled providers (GPS, network) allowed by the granted
     * permission, handing the last known fix at once if there is one. With no enabled provider,
     * locationCancelled() is called; without permission nothing is asked.
     */
    public void startLocation() {
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarse = granted(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (locationManager == null || !(fine || (coarse && !requireFineFix))) {
            Log.w(TAG, "location permission not granted");
            return;
        }

        List<String> providers = new ArrayList<>();
        if (fine && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        if (providers.isEmpty()) {
            listener.locationCancelled();
            return;
        }

        endUpdates();
        Location lastKnown = null;
        updating = true;
        try {
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, updates, Looper.getMainLooper());
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (lastKnown == null || last.getTime() > lastKnown.getTime())) lastKnown = last;
            }
        } catch (SecurityException e) {
            Log.w(TAG, "location permission refused", e);
            endUpdates();
            return;
        }
        if (lastKnown != null) listener.currentLocation(lastKnown);
    }

    /** Stops the updates asked for by startLocation(). */
    public void endUpdates() {
        if (updating && locationManager != null) {
            locationManager.removeUpdates(updates);
        }
        updating = false;
    }

    /** The result of the location-settings screen: on RESULT_OK, locationOn() is called. */
    public void onActivityResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) listener.locationOn();
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
