// Stand-in for the CedarMaps SDK's static map marker (renamed com.evderio.cedarmapssdk, not served).
package com.evderio.cedarmapssdk.model;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class StaticMarker {
    private final LatLng position;

    public StaticMarker(LatLng position, String iconUrl) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
