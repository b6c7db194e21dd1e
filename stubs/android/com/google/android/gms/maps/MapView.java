/*
 * Stand-in for com.google.android.gms.maps.MapView of Google Maps (play-services-maps, left out of the build: it
 * needs Google Play services, which these machines lack). Own code: only the members the app calls.
 *
 * A plain view that holds one GoogleMap: getMapAsync hands it over on the main thread once the view is created,
 * as the SDK does. It draws a plain map: a light ground with a grid, the camera's centre and the markers, placed
 * by their distance from the centre at the camera's zoom (Web Mercator scale). No tiles are loaded.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE3));
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(map));
    }

    /**
     * These lifecycle calls do nothing; the SDK's MapView must have them forwarded to create and
     * run its map, while this map is ready without them.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setColor(Color.rgb(0xD8, 0xD4, 0xC8));
        for (int x = 0; x < getWidth(); x += 48) canvas.drawLine(x, 0, x, getHeight(), paint);
        for (int y = 0; y < getHeight(); y += 48) canvas.drawLine(0, y, getWidth(), y, paint);
        LatLng centre = map.getCameraPosition().target;
        // pixels per degree of longitude at this zoom (a 256 dp world at zoom 0)
        double scale = 256 * Math.pow(2, map.getCameraPosition().zoom) / 360 * density;
        paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
        for (Marker marker : map.markers) {
            LatLng at = marker.getPosition();
            float x = (float) (cx + (at.longitude - centre.longitude) * scale);
            float y = (float) (cy - (mercator(at.latitude) - mercator(centre.latitude)) * scale);
            canvas.drawCircle(x, y, 10 * density, paint);
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, 3 * density, paint);
    }

    private static double mercator(double latitude) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
    }
}
