package com.dratara.app.create;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dratara.app.R;
import com.dratara.app.map.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import server.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapPickTest {

    @Test
    public void tappedPointIsGeocodedAndReturned() {
        TestApp.fresh();
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup().visible();
        MapActivity map = controller.get();
        TestApp.idleUntil(() -> map.mapboxMap != null);
        // a tap right of and below the centre moves the camera there
        tap(map.mapView, map.mapView.getWidth() / 2f + 40, map.mapView.getHeight() / 2f + 40);
        double lat = map.mapboxMap.getCameraPosition().target.getLatitude();
        double lng = map.mapboxMap.getCameraPosition().target.getLongitude();
        assertTrue(lat < 35.6997 && lng > 51.3380);

        map.sendButton.performClick();
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.content_text);
        assertTrue(content.getText().toString(), content.getText().toString().contains("Tehran"));
        dialog.findViewById(R.id.confirm_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(lat + "|" + lng, result.getStringExtra("latLng"));
    }

    static void tap(android.view.View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
