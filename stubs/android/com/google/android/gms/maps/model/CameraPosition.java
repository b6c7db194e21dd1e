/* Part of the Google Maps stand-in (see ../MapView.java): where the camera looks. Own code. */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        // No null check here; Maps throws for a null target.
        this.target = target;
        this.zoom = zoom;
    }
}
