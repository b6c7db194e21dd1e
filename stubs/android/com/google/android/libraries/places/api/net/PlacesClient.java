/*
 * Stand-in for com.google.android.libraries.places.api.net.PlacesClient of the Google Places SDK
 * (left out of the build, see ../Places.java). Own code: only the members the app calls.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {

    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);
}
