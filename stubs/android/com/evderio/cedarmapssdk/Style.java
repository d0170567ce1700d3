// Stand-in for Mapbox's Style as the CedarMaps map (com.evderio.cedarmapssdk, not served) uses it: a style is
// loaded as soon as it is set.
package com.evderio.cedarmapssdk;

public class Style {
    private final String uri;

    Style(String uri) {
        this.uri = uri;
    }

    public boolean isFullyLoaded() {
        return true;
    }

    public static class Builder {
        private String uri;

        public Builder fromUri(String uri) {
            this.uri = uri;
            return this;
        }

        public String getUri() {
            return uri;
        }
    }
}
