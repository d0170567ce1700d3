/*
 * Callback for the map SDK's style configuration, holding the map screen to style.
 */
package app.map.listeners;

import android.util.Log;

import com.dratara.app.map.MapActivity;
import com.evderio.cedarmapssdk.CedarMapsStyleConfigurator;
import com.evderio.cedarmapssdk.Style;

/**
 * Applies the configured map style to the map screen's map.
 */
public class MapStyleListener implements CedarMapsStyleConfigurator.Complete {
    public final MapActivity activity;

    public MapStyleListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Style.Builder styleBuilder) {
        // Reads activity.mapboxMap when the callback fires, so the map must already be assigned by
        // then.
        activity.mapboxMap.setStyle(styleBuilder);
    }

    @Override
    public void onFailure(String errorMessage) {
        // A failure is only logged; the map's style is left as it was.
        Log.e("MapStyle", errorMessage);
    }
}
