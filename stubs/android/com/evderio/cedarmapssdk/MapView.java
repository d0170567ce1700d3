// Stand-in for the CedarMaps map view (renamed com.evderio.cedarmapssdk, not served). Mapbox's map engine can't run
// here (no accounts module, no native renderer), so this is a plain view: a light tile with a cross at its centre,
// the camera target. A tap moves the camera so the tapped point becomes the target; that is how a test or the
// start picks a point.
package com.evderio.cedarmapssdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class MapView extends View {
    private final MapboxMap map = new MapboxMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            CameraPosition camera = map.getCameraPosition();
            double degreesPerPixel = 360.0 / (256 * Math.pow(2, camera.zoom));
            LatLng target = new LatLng(camera.target.getLatitude() - (event.getY() - getHeight() / 2f) * degreesPerPixel,
                    camera.target.getLongitude() + (event.getX() - getWidth() / 2f) * degreesPerPixel);
            map.setCameraPosition(new CameraPosition.Builder(camera).target(target).build());
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(226, 232, 214));
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(3);
        float x = getWidth() / 2f, y = getHeight() / 2f;
        canvas.drawLine(x - 20, y, x + 20, y, paint);
        canvas.drawLine(x, y - 20, x, y + 20, paint);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
