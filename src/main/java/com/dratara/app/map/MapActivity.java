/*
 * Runs a map screen where the user picks a point, either by moving the map camera or by jumping to
 * the device's own location, and returns the chosen coordinates to the caller. The "my location"
 * button starts a chain: a Play services client connects, fine-location permission is checked,
 * location settings are verified, and location results then activate the map's location component.
 * That component feeds a Mapbox location engine whose updates re-center the camera until the first
 * successful centering. The send button reverse-geocodes the camera target and asks for
 * confirmation before finishing with the coordinates. State is shared through public fields, so
 * most steps depend on mapboxMap having been set by onMapReady first.
 */
package com.dratara.app.map;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evderio.cedarmapssdk.CedarMaps;
import com.evderio.cedarmapssdk.CedarMapsStyle;
import com.evderio.cedarmapssdk.CedarMapsStyleConfigurator;
import com.evderio.cedarmapssdk.LocationComponent;
import com.evderio.cedarmapssdk.MapView;
import com.evderio.cedarmapssdk.MapboxMap;
import com.evderio.cedarmapssdk.OnMapReadyCallback;
import com.evderio.cedarmapssdk.Style;
import com.evderio.cedarmapssdk.listeners.ReverseGeocodeResultListener;
import com.evderio.cedarmapssdk.model.geocoder.reverse.FormattedAddressPrefixLength;
import com.evderio.cedarmapssdk.model.geocoder.reverse.ReverseGeocode;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.dratara.app.R;
import app.common.TextUtils2;
import app.map.listeners.LastLocationCallback;
import app.map.listeners.MapStyleListener;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements the Play services connection callbacks so that a connected client drives the
 * permission and settings flow through onConnected; the LocationListener interface lets the
 * activity itself receive FusedLocationApi updates.
 */
public class MapActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener {

    /**
     * Every lifecycle callback below forwards to this view, so it must be assigned in onCreate
     * before any of them runs.
     */
    public MapView mapView;
    /**
     * Stays null until onMapReady runs; activateLocationComponent and centerOnLocation dereference
     * it without a check, so they must not run before the map is ready.
     */
    public MapboxMap mapboxMap;

    public SpinKitView myLocationLoading;
    public RelativeLayout myLocationButton;

    public AppCompatTextView sendText;
    public RelativeLayout sendButton;
    public SpinKitView sendLoading;

    /**
     * Created lazily by connectGoogleApiClient or requestCurrentLocation, and disconnected on
     * every pause but kept in the field.
     */
    public GoogleApiClient googleApiClient;
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Set from FusedLocationApi in requestCurrentLocation and by the legacy listener; the legacy
     * listener only acts while this is still null.
     */
    public Location lastLocation;

    /**
     * Replaced with a fresh engine on each activation; onDestroy removes updates only from the
     * engine held here at that time.
     */
    public LocationEngine locationClient = null;
    public LocationUpdateCallback locationCallback;
    /**
     * Becomes true once centerOnLocation has moved the camera; after that, engine updates still
     * move the location puck but no longer move the camera.
     */
    public boolean initialLocationCentered = false;



    /**
     * Receives LocationManager updates on devices below API 23. Only the first non-null location
     * is stored and triggers activation, so if requestCurrentLocation has already filled
     * lastLocation, nothing is activated here.
     */
    public final com.google.android.gms.location.LocationListener legacyLocationListener = new com.google.android.gms.location.LocationListener()
            {
                @Override
                public void onLocationChanged(Location location)
                {
                    // Buttons are re-enabled on every callback, even when the location is null.
                    setButtonsBusy(MapActivity.this, false);
                    if (location != null && lastLocation == null) {
                        lastLocation = location;
                        activateLocationComponent(MapActivity.this);
                    }
                }

            };

    /**
     * Receives the one-shot fused request made by startLocationUpdates on API 23 and above; it
     * never stores the location in lastLocation.
     */
    public LocationCallback fusedLocationCallback = new LocationCallback()
            {
                @Override
                public void onLocationResult(LocationResult locationResult)
                {
                    setButtonsBusy(MapActivity.this, false);

                    // Unlike the legacy listener, every result with a last location activates
                    // again. Repeated calls skip the one-time setup.
                    if (locationResult.getLastLocation() != null)
                        MapActivity.activateLocationComponent(MapActivity.this);
                }
            };


