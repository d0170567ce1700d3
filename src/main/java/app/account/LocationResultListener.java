/*
 * Handles a location lookup for an EditProfile screen: when the task fails or gives no location,
 * EditProfile.requestLocation is asked to try again; otherwise the latitude and longitude go to
 * the profile's location selector.
 */
package app.account;

import android.location.Location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.dratara.app.account.EditProfile;

public class LocationResultListener implements OnCompleteListener<Location> {

    public final EditProfile profile;

    public LocationResultListener(EditProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onComplete(Task<Location> task) {
        // A failed task counts the same as a successful one with no location, so both reach the
        // retry.
        Location location = task.isSuccessful() ? task.getResult() : null;
        if (location == null) {
            // No location available yet: ask for one again
            EditProfile.requestLocation(profile);
            return;
        }
        // The selector is read when the result arrives, not when this listener is built.
        EditProfile.LocationSelectListener locationSelector = profile.locationSelector;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        ((EditProfile.LocationSelectListener) locationSelector).onLocationSelected(Double.valueOf(latitude), Double.valueOf(longitude));
    }
}
