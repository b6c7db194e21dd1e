/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderClient of Google's fused location
 * (play-services-location, left out of the build; see LocationServices.java). Own code: only the members the app
 * calls.
 *
 * The fused location is the newest last-known location of the device's enabled location providers
 * (LocationManager: what the start command's location: step or -Dapp.location sets, or a test through
 * Robolectric's ShadowLocationManager), or null when the device knows none. Without a location permission the
 * task fails with a SecurityException, as the SDK's does.
 */
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return Tasks.forException(new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission"));
        }
        LocationManager manager = context.getSystemService(LocationManager.class);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
        }
        return Tasks.forResult(newest);
    }

    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        // Priority and token are ignored and the last-known location is returned, whereas the
        // SDK's getCurrentLocation asks for a fresh fix.
        return getLastLocation();
    }
}
