// Stand-in for Mapbox's LocationComponent as the CedarMaps map (com.evderio.cedarmapssdk, not served) uses it: it
// keeps the last location it was given and the render and camera modes; it draws nothing.
package com.evderio.cedarmapssdk;

import android.content.Context;
import android.location.Location;

public class LocationComponent {
    private boolean activated;
    private boolean enabled;
    private int renderMode;
    private Location lastKnownLocation;

    public void activateLocationComponent(Context context, Style style) {
        if (!style.isFullyLoaded()) {
            throw new IllegalStateException("Style is invalid, provide the most recently loaded one.");
        }
        activated = true;
    }

    public boolean isLocationComponentActivated() {
        return activated;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setCameraMode(int cameraMode) {
    }

    public void forceLocationUpdate(Location location) {
        lastKnownLocation = location;
    }

    public Location getLastKnownLocation() {
        return lastKnownLocation;
    }
}
