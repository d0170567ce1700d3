// Stand-in for Play services' SettingsApi (play-services-location): the location settings are satisfied when
// Android's GPS or network provider is on; otherwise they can't be changed from here.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {

    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        Status status = FusedLocationProviderClient.anyProviderEnabled(client.context)
                ? Status.RESULT_SUCCESS : new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE);
        return new PendingResult<>(new LocationSettingsResult(status));
    }
}
