// Stand-in for the CedarMaps SDK entry point (renamed com.evderio.cedarmapssdk, not served). Reverse geocoding asks
// the stand-in server (GET <dratara.baseUrl>geo/reverseGeocode?lat=..&lng=.., the app's own geocode route);
// a static map is drawn locally: a plain tile with a dot at each marker. Answers arrive on the main thread.
package com.evderio.cedarmapssdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.evderio.cedarmapssdk.listeners.ReverseGeocodeResultListener;
import com.evderio.cedarmapssdk.listeners.StaticMapImageResultListener;
import com.evderio.cedarmapssdk.model.StaticMarker;
import com.evderio.cedarmapssdk.model.geocoder.reverse.FormattedAddressPrefixLength;
import com.evderio.cedarmapssdk.model.geocoder.reverse.ReverseGeocode;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public final class CedarMaps {
    private static final CedarMaps INSTANCE = new CedarMaps();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static CedarMaps getInstance() {
        return INSTANCE;
    }

    /**
     * The client ID, like the secret and context set below, is dropped in this stub, while the
     * real CedarMaps SDK needs the ID and secret to authorise its requests.
     */
    public CedarMaps setClientID(String clientID) {
        return this;
    }

    public CedarMaps setClientSecret(String clientSecret) {
        return this;
    }

    public CedarMaps setContext(Context context) {
        return this;
    }

    public void staticMap(int width, int height, int zoomLevel, LatLng center, List<StaticMarker> markers,
                          StaticMapImageResultListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(226, 232, 214));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        double metersPerPixel = 156543.03 * Math.cos(Math.toRadians(center.getLatitude())) / Math.pow(2, zoomLevel);
        for (StaticMarker marker : markers) {
            float x = (float) (width / 2 + (marker.getPosition().getLongitude() - center.getLongitude()) * 111320
                    * Math.cos(Math.toRadians(center.getLatitude())) / metersPerPixel);
            float y = (float) (height / 2 - (marker.getPosition().getLatitude() - center.getLatitude()) * 110540 / metersPerPixel);
            canvas.drawCircle(x, y, Math.min(width, height) / 40f, paint);
        }
        main.post(() -> listener.onSuccess(bitmap));
    }

    /**
     * The prefix, prefix length, separator and verbose arguments are ignored in this stub. The
     * address comes back exactly as the server's "address" field gives it, with province and city
     * beside it, rather than being formatted with these arguments.
     */
    public void reverseGeocode(LatLng coordinate, String prefix, FormattedAddressPrefixLength prefixLength,
                               String separator, boolean verbose, ReverseGeocodeResultListener listener) {
        new Thread(() -> {
            try {
                String base = System.getProperty("dratara.baseUrl", "http://127.0.0.1:8099/");
                HttpURLConnection connection = (HttpURLConnection) new URL(base + "geo/reverseGeocode?lat="
                        + coordinate.getLatitude() + "&lng=" + coordinate.getLongitude()).openConnection();
                if (connection.getResponseCode() != 200) {
                    String message = "HTTP " + connection.getResponseCode();
                    main.post(() -> listener.onFailure(message));
                    return;
                }
                JsonObject result;
                try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                    result = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("result");
                }
                ReverseGeocode answer = new ReverseGeocode(text(result, "province"), text(result, "city"),
                        text(result, "address"));
                main.post(() -> listener.onSuccess(answer));
            } catch (Exception e) {
                main.post(() -> listener.onFailure(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    private static String text(JsonObject object, String name) {
        return object != null && object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }
}
