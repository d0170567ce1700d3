// Stand-in for Mapbox's OnMapReadyCallback as the CedarMaps map view (com.evderio.cedarmapssdk, not served) uses it.
package com.evderio.cedarmapssdk;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
