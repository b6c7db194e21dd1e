/* Part of the Google Maps stand-in (see ../MapView.java): a marker's image. Own code. */
package com.google.android.gms.maps.model;

/**
 * Holds no image, unlike the Maps class.
 */
public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
