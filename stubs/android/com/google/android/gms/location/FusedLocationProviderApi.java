// Stand-in for Play services' FusedLocationProviderApi (play-services-location): positions of the client's context
// from Android's LocationManager.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class FusedLocationProviderApi {

    /**
     * The client is not checked for a connection here, whereas Play services throws
     * IllegalStateException for one that is not connected.
     */
    public Location getLastLocation(GoogleApiClient client) {
        return FusedLocationProviderClient.lastKnown(client.context);
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        FusedLocationProviderClient.listen(client.context, request, Looper.myLooper(), new FusedLocationProviderClient.Sink() {
            @Override
            public void accept(Location location) {
                listener.onLocationChanged(location);
            }
        });
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
