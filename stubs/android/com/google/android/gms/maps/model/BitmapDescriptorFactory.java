/* Part of the Google Maps stand-in (see ../MapView.java): marker images. Own code. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        // The resource id is ignored; Maps loads that image.
        return new BitmapDescriptor();
    }
}
