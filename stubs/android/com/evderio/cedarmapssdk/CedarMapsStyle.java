// Stand-in for the CedarMaps SDK's map styles (renamed com.evderio.cedarmapssdk, not served).
package com.evderio.cedarmapssdk;

public enum CedarMapsStyle {
    VECTOR_LIGHT, VECTOR_DARK
}
