// Stand-in for Mapbox's MapboxMap as the CedarMaps map view (com.evderio.cedarmapssdk, not served) hands it out;
// Mapbox's own needs its native engine. It keeps the camera, the style and the location component.
package com.evderio.cedarmapssdk;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class MapboxMap {
    private final MapView view;
    private final LocationComponent locationComponent = new LocationComponent();
    private CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(35.6997, 51.3380)).zoom(12).build();
    private Style style;

    MapboxMap(MapView view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
        view.invalidate();
    }

    public void cancelTransitions() {
    }

    public void setStyle(Style.Builder builder) {
        style = new Style();
    }

    public Style getStyle() {
        return style;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }
}
