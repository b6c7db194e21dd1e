/*
 * Part of the stand-in for the Google Places SDK (left out of the build, see ../Places.java): the
 * PlacesClient that Places.createClient hands out. Own code.
 *
 * It searches a small built-in directory of venues and districts: every word of the query must
 * occur (Turkish-aware, accent-blind) in a place's name or address, the country filter of the
 * request applies, and name-prefix matches rank first. fetchPlace returns the stored place with
 * only the requested fields filled. Answers arrive as completed Tasks, failures as failed Tasks
 * (ApiException-like messages), as the SDK reports them.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlaceDirectory implements PlacesClient {

    /** At most this many predictions per query, as the SDK's autocomplete returns. */
    private static final int MAX_PREDICTIONS = 5;

    private static final class Entry {
        final String id, name, address, country;
        final double lat, lng;

        Entry(String id, String name, String address, String country, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.country = country;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /**
     * Searches are answered only from these entries, with no network call, whereas the SDK's
     * client sends each request to the Places API.
     */
    private static final Map<String, Entry> ENTRIES = new LinkedHashMap<>();

    private static void add(String id, String name, String address, String country, double lat, double lng) {
        ENTRIES.put(id, new Entry(id, name, address, country, lat, lng));
    }

    static {
        add("tr-ist-taksim", "Taksim Meydanı", "Beyoğlu, İstanbul, Türkiye", "TR", 41.0369, 28.9850);
        add("tr-ist-galata", "Galata Kulesi", "Bereketzade, Beyoğlu, İstanbul, Türkiye", "TR", 41.0256, 28.9741);
        add("tr-ist-sultanahmet", "Sultanahmet Meydanı", "Fatih, İstanbul, Türkiye", "TR", 41.0059, 28.9768);
        add("tr-ist-kadikoy", "Kadıköy İskelesi", "Caferağa, Kadıköy, İstanbul, Türkiye", "TR", 40.9923, 29.0237);
        add("tr-ist-moda", "Moda Sahili", "Moda, Kadıköy, İstanbul, Türkiye", "TR", 40.9810, 29.0260);
        add("tr-ist-besiktas", "Beşiktaş Meydanı", "Sinanpaşa, Beşiktaş, İstanbul, Türkiye", "TR", 41.0422, 29.0067);
        add("tr-ist-bebek", "Bebek Parkı", "Bebek, Beşiktaş, İstanbul, Türkiye", "TR", 41.0770, 29.0436);
        add("tr-ist-uskudar", "Üsküdar Meydanı", "Mimar Sinan, Üsküdar, İstanbul, Türkiye", "TR", 41.0266, 29.0150);
        add("tr-ist-macka", "Maçka Demokrasi Parkı", "Maçka, Şişli, İstanbul, Türkiye", "TR", 41.0455, 28.9936);
        add("tr-ist-belgrad", "Belgrad Ormanı", "Sarıyer, İstanbul, Türkiye", "TR", 41.1797, 28.9867);
        add("tr-ist-caddebostan", "Caddebostan Sahili", "Caddebostan, Kadıköy, İstanbul, Türkiye", "TR", 40.9636, 29.0630);
        add("tr-ank-kizilay", "Kızılay Meydanı", "Çankaya, Ankara, Türkiye", "TR", 39.9208, 32.8541);
        add("tr-ank-anitkabir", "Anıtkabir", "Mebusevleri, Çankaya, Ankara, Türkiye", "TR", 39.9251, 32.8369);
        add("tr-ank-kugulu", "Kuğulu Park", "Kavaklıdere, Çankaya, Ankara, Türkiye", "TR", 39.9022, 32.8606);
        add("tr-izm-kordon", "Kordon", "Alsancak, Konak, İzmir, Türkiye", "TR", 38.4370, 27.1420);
        add("tr-izm-saat", "Konak Saat Kulesi", "Konak, İzmir, Türkiye", "TR", 38.4189, 27.1287);
        add("tr-izm-bostanli", "Bostanlı Sahili", "Bostanlı, Karşıyaka, İzmir, Türkiye", "TR", 38.4570, 27.0970);
        add("tr-ant-kaleici", "Kaleiçi", "Muratpaşa, Antalya, Türkiye", "TR", 36.8841, 30.7056);
        add("tr-ant-konyaalti", "Konyaaltı Plajı", "Konyaaltı, Antalya, Türkiye", "TR", 36.8600, 30.6330);
        add("tr-bur-ulucami", "Bursa Ulu Camii", "Osmangazi, Bursa, Türkiye", "TR", 40.1840, 29.0619);
        add("tr-esk-porsuk", "Porsuk Çayı", "Odunpazarı, Eskişehir, Türkiye", "TR", 39.7767, 30.5206);
        add("tr-nev-goreme", "Göreme Açık Hava Müzesi", "Göreme, Nevşehir, Türkiye", "TR", 38.6400, 34.8450);
        add("tr-tra-uzungol", "Uzungöl", "Çaykara, Trabzon, Türkiye", "TR", 40.6190, 40.2920);
        add("de-ber-alex", "Alexanderplatz", "Mitte, Berlin, Deutschland", "DE", 52.5219, 13.4132);
        add("gb-lon-trafalgar", "Trafalgar Square", "Westminster, London, United Kingdom", "GB", 51.5080, -0.1281);
        add("fr-par-bastille", "Place de la Bastille", "Paris, France", "FR", 48.8532, 2.3692);
    }

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = request.getQuery();
        if (query == null || query.trim().isEmpty()) {
            // Errors here are IllegalArgumentExceptions whose message begins with a status name;
            // the SDK fails its Tasks with an ApiException carrying a status code instead.
            return Tasks.forException(new IllegalArgumentException("INVALID_REQUEST: query must not be empty"));
        }
        String[] words = PlaceText.fold(query.trim()).split("\\s+");
        // The request's session token is never read here; the SDK sends it along so that the
        // queries of one search are grouped.
        List<String> countries = request.getCountries();
        List<Entry> hits = new ArrayList<>();
        for (Entry entry : ENTRIES.values()) {
            if (!countries.isEmpty() && !countries.contains(entry.country)) {
                continue;
            }
            String haystack = PlaceText.fold(entry.name + " " + entry.address);
            boolean all = true;
            for (String word : words) {
                if (!haystack.contains(word)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                hits.add(entry);
            }
        }
        // Ranking is local: names that start with the first query word come first, then the rest
        // by name; the SDK keeps the order the service returns.
        final String first = words[0];
        Collections.sort(hits, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                boolean pa = PlaceText.fold(a.name).startsWith(first);
                boolean pb = PlaceText.fold(b.name).startsWith(first);
                if (pa != pb) {
                    return pa ? -1 : 1;
                }
                return a.name.compareTo(b.name);
            }
        });
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Entry entry : hits.subList(0, Math.min(MAX_PREDICTIONS, hits.size()))) {
            predictions.add(new AutocompletePrediction(entry.id, entry.name, entry.address, query.trim()));
        }
        // The Task is already complete when returned; the SDK's completes only after the Places
        // API answers.
        return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        Entry entry = ENTRIES.get(request.getPlaceId());
        if (entry == null) {
            return Tasks.forException(new IllegalArgumentException("NOT_FOUND: unknown place id " + request.getPlaceId()));
        }
        List<Place.Field> fields = request.getPlaceFields();
        Place place = new Place(
                fields.contains(Place.Field.ID) ? entry.id : null,
                fields.contains(Place.Field.NAME) ? entry.name : null,
                fields.contains(Place.Field.ADDRESS) ? entry.address : null,
                fields.contains(Place.Field.LAT_LNG) ? new LatLng(entry.lat, entry.lng) : null);
        return Tasks.forResult(new FetchPlaceResponse(place));
    }

    /**
     * The directory's place nearest to a position (great-circle distance), with all its fields: the lookup of the
     * Geocoder stand-in (stubs/device/stubs/device/PlaceGeocoder.kt), which names the address at a map's centre.
     */
    public static Place nearest(double lat, double lng) {
        Entry best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Entry entry : ENTRIES.values()) {
            double dLat = Math.toRadians(entry.lat - lat), dLng = Math.toRadians(entry.lng - lng);
            double h = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(entry.lat)) * Math.pow(Math.sin(dLng / 2), 2);
            if (h < bestDistance) {
                bestDistance = h;
                best = entry;
            }
        }
        return new Place(best.id, best.name, best.address, new LatLng(best.lat, best.lng));
    }
}
