/*
 * Part of the stand-in for Google Maps (play-services-maps, left out of the build: it needs Google Play services,
 * which these machines lack; see MapView.java). Own code: only the members the app calls.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
