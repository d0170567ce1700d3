// Stand-in for Mapbox's Style as the CedarMaps map (com.evderio.cedarmapssdk, not served) uses it: a style is
// loaded as soon as it is set.
package com.evderio.cedarmapssdk;

public class Style {
    public boolean isFullyLoaded() {
        return true;
    }

    public static class Builder {
        public Builder fromUri(String uri) {
            return this;
        }
    }
}
