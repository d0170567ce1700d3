// Stand-in for the CedarMaps SDK's address prefix length (renamed com.evderio.cedarmapssdk, not served).
package com.evderio.cedarmapssdk.model.geocoder.reverse;

public enum FormattedAddressPrefixLength {
    SHORT, LONG
}