    /**
     * Binds views, hides the send spinner, starts the asynchronous map load and wires both
     * buttons. Neither click handler runs before onCreate returns, but the "my location" flow can
     * begin before onMapReady sets mapboxMap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationCallback = new LocationUpdateCallback();

        mapView = (MapView) findViewById(R.id.map);
        myLocationLoading = (SpinKitView) findViewById(R.id.loading_myLocation);
        myLocationButton = (RelativeLayout) findViewById(R.id.myLocation);

        sendLoading = (SpinKitView) findViewById(R.id.loading_send);
        sendLoading.setVisibility(View.GONE);
        sendText = (AppCompatTextView) findViewById(R.id.tv_textSend);
        sendButton = (RelativeLayout) findViewById(R.id.send);

        // The callback arrives later, so mapboxMap stays null until then; the style is configured
        // only for a non-null map.
        mapView.getMapAsync(new OnMapReadyCallback()
        {
            @Override
            public void onMapReady(MapboxMap mapboxMap)
            {
                MapActivity.this.mapboxMap = mapboxMap;
                if (mapboxMap != null) {
                    // activateLocationComponent does nothing until mapboxMap has a style.
                    CedarMapsStyleConfigurator.configure(CedarMapsStyle.VECTOR_LIGHT, new MapStyleListener(MapActivity.this));
                }
            }
        });

        // Disables both buttons and shows the spinner, then starts the connect, permission and
        // settings chain; each branch of that chain decides when the buttons come back.
        myLocationButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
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
                // Without a ready map there is no camera target to send, so the click is ignored
                // and the buttons stay enabled.
                if (mapboxMap == null) {
                    return;
                }
                setButtonsBusy(MapActivity.this, true);

                sendLoading.setVisibility(View.VISIBLE);
                sendText.setText("");

                // Mode 1 makes reverseGeocodeAndShow reset the send button and open the
                // confirmation dialog.
                reverseGeocodeAndShow(mapboxMap.getCameraPosition().target, 1);
            }
        });
    }


    /**
     * On the first call, builds and connects a client, and the flow continues in onConnected. On
     * later calls, the existing client is reused and the permission check runs directly;
     * requestCurrentLocation then reconnects the client if a pause has disconnected it.
     */
    public static void connectGoogleApiClient(MapActivity activity)
    {
        if (activity.googleApiClient == null)
        {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
            // Auto-manage ties the client to this activity's lifecycle with client id 0; onPause
            // and requestCurrentLocation call stopAutoManage before any client is rebuilt with the
            // same id.
            builder.enableAutoManage(activity, 0, activity);
            builder.addConnectionCallbacks(activity);
            builder.addOnConnectionFailedListener(activity);
            builder.addApi(LocationServices.API);
            activity.googleApiClient = builder.build();
            activity.googleApiClient.connect();
        } else
            activity.requestLocationPermission();
    }



