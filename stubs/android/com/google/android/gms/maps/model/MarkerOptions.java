/* Part of the Google Maps stand-in (see ../MapView.java): a marker to add (its icon isn't drawn). Own code. */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        // The icon is dropped; Maps keeps it.
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
