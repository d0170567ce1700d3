/*
 * Handles the result of a location task for EditAdActivity. If the task failed or gave a null
 * location, it falls back to EditAdActivity.startLocationUpdates; otherwise it passes the latitude
 * and longitude to the activity's locationStep.onLocationSelected.
 */
package app.ads.form.background;

import android.location.Location;

import com.dratara.app.ad.adAd.edit.EditAdActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class LocationCallback
        implements OnCompleteListener<Location> {

    public final EditAdActivity activity;

    public LocationCallback(EditAdActivity a) {
        this.activity = a;
    }

    @Override
    public void onComplete(Task<Location> task) {
        // getResult is read only for a successful task, because Task.getResult throws on a failed
        // one.
        Location location = task.isSuccessful() ? task.getResult() : null;

        if (location == null) {
            EditAdActivity.startLocationUpdates(this.activity);
        } else {
            Double latitude = location.getLatitude();
            Double longitude = location.getLongitude();
            this.activity.locationStep.onLocationSelected(

                    latitude,
                    longitude
            );
        }

    }
}
