package app.account;

import android.location.Location;

import com.dratara.app.account.EditProfile;

public class LocationResultListener implements r.j.a.b.j.c<Location> {

    public final EditProfile profile;

    public LocationResultListener(EditProfile profile) {
        this.profile = profile;
    }

    @Override
    public void a(r.j.a.b.j.h<Location> task) {
        Location location = task.h();
        if (location == null) {
            // No location available yet: ask for one again
            EditProfile.requestLocation(profile);
            return;
        }
        EditProfile.LocationSelectListener locationSelector = profile.locationSelector;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        ((EditProfile.ProfileLocationHandler) locationSelector).onLocationSelected(Double.valueOf(latitude), Double.valueOf(longitude));
    }
}
