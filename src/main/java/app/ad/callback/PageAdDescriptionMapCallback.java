/*
 * Receives the outcome of a static map image request for the ad description page. On success the
 * bitmap goes into the map image view and its container is shown. On failure the container is
 * hidden and the error is logged.
 */
package app.ad.callback;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.evderio.cedarmapssdk.listeners.StaticMapImageResultListener;
import com.dratara.app.ad.PageAdDescription;

/**
 * Binds a static map image to the ad description's map view.
 */
public class PageAdDescriptionMapCallback implements StaticMapImageResultListener {
    public final PageAdDescription description;

    public PageAdDescriptionMapCallback(PageAdDescription description) {
        this.description = description;
    }

    @Override
    public void onFailure(String error) {
        // The whole container is hidden, so no empty map frame stays on screen.
        description.mapLocationLayout.setVisibility(View.GONE);
        Log.e("StaticMapFragment", error);
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        description.mapImage.setImageBitmap(bitmap);
        description.mapLocationLayout.setVisibility(View.VISIBLE);
    }
}
