/* Part of the Google Maps stand-in (see MapView.java): a camera move, a new centre and zoom (NaN: keep it). Own code. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
