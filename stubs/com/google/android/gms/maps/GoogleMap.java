/*
 * Stand-in for the Google Maps API's GoogleMap (com.google.android.gms.maps); play-services-maps
 * before 17 isn't served and 17+ needs AndroidX fragments. A plain renderer with no tiles: it keeps
 * the camera and the markers the app gives it, draws each marker's image at its place (Web Mercator,
 * camera target in the middle of the view), and reports taps on a marker, on the map and on its
 * my-location button to the app's listeners, with the map's default moves when a listener returns
 * false. Its view is what SupportMapFragment shows: the map surface has id 1 and the my-location
 * button, an ImageView in the same RelativeLayout, id 2.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    final RelativeLayout view;
    private final ImageView myLocationButton;
    private final UiSettings uiSettings = new UiSettings(this);
    private final Map<Marker, ImageView> markers = new LinkedHashMap<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    private boolean myLocationEnabled;
    private OnCameraIdleListener cameraIdleListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;

    GoogleMap(Context context) {
        view = new RelativeLayout(context);
        View surface = new View(context);
        surface.setId(1);
        surface.setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
        // Each touch release, even one ending a drag, counts as a map click, and no gesture pans
        // or zooms, unlike Google Maps, which reports only taps and pans and zooms by gesture.
        surface.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && mapClickListener != null) {
                mapClickListener.onMapClick(fromScreen(event.getX(), event.getY()));
            }
            return true;
        });
        view.addView(surface, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        myLocationButton = new ImageView(context);
        myLocationButton.setId(2);
        myLocationButton.setImageResource(android.R.drawable.ic_menu_mylocation);
        myLocationButton.setVisibility(View.GONE);
        myLocationButton.setOnClickListener(v -> {
            if (myLocationButtonClickListener == null || !myLocationButtonClickListener.onMyLocationButtonClick()) {
                Location location = FusedLocationProviderApi.lastKnownLocation(context);
                if (location != null) {
                    moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom));
                }
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view.addView(myLocationButton, params);
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> placeMarkers());
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        placeMarkers();
        view.post(() -> {
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options.getPosition());
        ImageView image = new ImageView(view.getContext());
        image.setImageBitmap(options.getIcon().getBitmap());
        image.setOnClickListener(v -> {
            // A false return only moves the camera to the marker here, unlike Google Maps, which
            // also opens the marker's info window.
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), camera.zoom));
            }
        });
        markers.put(marker, image);
        view.addView(image, view.indexOfChild(myLocationButton), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        placeMarkers();
        return marker;
    }

    public void clear() {
        for (ImageView image : markers.values()) {
            view.removeView(image);
        }
        markers.clear();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Needs no location permission and draws no location dot here, unlike Google Maps, which
     * throws a SecurityException without the permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        showMyLocationButton();
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    void showMyLocationButton() {
        myLocationButton.setVisibility(myLocationEnabled && uiSettings.myLocationButtonEnabled ? View.VISIBLE : View.GONE);
    }

    // Web Mercator: the world is 256 * 2^zoom pixels wide; x and y run from 0 to 1 over it
    private double worldSize() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private static double x(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double y(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private void placeMarkers() {
        for (Map.Entry<Marker, ImageView> entry : markers.entrySet()) {
            ImageView image = entry.getValue();
            LatLng p = entry.getKey().getPosition();
            int w = image.getDrawable().getIntrinsicWidth();
            int h = image.getDrawable().getIntrinsicHeight();
            // the marker's bottom middle stands on its point
            image.setX((float) (view.getWidth() / 2.0 + (x(p) - x(camera.target)) * worldSize() - w / 2.0));
            image.setY((float) (view.getHeight() / 2.0 + (y(p) - y(camera.target)) * worldSize() - h));
        }
    }

    private LatLng fromScreen(float sx, float sy) {
        double x = x(camera.target) + (sx - view.getWidth() / 2.0) / worldSize();
        double y = y(camera.target) + (sy - view.getHeight() / 2.0) / worldSize();
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360 - 180);
    }
}