    // Activates the location component and starts location updates.
    @SuppressWarnings( {"MissingPermission"})
    public static void activateLocationComponent(MapActivity activity)
    {
        // The whole method is skipped until a style has loaded, including the final centering;
        // mapboxMap itself must already be non-null here.
        if (activity.mapboxMap.getStyle() != null) {
            Style mapStyle = activity.mapboxMap.getStyle();
            // Either coarse or fine permission is enough to activate the component, while other
            // paths in this class require fine permission.
            boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || granted;
            if (granted) {
                LocationComponent locationComponent = activity.mapboxMap.getLocationComponent();
                // The one-time setup runs only on the first activation. Later calls skip it, so
                // this method can run on every location result.
                if (!locationComponent.isLocationComponentActivated()) {
                    locationComponent.activateLocationComponent(activity, mapStyle);
                    locationComponent.setRenderMode(RenderMode.NORMAL);
                    locationComponent.setCameraMode(CameraMode.NONE);
                }
                locationComponent.setLocationComponentEnabled(true);
                // Each activation creates a new engine and registers the same callback on it.
                activity.locationClient = LocationEngineProvider.getBestLocationEngine(activity);

                // Asks for updates about every 1000 ms at high accuracy and lets the engine batch
                // them for up to 5000 ms.
                LocationEngineRequest.Builder requestBuilder = new LocationEngineRequest.Builder(1000L);
                requestBuilder.setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY);
                requestBuilder.setMaxWaitTime(5000L);
                LocationEngineRequest request = requestBuilder.build();

                // Results are delivered on the main looper because the callback touches map and
                // view objects.
                activity.locationClient.requestLocationUpdates(request, activity.locationCallback, activity.getMainLooper());
                LocationEngine client = activity.locationClient;
                LocationUpdateCallback callback = activity.locationCallback;
                // Also fetches the last known fix into the same callback, so the camera can center
                // right away instead of waiting for the first periodic update.
                client.getLastLocation(callback);
            } else {
                // Without permission, the permission flow restarts, and the centerOnLocation call
                // below finds the component inactive and does nothing.
                activity.requestLocationPermission();
            }
            activity.centerOnLocation();
        }
    }



    @Override
    public void onConnected(Bundle bundle)
    {
        // Runs the permission check once connected; with permission granted, this leads
        // on to requestCurrentLocation.
        requestLocationPermission();
    }

    /**
     * Connection failures are ignored here, so the spinner and disabled buttons set by the click
     * stay as they are.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {}

    @Override
    public void onConnectionSuspended(int i)
    {
    }

    /**
     * Receives the FusedLocationApi updates registered in requestCurrentLocation and discards
     * them; the location actually used comes from other paths.
     */
    @Override
    public void onLocationChanged(Location lastLocation) {}


    /**
     * Scales dp by densityDpi/160; for example, 10 dp at 480 dpi gives 10 * 3.0 = 30 px. The
     * result is truncated toward zero, and a null dp throws on unboxing.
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
                // RESULT_CANCELED: the user declined the settings change. setButtonsEnabled(false)
                // re-enables both buttons, because its argument is inverted.
                case 0:
                    myLocationLoading.setVisibility(View.GONE);
                    setButtonsEnabled(false);
                    Toast.makeText(this, getResources().getString(R.string.msg_autoLocationERR), Toast.LENGTH_SHORT).show();
                    return;
                // RESULT_OK: settings now allow location, so the whole request is retried from the
                // top.
                case -1:
                    requestCurrentLocation();
                    return;
                default:
                    return;
            }
        }
    }



    /**
     * Disables both buttons while busy is true and enables them when it is false.
     */
    public static void setButtonsBusy(MapActivity activity, boolean busy)
    {
        activity.myLocationButton.setEnabled(!busy);
        activity.sendButton.setEnabled(!busy);
    }

    /**
     * Takes the same argument sense as setButtonsBusy: passing false enables both buttons.
     */
    public final void setButtonsEnabled(boolean busy)
    {
        myLocationButton.setEnabled(!busy);
        sendButton.setEnabled(!busy);
    }



    /**
     * Forwards each activity lifecycle step to the map view, as the MapView contract needs;
     * onCreate has no such call for it.
     */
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
        // requestCurrentLocation rebuilds it when it is not connected.
        if (googleApiClient != null) {
            googleApiClient.stopAutoManage(this);
            googleApiClient.disconnect();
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

    /**
     * Stops engine updates so the callback no longer touches the map after it is destroyed; a null
     * engine means activation never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }



    /**
     * Requests exactly one fused fix, with zero intervals, on API 23 and above, or continuous
     * LocationManager updates below API 23. Both results lead to activateLocationComponent.
     */
    public static void startLocationUpdates(MapActivity activity)
    {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(100);
        locationRequest.setInterval(0L);
        locationRequest.setFastestInterval(0L);
        // With a single update, the fused request ends by itself after the first result, so it is
        // not removed anywhere.
        locationRequest.setNumUpdates(1);
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> permissionsToRequest = new ArrayList<String>();

        // A nonzero check means fine permission is missing (PERMISSION_GRANTED is 0); the request
        // uses code 2 and is answered in onRequestPermissionsResult.
        if (permissionCheck != 0) {
            permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!permissionsToRequest.isEmpty()) {
                ActivityCompat.requestPermissions(activity, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 2);
            }
        } else if (Build.VERSION.SDK_INT >= 23)
        {
            // Looper.myLooper() is the looper of the calling thread, so this must be called from a
            // thread that has one, such as the main thread.
            activity.fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
            activity.fusedLocationClient.requestLocationUpdates(locationRequest, activity.fusedLocationCallback, Looper.myLooper());
        } else {
            // GPS is preferred; network is used only when GPS is off, and when both are off,
            // nothing is registered and the buttons stay as the caller left them.
            LocationManager locationManager = (LocationManager) activity.getSystemService("location");
            Objects.requireNonNull(locationManager);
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
     * Asks for fine location when it is missing (request code 2), otherwise continues straight to
     * requestCurrentLocation; both the connect callback and the permission result lead back here
     * or onward from here.
     */
    public final void requestLocationPermission()
    {
        int permissionCheck = ContextCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> permissionsToRequest = new ArrayList<String>();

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

    /**
     * The request code and the grant array are ignored; the current fine-permission state alone
     * decides whether to go on or to reset the UI with an error toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            requestCurrentLocation();
        } else {
            myLocationLoading.setVisibility(View.GONE);
            setButtonsEnabled(false);
            Toast.makeText(this, getResources().getString(R.string.msg_autoLocationERR), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Needs a connected client and fine permission. It reads the last fused location, registers
     * periodic updates, and checks whether the device settings satisfy a high-accuracy request.
     * The asynchronous settings result then either prompts the user, reports an error, or fetches
     * the last location through the fused client.
     */
    public final void requestCurrentLocation()
    {
        if (googleApiClient != null)
        {
            if (googleApiClient.isConnected())
            {
                // With the client connected but fine permission missing, nothing is requested and
                // the UI is left unchanged.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                {
                    // This may be null when no fix is cached; the value is only overwritten in the
                    // case 0 branch below.
                    lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setInterval(3000L);
                    locationRequest.setFastestInterval(3000L);
                    locationRequest.setPriority(100);
                    ArrayList<LocationRequest> requests = new ArrayList<LocationRequest>();
                    requests.add(locationRequest);
                    // Updates go to this activity's empty onLocationChanged every 3000 ms at the
                    // set priority.
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                    // setAlwaysShow makes any resolution dialog appear even when location is only
                    // partly off; the callback runs on the main thread, so it may touch views.
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).build()).setResultCallback(new ResultCallback<LocationSettingsResult>()
                    {
                        @Override
                        public void onResult(LocationSettingsResult locationSettingsResult)
                        {
                            Status status = locationSettingsResult.getStatus();
                            switch (status.getStatusCode())
                            {
                                // This is the case that can start a settings resolution. Buttons
                                // are re-enabled first, while the spinner stays visible until the
                                // resolution result or the location arrives.
                                case 6:
                                    try
                                    {
                                        MapActivity.setButtonsBusy(MapActivity.this, false);
                                        if (Build.VERSION.SDK_INT >= 23)
                                        {
                                            // Request code 1 routes the user's answer to
                                            // onActivityResult, which retries on RESULT_OK.
                                            status.startResolutionForResult(MapActivity.this, 1);
                                        } else {
                                            // Below API 23 there is no in-place resolution; the
                                            // dialog offers the system location settings instead.
                                            showGpsDisabledDialog();
                                        }
                                        return;
                                    } catch (IntentSender.SendIntentException e) {
                                        // If the prompt cannot be launched, the buttons are
                                        // already enabled; the spinner is hidden and an error shown.
                                        myLocationLoading.setVisibility(View.GONE);
                                        Toast.makeText(MapActivity.this, getResources().getString(R.string.msg_autoLocationERR), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                // Settings cannot be fixed from here, so the attempt ends with the
                                // spinner hidden, the buttons enabled and an error toast.
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                    myLocationLoading.setVisibility(View.GONE);
                                    MapActivity.setButtonsBusy(MapActivity.this, false);
                                    Toast.makeText(MapActivity.this, getResources().getString(R.string.msg_autoLocationERR), Toast.LENGTH_SHORT).show();
                                    return;
                                // Settings are satisfied. The branch re-reads lastLocation and
                                // then requires both coarse and fine permission, checked
                                // separately from the fine-only checks elsewhere.
                                case 0:
                                    if (ContextCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                                    {
                                        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

                                        MapActivity mapActivity = MapActivity.this;
                                        boolean permissionsGranted = ContextCompat.checkSelfPermission(mapActivity, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
                                                && ContextCompat.checkSelfPermission(mapActivity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
                                        if (permissionsGranted) {
                                            LocationManager locationManager = (LocationManager) mapActivity.getSystemService("location");
                                            boolean isLocationEnabled;
                                            // Location counts as enabled when either the GPS or
                                            // the network provider is on.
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
                                                    // Fine permission was just confirmed, so this always
                                                    // takes the fused last-location path. The completion
                                                    // listener runs on the main thread and handles the
                                                    // Task result.
                                                    Task<Location> task = mapActivity.fusedLocationClient.getLastLocation();
                                                    LastLocationCallback lastLocationCallback = new LastLocationCallback(mapActivity);
                                                    Task<Location> taskImpl = task;
                                                    taskImpl.addOnCompleteListener(TaskExecutors.MAIN_THREAD, lastLocationCallback);
                                                }
                                            } else {
                                                // With both providers off, the system location
                                                // settings screen opens, while the spinner stays
                                                // visible and the buttons stay disabled.
                                                Toast.makeText(mapActivity, mapActivity.getResources().getString(R.string.msg_turnOnGPS), Toast.LENGTH_SHORT).show();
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
                // Not connected: the old client is torn down and dropped, then a new one is
                // built and connected. The flow restarts from onConnected.
                if (googleApiClient != null)
                {
                    googleApiClient.stopAutoManage(this);
                    googleApiClient.disconnect();
                    googleApiClient = null;
                    GoogleApiClient.Builder addOnConnectionFailedListener = new GoogleApiClient.Builder(this);
                    addOnConnectionFailedListener.enableAutoManage(this, 0, this);
                    addOnConnectionFailedListener.addConnectionCallbacks(this);
                    addOnConnectionFailedListener.addOnConnectionFailedListener(this);
                    addOnConnectionFailedListener.addApi(LocationServices.API);
                    googleApiClient = addOnConnectionFailedListener.build();
                    googleApiClient.connect();
                } else {
                    GoogleApiClient.Builder addOnConnectionFailedListener = new GoogleApiClient.Builder(this);
                    addOnConnectionFailedListener.enableAutoManage(this, 0, this);
                    addOnConnectionFailedListener.addConnectionCallbacks(this);
                    addOnConnectionFailedListener.addOnConnectionFailedListener(this);
                    addOnConnectionFailedListener.addApi(LocationServices.API);
                    googleApiClient = addOnConnectionFailedListener.build();
                    googleApiClient.connect();
                }
            }
        } else {
            // No client yet: build and connect one; the request continues from onConnected.
            GoogleApiClient.Builder addOnConnectionFailedListener = new GoogleApiClient.Builder(this);
            addOnConnectionFailedListener.enableAutoManage(this, 0, this);
            addOnConnectionFailedListener.addConnectionCallbacks(this);
            addOnConnectionFailedListener.addOnConnectionFailedListener(this);
            addOnConnectionFailedListener.addApi(LocationServices.API);
            googleApiClient = addOnConnectionFailedListener.build();
            googleApiClient.connect();
        }
    }



    /**
     * Resolves latLng to an address through the shared CedarMaps instance and updates the UI by
     * mode: 2 is the automatic lookup after centering, 1 is the send button. Any other mode
     * changes nothing on success.
     */
    public final void reverseGeocodeAndShow(final LatLng latLng, final int mode)
    {
        CedarMaps.getInstance().reverseGeocode(latLng, null, FormattedAddressPrefixLength.SHORT, null, false, new ReverseGeocodeResultListener() {
            @Override
            public void onFailure(String message)
            {
                // Failure resets both spinners and the send label whatever the mode, so either
                // flow leaves the screen usable again.
                Toast.makeText(MapActivity.this, MapActivity.this.getString(R.string.error_getLocation), Toast.LENGTH_SHORT).show();
                myLocationLoading.setVisibility(View.GONE);
                sendLoading.setVisibility(View.GONE);
                sendText.setText(MapActivity.this.getString(R.string.label_bt_setLocation));
                setButtonsBusy(MapActivity.this, false);
            }

            @Override
            public void onSuccess(ReverseGeocode reverseGeocode)
            {
                // Joins province, city and address with spaced Arabic commas (U+060C); a null part
                // appears as the text "null".
                String str = reverseGeocode.getProvince() + " \u060c " + reverseGeocode.getCity() + " \u060c " + reverseGeocode.getAddress();
                // Mode 2 only ends the "my location" busy state; no dialog is shown for automatic
                // lookups.
                if (mode == 2) {
                    myLocationLoading.setVisibility(View.GONE);
                    setButtonsBusy(MapActivity.this, false);
                } else if (mode == 1) {
                    sendLoading.setVisibility(View.GONE);
                    sendText.setText(getString(R.string.label_bt_setLocation));
                    setButtonsBusy(MapActivity.this, false);
                    SweetAlertDialog dialog = new SweetAlertDialog(MapActivity.this, 4);
                    dialog.setCustomImage(R.drawable.ic_location_on_reed);
                    dialog.setTitleText(MapActivity.this.getString(R.string.label_bt_setLocation));
                    // The resource text, padded with a space on each side, is used as the format
                    // string, with the normalized address as its single argument.
                    dialog.setContentText(String.format(" " + MapActivity.this.getString(R.string.msg_dialog_getLocation) + " ", TextUtils2.normalize(str)));
                    dialog.setConfirmText(MapActivity.this.getString(R.string.label_yes));
                    dialog.setCancelText(MapActivity.this.getString(R.string.label_no));
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            Intent returnIntent = new Intent();
                            // The result is one string of latitude, a pipe and longitude, for
                            // example 35.7 and 51.4 become "35.7|51.4"; the caller receives it
                            // with RESULT_OK before the activity finishes.
                            returnIntent.putExtra("latLng", latLng.getLatitude()+"|"+latLng.getLongitude());
                            setResult(RESULT_OK, returnIntent);
                            dialog.dismissWithAnimation();
                            finish();
                        }
                    });
                    dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            // Declining only closes the dialog, so the user can move the map and
                            // send again.
                            dialog.dismissWithAnimation();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }
    

    /**
     * Reached only below API 23, from the settings check. The positive button opens the system
     * location settings, and the negative button just cancels; neither one resets the spinner.
     */
    public void showGpsDisabledDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.label_dialog_title_gps));
        builder.setMessage(getString(R.string.label_dialog_messeage_gps));
        builder.setPositiveButton(getString(R.string.label_dialog_positive), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                MapActivity.this.startActivity(intent);
            }
        });
        builder.setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }



    /**
     * Does nothing unless the location component is both activated and enabled. It toggles the
     * component's render mode, then moves the camera to the last known location and
     * reverse-geocodes that point in mode 2.
     */
    public final void centerOnLocation()
    {
        LocationComponent locationComponent = mapboxMap.getLocationComponent();
        // Does nothing until activation has run the one-time setup and enabled the component.
        if (locationComponent.isLocationComponentActivated()) {
            if (locationComponent.isLocationComponentEnabled()) {
                locationComponent = mapboxMap.getLocationComponent();
                int cameraMode = locationComponent.getRenderMode();
                // Mode values 4 and 8 switch to 18, 18 switches to 4, and any other value is left
                // unchanged.
                if (cameraMode != 4 && cameraMode != 8) {
                    if (cameraMode == 18) {
                        mapboxMap.getLocationComponent().setRenderMode(4);
                    }
                } else {
                    mapboxMap.getLocationComponent().setRenderMode(18);
                }
                locationComponent = mapboxMap.getLocationComponent();
                Location location = locationComponent.getLastKnownLocation();
                if (location != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // Centers at zoom 16; pending camera animations are cancelled first so they
                    // cannot override the jump.
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16.0).build();
                    MapboxMap map = mapboxMap;
                    map.cancelTransitions();
                    map.setCameraPosition(cameraPosition);
                    reverseGeocodeAndShow(latLng, 2);
                    // Set only after a real location was used, so a null last-known location
                    // leaves later engine updates free to try centering again.
                    this.initialLocationCentered = true;
                }
            }
        }
    }



    /**
     * Receives Mapbox engine results, both the periodic updates and the one-time last-location
     * fetch, on the main looper.
     */
    public class LocationUpdateCallback implements LocationEngineCallback<LocationEngineResult>
    {
        @Override
        public void onSuccess(LocationEngineResult result)
        {
            // A result is ignored while the map is not ready or no location is present.
            if (!(result.getLastLocation() == null || MapActivity.this.mapboxMap == null || result.getLastLocation() == null)) {
                LocationComponent locationComponent = MapActivity.this.mapboxMap.getLocationComponent();
                Location location = result.getLastLocation();
                locationComponent.forceLocationUpdate(location);
                // Only the first successful centering moves the camera; afterwards the puck
                // follows the updates while the camera stays where the user left it.
                if (!MapActivity.this.initialLocationCentered) {
                    MapActivity.this.centerOnLocation();
                }
            }
        }

        @Override
        public void onFailure(Exception exception) {
            // Failures are only logged under the tag "LocationChange"; the UI is not reset here.
            String message = exception.getLocalizedMessage();
            if (message != null) {
                Log.d("LocationChange", message);
            }
        }

    }

}
