/*
 * Stand-in for com.google.android.gms.location.LocationServices of Google's fused location (play-services-location,
 * left out of the build: it needs Google Play services, which these machines lack). Own code: only the members the
 * app calls. The client answers from the device's own location providers (see FusedLocationProviderClient).
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
