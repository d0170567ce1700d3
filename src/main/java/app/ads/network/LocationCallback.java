/*
 * Handles a location task result. A failed task or a null location starts tracking through
 * PageMain. Otherwise the latitude and longitude go to the page's listener, and are dropped if no
 * listener is set.
 */
package app.ads.network;

import android.location.Location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dratara.app.main.PageMain;

public class LocationCallback implements OnCompleteListener<Location> {
    public final PageMain page;

    public LocationCallback(PageMain activity) {
        this.page = activity;
    }

    @Override
    public void onComplete(Task<Location> task) {
        Location location = task.isSuccessful() ? task.getResult() : null;
        if (location == null) {
            PageMain.startLocationTracking(page);
        }else {
            if (page.locationCallback != null) {
                page.locationCallback.onLocationReceived(location.getLatitude(), location.getLongitude());
            }
        }
    }
}
