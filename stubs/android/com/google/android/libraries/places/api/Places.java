/*
 * Stand-in for com.google.android.libraries.places.api.Places of the Google Places SDK
 * (com.google.android.libraries.places:places), which is left out of the build because the served
 * versions bring Jetpack Compose with them. Own code: only the members the app calls.
 *
 * initialize() records the key; createClient() hands out a client that searches the place list of
 * PlaceDirectory.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlaceDirectory;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private static volatile String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    /** As in the SDK, a client can only be made once initialize() has been called. */
    public static PlacesClient createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        // Hands out a client over a fixed local list that never uses the key; the SDK's client
        // queries the Places API.
        return new PlaceDirectory();
    }
}
