package app.map.listeners;

import android.location.Location;

import com.dratara.app.map.MapActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Receives the last known location for the map screen: with one, the location component is
 * activated on it; without one, location updates are started instead.
 */
public class LastLocationCallback implements OnCompleteListener<Location> {
    public final MapActivity activity;

    public LastLocationCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Location> task) {
        MapActivity.setButtonsBusy(activity, false);
        Location location = task.isSuccessful() ? task.getResult() : null;
        if (location == null) {
            MapActivity.startLocationUpdates(activity);
        } else {
            activity.lastLocation = location;
            MapActivity.activateLocationComponent(activity);
        }
    }
}
