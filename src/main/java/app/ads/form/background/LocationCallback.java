package app.ads.form.background;

import android.location.Location;

import com.dratara.app.ad.adAd.edit.EditAdActivity;
import com.dratara.app.ad.adAd.edit.steps.LocationStepCallback;

import r.j.a.b.j.c;
import r.j.a.b.j.h;

/**
 * Handles the finished location task for EditAdActivity.
 */
public class LocationCallback
        implements c<Location> {

    public final EditAdActivity activity;

    public LocationCallback(EditAdActivity a) {
        this.activity = a;
    }

    @Override
    public void a(h<Location> task) {
        Location location = task.h();

        // When no location is available, it starts location updates and passes nothing on.
        if (location == null) {
            EditAdActivity.startLocationUpdates(this.activity);
        } else {
            // locationStep must be a LocationStepCallback, or the cast below throws
            // ClassCastException.
            Double latitude = location.getLatitude();
            Double longitude = location.getLongitude();
            ((LocationStepCallback) this.activity.locationStep).a(
                    latitude,
                    longitude
            );
        }

    }
}
