// Stand-in for the CedarMaps SDK's reverse geocode listener (renamed com.evderio.cedarmapssdk, not served).
package com.evderio.cedarmapssdk.listeners;

import com.evderio.cedarmapssdk.model.geocoder.reverse.ReverseGeocode;

public interface ReverseGeocodeResultListener {
    void onSuccess(ReverseGeocode result);

    void onFailure(String errorMessage);
}
