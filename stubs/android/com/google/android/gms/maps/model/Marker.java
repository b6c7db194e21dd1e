/* Part of the Google Maps stand-in (see ../MapView.java): a marker on the map. Own code. */
package com.google.android.gms.maps.model;

public final class Marker {
    /**
     * Fixed here; Maps markers can be moved.
     */
    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
