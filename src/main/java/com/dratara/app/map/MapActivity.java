package com.dratara.app.map;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evderio.cedarmapssdk.CedarMaps;
import com.evderio.cedarmapssdk.CedarMapsStyle;
import com.evderio.cedarmapssdk.CedarMapsStyleConfigurator;
import com.evderio.cedarmapssdk.MapView;
import com.evderio.cedarmapssdk.listeners.ReverseGeocodeResultListener;
import com.evderio.cedarmapssdk.model.geocoder.reverse.FormattedAddressPrefixLength;
import com.evderio.cedarmapssdk.model.geocoder.reverse.ReverseGeocode;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.dratara.app.R;
import app.common.TextUtils2;
import app.map.listeners.LastLocationCallback;
import app.map.listeners.MapStyleListener;
import com.mapbox.mapboxsdk.R.dimen;
import com.mapbox.mapboxsdk.R.style;
import com.mapbox.mapboxsdk.R.styleable;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import r.j.a.b.d.m.e;
import r.j.a.b.g.g;
import r.j.a.b.g.h;
import r.m.b.t.b0_2;
import r.m.b.t.d;
import r.m.b.t.f;
import r.m.b.t.k_2;
import r.m.b.t.m_2;
import r.m.b.t.o_2;
import r.m.b.v.a0_2;
import r.m.b.v.q_2;
import r.m.b.v.r_2;
import r.m.b.v.v_2;
import r.m.b.v.y_2;

/**
 * Map screen for picking a location. The user centres on their position or pans to a point,
 * confirms the reverse-geocoded address, and the point is returned as the activity result.
 */
public class MapActivity extends AppCompatActivity implements e.b, e.c, h {

    public MapView mapView;
    public r_2 mapboxMap;

    public SpinKitView myLocationLoading;
    public RelativeLayout myLocationButton;

    public AppCompatTextView sendText;
    public RelativeLayout sendButton;
    public SpinKitView sendLoading;

    public e googleApiClient;
    public r.j.a.b.g.a fusedLocationClient;
    public Location lastLocation;

    public r.m.a.a.c.e locationClient = null;
    public LocationUpdateCallback locationCallback;
    public boolean initialLocationCentered = false;



    /**
     * Used below API 23 by startLocationUpdates.
     */
    public final h legacyLocationListener = new h()
            {
                @Override
                public void onLocationChanged(Location location)
                {
                    setButtonsBusy(MapActivity.this, false);
                    // Only the first non-null fix is stored and activates the component. Later
                    // fixes only re-enable the buttons.
                    if (location != null && lastLocation == null) {
                        lastLocation = location;
                        activateLocationComponent(MapActivity.this);
                    }
                }

            };

    /**
     * Used on API 23 and above by startLocationUpdates.
     */
    public g fusedLocationCallback = new g()
            {
                @Override
                public void a(LocationResult locationResult)
                {
                    setButtonsBusy(MapActivity.this, false);

                    // Unlike the legacy listener, every result with a non-null d() activates
                    // again. Repeated calls skip the one-time setup.
                    if (locationResult.d() != null)
                        MapActivity.activateLocationComponent(MapActivity.this);
                }
            };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        fusedLocationClient = r.j.a.b.g.i_2.a(this);
        locationCallback = new LocationUpdateCallback();

        mapView = (MapView) findViewById(R.id.map);
        myLocationLoading = (SpinKitView) findViewById(R.id.loading_myLocation);
        myLocationButton = (RelativeLayout) findViewById(R.id.myLocation);

        sendLoading = (SpinKitView) findViewById(R.id.loading_send);
        // The send spinner starts hidden, and the label shows until a send is in progress.
        sendLoading.setVisibility(View.GONE);
        sendText = (AppCompatTextView) findViewById(R.id.tv_textSend);
        sendButton = (RelativeLayout) findViewById(R.id.send);

        mapView.getMapAsync(new v_2()
        {
            @Override
            public void b(r_2 mapboxMap)
            {
                // mapboxMap is assigned before the null check, so it holds null if the callback
                // delivers none.
                MapActivity.this.mapboxMap = mapboxMap;
                if (mapboxMap != null) {
                    // activateLocationComponent does nothing until mapboxMap.c() returns a style.
                    CedarMapsStyleConfigurator.configure(CedarMapsStyle.VECTOR_LIGHT, new MapStyleListener(MapActivity.this));
                }
            }
        });

        myLocationButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both buttons stay disabled until a location result, an error or a geocode reply
                // re-enables them.
                setButtonsBusy(MapActivity.this, true);

                myLocationLoading.setVisibility(View.VISIBLE);
                connectGoogleApiClient(MapActivity.this);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setButtonsBusy(MapActivity.this, true);

                sendLoading.setVisibility(View.VISIBLE);
                // The label is cleared so only the spinner shows. onSuccess and onFailure restore
                // it.
                sendText.setText("");

                // Geocodes the current camera target, then asks for confirmation before returning
                // it.
                reverseGeocodeAndShow(mapboxMap.a().target, 1);
            }
        });
    }


    public static void connectGoogleApiClient(MapActivity activity)
    {
        // The first tap builds and connects the client. Once it exists, taps go straight to the
        // permission check.
        if (activity.googleApiClient == null)
        {
            e.a builder = new e.a(activity);
            builder.e(activity, 0, activity);
            builder.b(activity);
            builder.c(activity);
            builder.a(r.j.a.b.g.i_2.c);
            activity.googleApiClient = builder.d();
            activity.googleApiClient.d();
        } else
            activity.requestLocationPermission();
    }



    // Builds the location component options from the Mapbox theme attributes, activates the component and starts location updates.
    @SuppressWarnings( {"MissingPermission"})
    public static void activateLocationComponent(MapActivity activity)
    {
        if (activity.mapboxMap.c() != null) {
            a0_2 mapStyle = activity.mapboxMap.c();
            boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            // Either location permission is enough here, whereas the settings callback in
            // requestCurrentLocation requires both coarse and fine.
            granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || granted;
            if (granted) {
                r.m.b.t.j locationComponent = activity.mapboxMap.j;
                if (mapStyle == null)
                {
                    throw new NullPointerException("Style in LocationComponentActivationOptions is null. Make sure the Style object isn't null. Wait for the map to fully load before passing the Style object to LocationComponentActivationOptions.");
                }
                // The style must be fully loaded. Calling this earlier throws instead of waiting.
                if (!mapStyle.f) {
                    throw new IllegalArgumentException("Style in LocationComponentActivationOptions isn't fully loaded. Wait for the map to fully load before passing the Style object to LocationComponentActivationOptions.");
                }
                if (locationComponent == null) {
                    throw null;
                }
                TypedArray typedArray = activity.obtainStyledAttributes(style.mapbox_LocationComponent, styleable.mapbox_LocationComponent);
                Boolean enableStaleState = Boolean.TRUE;
                // The stale-state timeout defaults to 30000 ms and is replaced only when the theme
                // sets mapbox_staleStateTimeout.
                Long staleStateTimeout = 30000L;
                if (m_2.L == null) {
                    throw new NullPointerException("Null padding");
                }
                Integer foregroundDrawable = typedArray.getResourceId(styleable.mapbox_LocationComponent_mapbox_foregroundDrawable, -1);
                // Tint colours stay null when the theme leaves them unset. The -1 is only
                // getColor's fallback and is never used for an absent attribute.
                Integer foregroundTintColor = typedArray.hasValue(styleable.mapbox_LocationComponent_mapbox_foregroundTintColor) ? Integer.valueOf(typedArray.getColor(styleable.mapbox_LocationComponent_mapbox_foregroundTintColor, -1)) : null;
                Integer backgroundDrawable = typedArray.getResourceId(styleable.mapbox_LocationComponent_mapbox_backgroundDrawable, -1);
                Integer backgroundTintColor = typedArray.hasValue(styleable.mapbox_LocationComponent_mapbox_backgroundTintColor) ? Integer.valueOf(typedArray.getColor(styleable.mapbox_LocationComponent_mapbox_backgroundTintColor, -1)) : null;
                Integer foregroundDrawableStale = typedArray.getResourceId(styleable.mapbox_LocationComponent_mapbox_foregroundDrawableStale, -1);
                Integer foregroundStaleTintColor = typedArray.hasValue(styleable.mapbox_LocationComponent_mapbox_foregroundStaleTintColor) ? Integer.valueOf(typedArray.getColor(styleable.mapbox_LocationComponent_mapbox_foregroundStaleTintColor, -1)) : null;
                Integer backgroundDrawableStale = typedArray.getResourceId(styleable.mapbox_LocationComponent_mapbox_backgroundDrawableStale, -1);
                Integer backgroundStaleTintColor = typedArray.hasValue(styleable.mapbox_LocationComponent_mapbox_backgroundStaleTintColor) ? Integer.valueOf(typedArray.getColor(styleable.mapbox_LocationComponent_mapbox_backgroundStaleTintColor, -1)) : null;
                Integer bearingDrawable = typedArray.getResourceId(styleable.mapbox_LocationComponent_mapbox_bearingDrawable, -1);
                Integer bearingTintColor = typedArray.hasValue(styleable.mapbox_LocationComponent_mapbox_bearingTintColor) ? Integer.valueOf(typedArray.getColor(styleable.mapbox_LocationComponent_mapbox_bearingTintColor, -1)) : null;

                if (typedArray.hasValue(styleable.mapbox_LocationComponent_mapbox_enableStaleState)) {
                    enableStaleState = typedArray.getBoolean(styleable.mapbox_LocationComponent_mapbox_enableStaleState, true);
                }

                if (typedArray.hasValue(styleable.mapbox_LocationComponent_mapbox_staleStateTimeout)) {
                    staleStateTimeout = (long) typedArray.getInteger(styleable.mapbox_LocationComponent_mapbox_staleStateTimeout, 30000);
                }
                Integer gpsDrawable = typedArray.getResourceId(styleable.mapbox_LocationComponent_mapbox_gpsDrawable, -1);
                Float elevation = typedArray.getDimension(styleable.mapbox_LocationComponent_mapbox_elevation, 0.0f);
                Integer accuracyColor = typedArray.getColor(styleable.mapbox_LocationComponent_mapbox_accuracyColor, -1);
                // Accuracy alpha defaults to 0.15 and is checked after the options are built; it
                // must lie within 0.0 to 1.0.
                Float accuracyAlpha = typedArray.getFloat(styleable.mapbox_LocationComponent_mapbox_accuracyAlpha, 0.15f);
                Boolean trackingGesturesManagement = typedArray.getBoolean(styleable.mapbox_LocationComponent_mapbox_trackingGesturesManagement, false);
                Float trackingInitialMoveThreshold = typedArray.getDimension(styleable.mapbox_LocationComponent_mapbox_trackingInitialMoveThreshold, activity.getResources().getDimension(dimen.mapbox_locationComponentTrackingInitialMoveThreshold));
                Float trackingMultiFingerMoveThreshold = typedArray.getDimension(styleable.mapbox_LocationComponent_mapbox_trackingMultiFingerMoveThreshold, activity.getResources().getDimension(dimen.mapbox_locationComponentTrackingMultiFingerMoveThreshold));
                // Padding order is left, top, right, bottom, each defaulting to 0.
                int[] padding = new int[]{typedArray.getInt(styleable.mapbox_LocationComponent_mapbox_iconPaddingLeft, 0), typedArray.getInt(styleable.mapbox_LocationComponent_mapbox_iconPaddingTop, 0), typedArray.getInt(styleable.mapbox_LocationComponent_mapbox_iconPaddingRight, 0), typedArray.getInt(styleable.mapbox_LocationComponent_mapbox_iconPaddingBottom, 0)};
                String layerAbove = typedArray.getString(styleable.mapbox_LocationComponent_mapbox_layer_above);
                String layerBelow = typedArray.getString(styleable.mapbox_LocationComponent_mapbox_layer_below);
                Float minZoomIconScale = typedArray.getFloat(styleable.mapbox_LocationComponent_mapbox_minZoomIconScale, 0.6f);
                Float maxZoomIconScale = typedArray.getFloat(styleable.mapbox_LocationComponent_mapbox_maxZoomIconScale, 1.0f);
                Float trackingAnimationDurationMultiplier = typedArray.getFloat(styleable.mapbox_LocationComponent_mapbox_trackingAnimationDurationMultiplier, 1.1f);
                Boolean compassAnimationEnabled = typedArray.getBoolean(styleable.mapbox_LocationComponent_mapbox_compassAnimationEnabled, true);
                Boolean accuracyAnimationEnabled = typedArray.getBoolean(styleable.mapbox_LocationComponent_mapbox_accuracyAnimationEnabled, true);
                // Every attribute must be read before this recycle; the typed array may not be
                // used afterwards.
                typedArray.recycle();

                // Collects the name of each null required value, each with a leading space, so one
                // exception lists them all. For example: "Missing required properties: elevation
                // gpsDrawable".
                String missing;
                if (accuracyAlpha == null)
                {
                    missing = " accuracyAlpha";
                } else {
                    missing = "";
                }
                if (accuracyColor == null)
                {
                    missing = missing + " accuracyColor";
                }
                if (backgroundDrawableStale == null)
                {
                    missing = missing + " backgroundDrawableStale";
                }
                if (foregroundDrawableStale == null)
                {
                    missing = missing + " foregroundDrawableStale";
                }
                if (gpsDrawable == null)
                {
                    missing = missing + " gpsDrawable";
                }
                if (foregroundDrawable == null)
                {
                    missing = missing + " foregroundDrawable";
                }
                if (backgroundDrawable == null)
                {
                    missing = missing + " backgroundDrawable";
                }
                if (bearingDrawable == null)
                {
                    missing = missing + " bearingDrawable";
                }
                if (elevation == null)
                {
                    missing = missing + " elevation";
                }
                if (enableStaleState == null)
                {
                    missing = missing + " enableStaleState";
                }
                if (staleStateTimeout == null)
                {
                    missing = missing + " staleStateTimeout";
                }
                if (maxZoomIconScale == null)
                {
                    missing = missing + " maxZoomIconScale";
                }
                if (minZoomIconScale == null)
                {
                    missing = missing + " minZoomIconScale";
                }
                if (trackingGesturesManagement == null)
                {
                    missing = missing + " trackingGesturesManagement";
                }
                if (trackingInitialMoveThreshold == null)
                {
                    missing = missing + " trackingInitialMoveThreshold";
                }
                if (trackingMultiFingerMoveThreshold == null)
                {
                    missing = missing + " trackingMultiFingerMoveThreshold";
                }
                if (trackingAnimationDurationMultiplier == null)
                {
                    missing = missing + " trackingAnimationDurationMultiplier";
                }
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:" + missing);
                }
                m_2 locationComponentOptions = new m_2(accuracyAlpha, accuracyColor, backgroundDrawableStale, null, foregroundDrawableStale, null, gpsDrawable, null, foregroundDrawable, null, backgroundDrawable, null, bearingDrawable, null, bearingTintColor, foregroundTintColor, backgroundTintColor, foregroundStaleTintColor, backgroundStaleTintColor, elevation, enableStaleState, staleStateTimeout, padding, maxZoomIconScale, minZoomIconScale, trackingGesturesManagement, trackingInitialMoveThreshold, trackingMultiFingerMoveThreshold, layerAbove, layerBelow, trackingAnimationDurationMultiplier, compassAnimationEnabled, accuracyAnimationEnabled);
                float optionsAccuracyAlpha = locationComponentOptions.e;
                if (optionsAccuracyAlpha < 0.0f || optionsAccuracyAlpha > 1.0f) {
                    throw new IllegalArgumentException("Accuracy alpha value must be between 0.0 and 1.0.");
                }
                if (locationComponentOptions.x < 0.0f) {
                    throw new IllegalArgumentException(new StringBuilder("Invalid shadow size ").append(locationComponentOptions.x).append(". Must be >= 0").toString());
                }
                // layerAbove and layerBelow are mutually exclusive, so a theme that sets both
                // makes activation throw.
                if (locationComponentOptions.G != null && locationComponentOptions.H != null) {
                    throw new IllegalArgumentException("You cannot set both layerAbove and layerBelow options.Choose one or the other.");
                }
                // The one-time setup runs only on the first activation. Later calls skip to
                // reapplying the options below, so this method can run on every location result.
                if (!locationComponent.p) {
                    locationComponent.p = true;
                    if (!mapStyle.f) {
                        throw new IllegalStateException("Style is invalid, provide the most recently loaded one.");
                    }
                    locationComponent.c = mapStyle;
                    locationComponent.d_3 = locationComponentOptions;
                    ((q_2.i_2) locationComponent.a.f).this$0.mapGestureDetector.f.add(locationComponent.E);
                    ((q_2.i_2) locationComponent.a.f).this$0.mapGestureDetector.g_3.add(locationComponent.F);
                    locationComponent.k = new o_2(locationComponent.a, mapStyle, new f(), new r.m.b.t.e(), new d(activity), locationComponentOptions, locationComponent.K);
                    locationComponent.l = new r.m.b.t.i_2(activity, locationComponent.a, locationComponent.b, locationComponent.J, locationComponentOptions, locationComponent.H);

                    y_2 cameraEngine = locationComponent.a.c;
                    if (r.m.b.t.r_2.a == null) {
                        r.m.b.t.r_2.a = new r.m.b.t.r_2();
                    }
                    r.m.b.t.r_2 layerProvider = r.m.b.t.r_2.a;
                    if (r.m.b.t.q_2.a == null) {
                        r.m.b.t.q_2.a = new r.m.b.t.q_2();
                    }
                    locationComponent.m = new r.m.b.t.g(cameraEngine, layerProvider, r.m.b.t.q_2.a);
                    locationComponent.m.g = locationComponentOptions.I;
                    // j_2 is created only when both the window and sensor services exist;
                    // otherwise it stays unset.
                    WindowManager windowManager = (WindowManager) activity.getSystemService("window");
                    SensorManager sensorManager = (SensorManager) activity.getSystemService("sensor");
                    if (!(windowManager == null || sensorManager == null)) {
                        locationComponent.j_2 = new k_2(windowManager, sensorManager);
                    }
                    locationComponent.u = new b0_2(locationComponent.G, locationComponentOptions);
                    locationComponent.o(locationComponentOptions);
                    locationComponent.i(18);
                    locationComponent.f(8);
                    locationComponent.c();
                }
                locationComponent.b();
                locationComponent.d_3 = locationComponentOptions;
                // Options are pushed into the existing helpers only when locationComponent.a.c()
                // is non-null.
                if (locationComponent.a.c() != null) {
                    locationComponent.k.c(locationComponentOptions);
                    locationComponent.l.d(locationComponentOptions);
                    b0_2 compassController = locationComponent.u;
                    boolean compassEnabled = locationComponentOptions.y;
                    if (compassEnabled) {
                        compassController.b(compassController.d);
                    } else if (compassController.a) {
                        compassController.c.removeCallbacksAndMessages(null);
                        compassController.b.a(false);
                    }
                    compassController.a = compassEnabled;
                    b0_2 compassController2 = locationComponent.u;
                    compassController2.e = locationComponentOptions.z;
                    if (compassController2.c.hasMessages(1)) {
                        compassController2.a();
                    }
                    r.m.b.t.g locationAnimator = locationComponent.m;
                    locationAnimator.g = locationComponentOptions.I;
                    locationAnimator.j = locationComponentOptions.J;
                    locationAnimator.k = locationComponentOptions.K;
                    locationComponent.o(locationComponentOptions);
                }
                r.m.a.a.c.e previousEngine = locationComponent.f;
                // Runs only when the component already holds an earlier engine.
                if (previousEngine != null) {
                    previousEngine.a(locationComponent.h);
                }
                if (locationComponent.e == null) {
                    throw null;
                }
                locationComponent.h(r.j.a.b.d.q.d.g0(activity));
                locationComponent.b();
                locationComponent.q = true;
                locationComponent.c();
                // The activity keeps its own engine so that onDestroy can remove locationCallback
                // from it.
                activity.locationClient = r.j.a.b.d.q.d.g0(activity);

                r.m.a.a.c.f.b requestBuilder = new r.m.a.a.c.f.b(1000L);
                requestBuilder.b = 0;
                requestBuilder.d = 5000L;
                r.m.a.a.c.f request = requestBuilder.a();

                // Updates go to locationCallback on the main looper, so its handler runs on the UI
                // thread and may touch views.
                activity.locationClient.b(request, activity.locationCallback, activity.getMainLooper());
                r.m.a.a.c.e client = activity.locationClient;
                LocationUpdateCallback callback = activity.locationCallback;
                r.j.a.b.d.q.d.x(callback, "callback == null");
                client.a.f(callback);
            } else {
                // Without either permission the user is asked again. centerOnLocation still runs
                // below but moves nothing until activation has completed.
                activity.requestLocationPermission();
            }
            activity.centerOnLocation();
        }
    }



    @Override
    public void i(Bundle bundle)
    {
        // Runs the permission check when i(Bundle) is called; with permission granted, this leads
        // on to requestCurrentLocation.
        requestLocationPermission();
    }

    @Override
    public void t(r.j.a.b.d.b connectionResult) {}

    @Override
    public void f(int i)
    {
    }

    @Override
    public void onLocationChanged(Location lastLocation) {}


    /**
     * Scales by densityDpi/160 and truncates. For example, 24 dp at 480 dpi gives 24 × 3 = 72 px.
     */
    public static int dpToPx(MapActivity activity, Float dp)
    {
        return (int) (dp * (activity.getResources().getDisplayMetrics().densityDpi / 160f));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the location settings resolution started from requestCurrentLocation.
        if (requestCode == 1) {
            switch (resultCode) {
                case 0:
                    // Result 0 is RESULT_CANCELED, meaning the settings change was declined.
                    // Loading stops and an error is shown.
                    myLocationLoading.setVisibility(View.GONE);
                    setButtonsEnabled(false);
                    Toast.makeText(this, getResources().getString(R.string.msg_autoLocationERR), Toast.LENGTH_SHORT).show();
                    return;
                // Result -1 is RESULT_OK, so the location request is retried.
                case -1:
                    requestCurrentLocation();
                    return;
                default:
                    return;
            }
        }
    }



    public static void setButtonsBusy(MapActivity activity, boolean busy)
    {
        // The two buttons are always toggled together, never one without the other.
        activity.myLocationButton.setEnabled(!busy);
        activity.sendButton.setEnabled(!busy);
    }

    /**
     * Despite the method name, the argument means busy: false enables both buttons and true
     * disables them, the same as setButtonsBusy.
     */
    public final void setButtonsEnabled(boolean busy)
    {
        myLocationButton.setEnabled(!busy);
        sendButton.setEnabled(!busy);
    }



    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The client is disconnected on every pause, but the field keeps the instance.
        // requestCurrentLocation rebuilds it when k() returns false.
        if (googleApiClient != null) {
            googleApiClient.m(this);
            googleApiClient.e();
        }
        mapView.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locationClient is set only by activation, so it is null if the component was never
        // activated.
        if (locationClient != null) {
            locationClient.a(locationCallback);
        }
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }



    /**
     * Starts updates when fine location is granted; otherwise it asks for that permission.
     */
    public static void startLocationUpdates(MapActivity activity)
    {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.f(100);
        locationRequest.d(0L);
        locationRequest.c(0L);
        locationRequest.e(1);
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> permissionsToRequest = new ArrayList<String>();

        // Without fine location, permission is requested with code 2 and no updates start;
        // onRequestPermissionsResult takes over.
        if (permissionCheck != 0) {
            permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!permissionsToRequest.isEmpty()) {
                ActivityCompat.requestPermissions(activity, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 2);
            }
        } else if (Build.VERSION.SDK_INT >= 23)
        {
            activity.fusedLocationClient = r.j.a.b.g.i_2.a(activity);
            // Looper.myLooper() is the calling thread's looper and is null on a thread without
            // one.
            activity.fusedLocationClient.g(locationRequest, activity.fusedLocationCallback, Looper.myLooper());
        } else {
            LocationManager locationManager = (LocationManager) activity.getSystemService("location");
            // Throws NullPointerException when the device provides no location service.
            Objects.requireNonNull(locationManager);
            // GPS is preferred over the network provider. If neither is enabled, no listener is
            // registered.
            if (locationManager.isProviderEnabled("gps"))
            {
                locationManager.requestLocationUpdates("gps", 0L, 0.0f, (LocationListener) activity.legacyLocationListener);
            } else if (locationManager.isProviderEnabled("network"))
            {
                locationManager.requestLocationUpdates("network", 0L, 0.0f, (LocationListener) activity.legacyLocationListener);
            }
        }
    }

    /**
     * Asks for fine location only. If already granted, it goes straight to requestCurrentLocation.
     */
    public final void requestLocationPermission()
    {
        int permissionCheck = ContextCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> permissionsToRequest = new ArrayList<String>();

        // Code 2 is the request code for every location permission prompt in this class.
        if (permissionCheck != 0) {
            permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!permissionsToRequest.isEmpty())
            {
                ActivityCompat.requestPermissions(MapActivity.this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 2);
            }
        } else {
            requestCurrentLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // The request code and results are ignored; the permission is rechecked directly, so any
        // grant leads to requestCurrentLocation.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            requestCurrentLocation();
        } else {
            myLocationLoading.setVisibility(View.GONE);
            setButtonsEnabled(false);
            Toast.makeText(this, getResources().getString(R.string.msg_autoLocationERR), Toast.LENGTH_SHORT).show();
        }
    }


    public final void requestCurrentLocation()
    {
        if (googleApiClient != null)
        {
            if (googleApiClient.k())
            {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                {
                    // lastLocation is overwritten with the client's last known fix, which can be
                    // null.
                    lastLocation = r.j.a.b.g.i_2.d.a(googleApiClient);
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.d(3000L);
                    locationRequest.c(3000L);
                    locationRequest.f(100);
                    ArrayList<LocationRequest> requests = new ArrayList<LocationRequest>();
                    requests.add(locationRequest);
                    // Registers this activity, whose own onLocationChanged ignores the fix.
                    r.j.a.b.g.i_2.d.b(googleApiClient, locationRequest, this);
                    // Checks whether device settings satisfy this request; the switch below
                    // handles the outcome.
                    r.j.a.b.g.i_2.f.a(googleApiClient, new r.j.a.b.g.j(requests, true, false, null)).b(new r.j.a.b.d.m.j()
                    {
                        @Override
                        public void a(r.j.a.b.d.m.i_2 locationSettingsResult)
                        {
                            Status status = ((r.j.a.b.g.k_2) locationSettingsResult).e;
                            switch (status.f)
                            {
                                case 6:
                                    try
                                    {
                                        MapActivity.setButtonsBusy(MapActivity.this, false);
                                        if (Build.VERSION.SDK_INT >= 23)
                                        {
                                            // Request code 1 is the one onActivityResult checks;
                                            // the settings prompt reports back there.
                                            status.d(MapActivity.this, 1);
                                        } else {
                                            // Below API 23 a dialog sends the user to system
                                            // settings instead, and no result comes back.
                                            showGpsDisabledDialog();
                                        }
                                        return;
                                    } catch (IntentSender.SendIntentException e) {
                                        // If the prompt cannot be launched, the buttons are
                                        // already enabled but the spinner stays visible.
                                        return;
                                    }
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                    myLocationLoading.setVisibility(View.GONE);
                                    MapActivity.setButtonsBusy(MapActivity.this, false);
                                    Toast.makeText(MapActivity.this, getResources().getString(R.string.msg_autoLocationERR), Toast.LENGTH_SHORT).show();
                                    return;
                                case 0:
                                    if (ContextCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                                    {
                                        lastLocation = r.j.a.b.g.i_2.d.a(googleApiClient);

                                        MapActivity mapActivity = MapActivity.this;
                                        // This branch needs both coarse and fine permission.
                                        boolean permissionsGranted = ContextCompat.checkSelfPermission(mapActivity, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
                                                && ContextCompat.checkSelfPermission(mapActivity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
                                        if (permissionsGranted) {
                                            LocationManager locationManager = (LocationManager) mapActivity.getSystemService("location");
                                            boolean isLocationEnabled;
                                            // Location counts as on when either the gps or the
                                            // network provider is enabled.
                                            if (locationManager.isProviderEnabled("gps") || locationManager.isProviderEnabled("network"))
                                            {
                                                isLocationEnabled = true;
                                            } else {
                                                isLocationEnabled = false;
                                            }
                                            if (isLocationEnabled) {
                                                int permissionCheck = ContextCompat.checkSelfPermission(mapActivity,
                                                        Manifest.permission.ACCESS_FINE_LOCATION);
                                                List<String> permissionsToRequest = new ArrayList<String>();
                                                if (permissionCheck != 0)
                                                {
                                                    permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
                                                    if (!permissionsToRequest.isEmpty())
                                                    {
                                                        ActivityCompat.requestPermissions(mapActivity, (String[]) permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 2);
                                                    }
                                                } else {
                                                    r.j.a.b.j.h<Location> task = mapActivity.fusedLocationClient.f();
                                                    LastLocationCallback lastLocationCallback = new LastLocationCallback(mapActivity);
                                                    r.j.a.b.j.c0_2<Location> taskImpl = (r.j.a.b.j.c0_2<Location>) task;
                                                    taskImpl.b(r.j.a.b.j.j.a, lastLocationCallback);
                                                }
                                            } else {
                                                Toast.makeText(mapActivity, mapActivity.getResources().getString(R.string.msg_turnOnGPS), Toast.LENGTH_SHORT).show();
                                                // With both providers off, the user is sent to
                                                // system location settings; nothing retries on
                                                // return.
                                                mapActivity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                                            }
                                        } else {
                                            mapActivity.requestLocationPermission();
                                        }
                                    }
                                    return;
                                default:
                                    return;
                            }
                        }
                    });
                }
            } else {
                // k() returned false: the old client is torn down and dropped, then a new one is
                // built and connected. The flow restarts from i(Bundle).
                if (googleApiClient != null)
                {
                    googleApiClient.m(this);
                    googleApiClient.e();
                    googleApiClient = null;
                    e.a addOnConnectionFailedListener = new e.a(this);
                    addOnConnectionFailedListener.e(this, 0, this);
                    addOnConnectionFailedListener.b(this);
                    addOnConnectionFailedListener.c(this);
                    addOnConnectionFailedListener.a(r.j.a.b.g.i_2.c);
                    googleApiClient = addOnConnectionFailedListener.d();
                    googleApiClient.d();
                } else {
                    e.a addOnConnectionFailedListener = new e.a(this);
                    addOnConnectionFailedListener.e(this, 0, this);
                    addOnConnectionFailedListener.b(this);
                    addOnConnectionFailedListener.c(this);
                    addOnConnectionFailedListener.a(r.j.a.b.g.i_2.c);
                    googleApiClient = addOnConnectionFailedListener.d();
                    googleApiClient.d();
                }
            }
        } else {
            // No client yet: build and connect one; the request continues from i(Bundle).
            e.a addOnConnectionFailedListener = new e.a(this);
            addOnConnectionFailedListener.e(this, 0, this);
            addOnConnectionFailedListener.b(this);
            addOnConnectionFailedListener.c(this);
            addOnConnectionFailedListener.a(r.j.a.b.g.i_2.c);
            googleApiClient = addOnConnectionFailedListener.d();
            googleApiClient.d();
        }
    }



    /**
     * Mode 1 comes from the send button and mode 2 from centring on the user's position.
     */
    public final void reverseGeocodeAndShow(final LatLng latLng, final int mode)
    {
        CedarMaps.getInstance().reverseGeocode(latLng, null, FormattedAddressPrefixLength.SHORT, null, false, new ReverseGeocodeResultListener() {
            @Override
            public void onFailure(String message)
            {
                // Both spinners and the send label are reset, whichever mode started the request.
                Toast.makeText(MapActivity.this, MapActivity.this.getString(R.string.error_getLocation), Toast.LENGTH_SHORT).show();
                myLocationLoading.setVisibility(View.GONE);
                sendLoading.setVisibility(View.GONE);
                sendText.setText(MapActivity.this.getString(R.string.label_bt_setLocation));
                setButtonsBusy(MapActivity.this, false);
            }

            @Override
            public void onSuccess(ReverseGeocode reverseGeocode)
            {
                // Province, city and address are joined with a separator that has a space on each
                // side. A null part prints as "null".
                String str = reverseGeocode.getProvince() + " \u060c " + reverseGeocode.getCity() + " \u060c " + reverseGeocode.getAddress();
                // Mode 2 only clears the my-location spinner. Mode 1 also resets the send button
                // and asks for confirmation. Any other mode does nothing on success.
                if (mode == 2) {
                    myLocationLoading.setVisibility(View.GONE);
                    setButtonsBusy(MapActivity.this, false);
                } else if (mode == 1) {
                    sendLoading.setVisibility(View.GONE);
                    sendText.setText(getString(R.string.label_bt_setLocation));
                    setButtonsBusy(MapActivity.this, false);
                    q.b.a.j dialog = new q.b.a.j(MapActivity.this, 4);
                    dialog.C = dialog.getContext().getResources().getDrawable(R.drawable.ic_location_on_reed);
                    if (!(dialog.D == null || dialog.C == null))
                    {
                        dialog.D.setVisibility(View.VISIBLE);
                        dialog.D.setImageDrawable(dialog.C);
                    }
                    dialog.h(MapActivity.this.getString(R.string.label_bt_setLocation));
                    // The message resource must hold a format placeholder for the address. Without
                    // one, String.format silently drops it.
                    dialog.g(String.format(" " + MapActivity.this.getString(R.string.msg_dialog_getLocation) + " ", TextUtils2.normalize(str)));
                    dialog.f(MapActivity.this.getString(R.string.label_yes));
                    dialog.e(MapActivity.this.getString(R.string.label_no));
                    dialog.J = new q.b.a.j.c() {
                        @Override
                        public void a(q.b.a.j dialog) {
                            Intent returnIntent = new Intent();
                            // The result extra is latitude and longitude as decimal text joined by
                            // '|'. For example, 35.7 and 51.4 give "35.7|51.4", so callers must
                            // split on '|'.
                            returnIntent.putExtra("latLng", latLng.latitude+"|"+latLng.longitude);
                            setResult(RESULT_OK, returnIntent);
                            dialog.c();
                            finish();
                        }
                    };
                    // Declining only closes the dialog, so another point can be chosen. The
                    // activity finishes only on confirmation.
                    dialog.I = new q.b.a.j.c() {
                        @Override
                        public void a(q.b.a.j dialog) {
                            dialog.c();
                        }
                    };
                    dialog.show();
                }
            }
        });
    }
    

    /**
     * Used below API 23 to offer opening the system location settings.
     */
    public void showGpsDisabledDialog()
    {
        p.b.k.h.a builder = new p.b.k.h.a(this);
        builder.a.f = getString(R.string.label_dialog_title_gps);
        builder.a.h = getString(R.string.label_dialog_messeage_gps);
        builder.c(getString(R.string.label_dialog_positive), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                MapActivity.this.startActivity(intent);
            }
        });
        builder.b(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.d();
    }



    /**
     * Moves the camera to the component's last fix at zoom 16, then geocodes it in mode 2.
     * mapboxMap must be non-null.
     */
    public final void centerOnLocation()
    {
        r.m.b.t.j locationComponent = mapboxMap.j;
        // Does nothing until activation has run the one-time setup (p) and set q.
        if (locationComponent.p) {
            locationComponent.b();
            if (locationComponent.q) {
                locationComponent = mapboxMap.j;
                locationComponent.b();
                int cameraMode = locationComponent.k.a_4;
                // Camera modes 4 and 8 switch to 18, and 18 switches to 4. Any other mode is left
                // unchanged.
                if (cameraMode != 4 && cameraMode != 8) {
                    if (cameraMode == 18) {
                        mapboxMap.j.i(4);
                    }
                } else {
                    mapboxMap.j.i(18);
                }
                locationComponent = mapboxMap.j;
                locationComponent.b();
                Location location = locationComponent.n;
                // With no fix yet, nothing moves and initialLocationCentered stays false, so the
                // next update tries again.
                if (location != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    CameraPosition cameraPosition = new CameraPosition(latLng, 16.0, -1.0, -1.0, null);
                    r_2 map = mapboxMap;
                    r.m.b.p.a cameraUpdate = r.j.a.b.d.q.d.t1(cameraPosition);
                    map.d();
                    map.d.a(map, cameraUpdate, 300, null);
                    reverseGeocodeAndShow(latLng, 2);
                    // This is set only after a real fix has been centred. From then on
                    // LocationUpdateCallback stops recentring on later updates.
                    this.initialLocationCentered = true;
                }
            }
        }
    }



    /**
     * Receives updates from the engine registered in activateLocationComponent.
     */
    public class LocationUpdateCallback implements r.m.a.a.c.c
    {
        @Override
        public void c(Object resultObject)
        {
            r.m.a.a.c.g result = (r.m.a.a.c.g) resultObject;
            // Skips results without a location and any that arrive before the map is ready.
            if (!(result.c() == null || MapActivity.this.mapboxMap == null || result.c() == null)) {
                r.m.b.t.j locationComponent = MapActivity.this.mapboxMap.j;
                Location location = result.c();
                locationComponent.b();
                // Every fix updates the component; only the first successful centring moves the
                // camera.
                locationComponent.n(location, false);
                if (!MapActivity.this.initialLocationCentered) {
                    MapActivity.this.centerOnLocation();
                }
            }
        }

        @Override
        public void b(Exception exception) {
            // Errors are only logged at debug level; buttons and spinners are not reset here.
            String message = exception.getLocalizedMessage();
            if (message != null) {
                Log.d("LocationChange", message);
            }
        }

    }

}
