/*
 * Runs the ad editing screen: it parses the ad passed as JSON in the launch intent into a holder,
 * shows the edit steps in a pager, and repaints a six-step indicator strip whenever the page
 * changes. It also serves two helper flows for the steps. Location goes from
 * requestLocationPermission to checkLocationSettings, which connects a Play services client whose
 * onConnected re-enters the flow, and ends with coordinates or (null, null) sent to locationStep.
 * Images go from openImagePicker, which records pickMode and starts the picker with request code
 * 2000, to onActivityResult, which copies each returned Uri into app storage and hands the files
 * to imagesStep.
 */
package com.dratara.app.ad.adAd.edit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dratara.app.MyApp;
import com.dratara.app.R;
import app.update.UpdateActivity;
import com.dratara.app.ad.adAd.edit.steps.ImagesEditAdFragment;
import com.dratara.app.ad.adAd.edit.steps.LocationEditAdFragment;
import app.ads.form.AdsModelHolder;
import app.ads.form.list.StepsPagerAdapter;
import com.dratara.app.main.pageAds.model.AdImage;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ImageAddress;
import com.dratara.app.utility.NonSwipeableViewPager;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import r.j.a.b.d.q.d;

/**
 * Acts as the GoogleApiClient connection and failure listener and as the Play services location
 * listener passed in checkLocationSettings. Of these callbacks only onConnected has a body, and it
 * feeds back into requestLocationPermission.
 */
public class EditAdActivity extends UpdateActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener {

    /**
     * Holds the raw "editAd" extra exactly as received. It is assigned before parsing, so it keeps
     * the text even if parsing yields null, and it stays empty when the intent carries no extras.
     */
    public String editAdJson = "";
    /**
     * Created in onCreate from the support fragment manager; its getCount() also picks the page
     * the pager opens on.
     */
    public StepsPagerAdapter stepsAdapter;

    /**
     * Created fresh in each onCreate. Its adsModel gets the parsed ad when parsing succeeds and is
     * set back to null in onBackPressed.
     */
    public AdsModelHolder adDraftHolder;
    /**
     * Its page index drives the indicator in onPageSelected; nextStep and previousStep move it by
     * one page.
     */
    public NonSwipeableViewPager stepPager;

    /**
     * Scrolled through delayed posts after each page change, to an offset derived from one step
     * icon's position.
     */
    public HorizontalScrollView stepScroll;
    /**
     * stepLabel1 to stepLabel6 pair with step1Icon to step6Icon; the active step's label is
     * colored primary and all others gray_btn_bg_color.
     */
    public TextView stepLabel1;
    public TextView stepLabel2;
    public TextView stepLabel3;
    public TextView stepLabel4;
    public TextView stepLabel5;
    public TextView stepLabel6;
    /**
     * Icon backgrounds encode progress: in_check marks the active step, enable_check every
     * lower-numbered step and unable_check every higher-numbered one, both in onCreate and in each
     * case of onPageSelected.
     */
    public View step1Icon;
    public View step2Icon;
    public View step3Icon;
    public View step4Icon;
    public View step5Icon;
    public View step6Icon;

    /**
     * Built and connected in checkLocationSettings with auto-management under client id 0. onPause
     * disconnects it but keeps the reference, so later calls rebuild it through the not-connected
     * branch.
     */
    public GoogleApiClient apiClient;
    /**
     * Set in onCreate so the SUCCESS branch of checkLocationSettings can call getLastLocation on
     * it; startLocationUpdates replaces it with a fresh client on API 23 and above.
     */
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Written by gpsListener only while still null, and overwritten every time, possibly with
     * null, by the two getLastLocation calls in checkLocationSettings.
     */
    public Location lastLocation;
    /**
     * The location step sets this. It must be set before any location result, permission result or
     * settings result arrives; otherwise the call fails.
     */
    public LocationStep locationStep;
    /**
     * The images step sets this. Set it before a result for request code 2000 can arrive.
     */
    public ImagesStep imagesStep;
    /**
     * Parsed from the "editAd" extra in onCreate. When it is null, no image addresses are built
     * and adDraftHolder keeps no model.
     */
    public AdsModel adModel;
    /**
     * Requests a single high-accuracy location for the given activity: setNumUpdates(1) with zero
     * intervals means the first result ends the request. Without fine location permission it only
     * asks for it under FINE_LOCATION_PERMISSIONS_INTENT. The answer is handled by
     * onRequestPermissionsResult, which continues with checkLocationSettings rather than returning
     * here. With permission it uses the fused client on API 23 and above and LocationManager below
     * that.
     */
    public static void startLocationUpdates(EditAdActivity activity) {
        LocationRequest mLocationRequest;
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0L);
        mLocationRequest.setFastestInterval(0L);
        mLocationRequest.setNumUpdates(1);

        boolean canAccessLocation = (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (!canAccessLocation) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                        FINE_LOCATION_PERMISSIONS_INTENT);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Results are delivered through activity.locationCallback on the looper of the thread
            // that calls this method.
            activity.fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
            activity.fusedLocationClient.requestLocationUpdates(mLocationRequest, activity.locationCallback, Looper.myLooper());
        } else {
            // Below API 23 permissions are granted at install time, so this branch runs with
            // permission held. GPS is preferred and the network provider is used only when GPS is
            // off. With both off nothing is requested and locationStep gets no call.
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            boolean isGPSEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            boolean isNetworkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isGPSEnable) {
                // Zero minimum time and distance accept the first result; gpsListener then removes
                // itself, so the registration lasts for one update.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, activity.gpsListener);
            } else if (isNetworkEnable) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, activity.gpsListener);
            }
        }
    }

    // Receives the coordinates found by this activity.
    public interface LocationStep {
        /**
         * Called with real coordinates on success. It gets (null, null) when permission is denied,
         * the settings dialog is cancelled, settings cannot be changed, or no provider is enabled.
         */
        void onLocationSelected(Double lat, Double lng);
    }

    // Receives the images picked in this activity.
    public interface ImagesStep {
        /**
         * Gets the one file of a single-image pick (pickMode 1): the file from d.I, or the plain
         * copy when d.I returns null.
         */
        void onImageSelected(File imageFile);

        /**
         * Gets the files of a multi-image pick (pickMode 2). Uris whose copy failed are left out,
         * so the list can be shorter than the selection or empty.
         */
        void onImagesPicked(List<File> imageFiles);
    }

    /**
     * Request code of the settings resolution started with startResolutionForResult; its answer
     * arrives in onActivityResult.
     */
    private final static int FINE_LOCATION_PERMISSION_INTENT = 1;
    /**
     * Request code of every runtime fine-location request made here. onRequestPermissionsResult
     * does not compare codes and re-reads the permission instead.
     */
    private final static int FINE_LOCATION_PERMISSIONS_INTENT = 2;

    /**
     * 0 means no pick is pending, 1 a single image and 2 up to ten. openImagePicker sets it, and
     * onActivityResult reads it and puts it back to 0 once handled. Any other value gives
     * maxSelectable 0, and its results are ignored when they come back.
     */
    public int pickMode = 0;
    /**
     * 3 * 1000 = 3000 ms, used as both the normal and the fastest interval of the ongoing request
     * made in checkLocationSettings.
     */
    private final static long LOCATION_UPDATE_MIN_TIME = 3 * 1000;

    /**
     * Registered by startLocationUpdates on API 23 and above. getLastLocation() takes the newest
     * location in the batch; a null one is dropped without telling locationStep.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResults) {
            Location location = locationResults.getLastLocation();
            if (location != null) {
                locationStep
                        .onLocationSelected(location.getLatitude(), location.getLongitude());
            }
        }
    };
    /**
     * Registered with LocationManager by startLocationUpdates below API 23, and unregistered in
     * onDestroy in case no result ever came.
     */
    public final android.location.LocationListener gpsListener = new android.location.LocationListener() {
        public void onLocationChanged(Location data) {
            if (data != null) {
                // The fix is kept in lastLocation if none is stored yet, forwarded to
                // locationStep, and then updates stop.
                if (lastLocation == null) {
                    lastLocation = data;
                }
                locationStep
                        .onLocationSelected(data.getLatitude(), data.getLongitude());
                ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
            }

        }
    };

    /**
     * Gives UpdateActivity an R.id view id, the coordinator, and not a layout resource; the layout
     * itself is inflated in onCreate with setContentView.
     */
    @Override
    public int getLayoutResId() {
        return R.id.coordinator_editAd;
    }

    /**
     * Storage permissions are install-time grants below API 23, so only API 23 and above checks
     * them, and both write and read must be granted for true.
     */
    public boolean hasStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * Starts a Dexter check for both storage permissions and returns allowPermissions[0] as it
     * stands when check() returns. The one-element array lets the anonymous listener write a value
     * that the method can read. The result is true only if the listener has already run by then
     * and reported every permission granted; otherwise the initial false is returned.
     */
    public final boolean requestStoragePermissions() {
        boolean[] allowPermissions = {false};
        Dexter.withActivity(this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {// check if all permissions are granted
                // A partly granted set counts as refused.
                if (report.areAllPermissionsGranted()) {
                    allowPermissions[0] = true;
                } else {
                    allowPermissions[0] = false;
                }

            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
        return allowPermissions[0];
    }

    /**
     * Starts the picker only when requestStoragePermissions returns true. Otherwise it shows
     * msg_selectPicERR and leaves pickMode as it was. sizeRequest 1 allows one image and 2 up to
     * ten, and the results come back through onActivityResult under request code 2000.
     */
    public void openImagePicker(final int sizeRequest) {
        if (requestStoragePermissions()) {
            pickMode = sizeRequest;
            int maxSelectable = 0;
            if (pickMode == 1) {
                maxSelectable = 1;
            } else if (pickMode == 2) {
                maxSelectable = 10;
            }
            // Camera capture is allowed. The CaptureStrategy authority is the package name plus
            // ".utility.GenericFileProvider", which has to match a FileProvider authority declared
            // for this package for capture to get a file Uri. The selection and check listeners
            // are empty, so the selection is read only from the result intent.
            Matisse.from(this)
                    .choose(MimeType.e())
                    .showSingleMediaType(true)
                    .countable(false)
                    .maxSelectable(maxSelectable)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, getPackageName() + ".utility.GenericFileProvider", "story"))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .originalEnable(false)
                    .maxOriginalSize(30)
                    .autoHideToolbarOnSingleTap(true)
                    .setOnSelectedListener(new OnSelectedListener() {
                        @Override
                        public void onSelected(List<Uri> uriList, List<String> pathList) {
                        }
                    })
                    .setOnCheckedListener(new OnCheckedListener() {
                        @Override
                        public void onCheck(boolean isChecked) {
                        }
                    })
                    .forResult(2000);
        } else {
            Toast.makeText(this, getResources().getString(R.string.msg_selectPicERR), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean canAccessLocation = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);

        if (canAccessLocation) {
            checkLocationSettings();
        } else {
            locationStep.onLocationSelected(null, null);
            Toast.makeText(this, getResources().getString(R.string.msg_autoLocationERR), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the location settings resolution and the picked images.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so FragmentActivity can still route the results of requests started by
        // fragments.
        super.onActivityResult(requestCode, resultCode, data);
        // Answer to the settings resolution dialog. A cancel reports (null, null) with
        // msg_autoLocationERR, OK re-enters checkLocationSettings to read the changed settings,
        // and any other result code does nothing.
        if (requestCode == FINE_LOCATION_PERMISSION_INTENT) {
            if (resultCode == Activity.RESULT_CANCELED) {
                locationStep.onLocationSelected(null, null);
                Toast.makeText(this, getResources().getString(R.string.msg_autoLocationERR), Toast.LENGTH_SHORT).show();
            } else if (resultCode == Activity.RESULT_OK) {
                checkLocationSettings();
            }

        } else if (requestCode == 2000) {

            // Picker result. Nothing happens unless resultCode is RESULT_OK and the Uri list under
            // "extra_result_selection" is non-empty.
            if (resultCode == RESULT_OK) {
                List<Uri> imageList = data.getParcelableArrayListExtra("extra_result_selection");
                if (imageList != null && imageList.size() > 0) {
                    // The loop runs once per Uri, but each mode handles the whole selection in one
                    // pass and then sets pickMode to 0. Example: three Uris in pickMode 2 are all
                    // copied on the first pass and onImagesPicked is called once; passes two and
                    // three find pickMode 0 and only repeat the permission check. If that check
                    // returns false, the toast is shown again on each pass.
                    for (int i = 0; i < imageList.size(); i++) {
                        if (requestStoragePermissions()) {
                            if (pickMode == 1) {
                                // Single mode always takes imageList.get(0), whatever the pass
                                // index.
                                String filePath = copyUriToFile(imageList.get(0));
                                // A null path means the copy failed: pickMode goes back to 0 and
                                // imagesStep is not called.
                                if (filePath == null) {
                                    Toast.makeText(this, getResources().getString(R.string.msg_selectPicERR), Toast.LENGTH_SHORT).show();
                                    pickMode = 0;
                                    continue;
                                }
                                // When d.I returns null, the plain copy from copyUriToFile is sent
                                // instead, so every successful copy reaches imagesStep.
                                File resFile = d.I(this, filePath);
                                if (resFile != null)
                                    imagesStep.onImageSelected(resFile);
                                else
                                    imagesStep.onImageSelected(new File(filePath));
                                pickMode = 0;
                            } else if (pickMode == 2) {
                                // Failed copies are skipped, and onImagesPicked is called even
                                // when the list ends up empty.
                                ArrayList<File> reqFile = new ArrayList<>();
                                for (int u = 0; u < imageList.size(); u++) {
                                    String filePath = copyUriToFile(imageList.get(u));
                                    if (filePath == null) continue;
                                    File resFile = d.I(this, filePath);
                                    if (resFile != null)
                                        reqFile.add(resFile);
                                    else
                                        reqFile.add(new File(filePath));
                                }
                                imagesStep.onImagesPicked(reqFile);
                                pickMode = 0;
                            }
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.msg_selectPicERR), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Play services listener registered by checkLocationSettings; its results are not used in this
     * method.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Entry point of the location flow, also reached from onConnected and from the SUCCESS branch
     * when coarse location is missing. Without fine location it asks with
     * FINE_LOCATION_PERMISSIONS_INTENT and waits for onRequestPermissionsResult; with it, it goes
     * straight to checkLocationSettings.
     */
    public final void requestLocationPermission() {
        boolean canAccessLocation = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (!canAccessLocation) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                        FINE_LOCATION_PERMISSIONS_INTENT);
            }
        } else {
            checkLocationSettings();
        }
    }

    /**
     * The flow only goes past the client checks once apiClient exists and is connected.
     * When apiClient is null or not connected, a new auto-managed client is built
     * instead. onConnected then calls requestLocationPermission, which comes back here and reaches
     * the last branch.
     */
    public final void checkLocationSettings() {
        if (apiClient == null) {
            // The Builder registers this activity as both connection callback and failure
            // listener, and enableAutoManage ties the client to this activity under client id 0.
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this).enableAutoManage(this, 0, this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API);
            apiClient = builder.build();
            apiClient.connect();
        } else if (!apiClient.isConnected()) {
            // Reached after onPause has disconnected the previous client. onPause's stopAutoManage
            // released id 0, so enableAutoManage can register the new client under that id.
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this).enableAutoManage(this, 0, this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API);
            apiClient = builder.build();
            apiClient.connect();
        } else {
            // Connected branch: stores any cached location in lastLocation, starts a 3 s
            // high-accuracy request delivered to this activity, then asks Play services whether
            // the current settings satisfy that same request.
            boolean canAccessLocation = (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
            if (canAccessLocation) {
                // getLastLocation returns null when nothing is cached, and null is stored as is.
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                LocationRequest mLocationRequest = new LocationRequest();
                mLocationRequest.setInterval(LOCATION_UPDATE_MIN_TIME);
                mLocationRequest.setFastestInterval(LOCATION_UPDATE_MIN_TIME);
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                ArrayList<LocationRequest> listRequest = new ArrayList<>();
                listRequest.add(mLocationRequest);
                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, mLocationRequest, this);
                // The settings check is built from the one request in listRequest; its outcome
                // arrives later in onResult.
                LocationServices.SettingsApi.checkLocationSettings(apiClient, new LocationSettingsRequest.Builder().addAllLocationRequests(listRequest).setAlwaysShow(true).build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult locationSettingsResult) {
                        Status statusRes = locationSettingsResult.getStatus();
                        // Status codes other than the three handled below do nothing, and
                        // locationStep is not called for them.
                        switch (statusRes.getStatusCode()) {
                            case CommonStatusCodes.SUCCESS:
                                // SUCCESS path: it re-reads fine permission, requires coarse and
                                // fine together, and requires GPS or network to be enabled before
                                // asking fusedLocationClient for its last location.
                                boolean canAccessLocation = (ContextCompat.checkSelfPermission(EditAdActivity.this,
                                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
                                if (canAccessLocation) {
                                    lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                                    boolean hasLocationPermissions = ContextCompat.checkSelfPermission(EditAdActivity.this,
                                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                            && ContextCompat.checkSelfPermission(EditAdActivity.this,
                                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                                    if (hasLocationPermissions) {
                                        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                        // Either provider counts: with GPS off and network on, the
                                        // check still passes.
                                        boolean providerEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                                        if (providerEnabled) {
                                            boolean canAccessFineLocation = (ContextCompat.checkSelfPermission(EditAdActivity.this,
                                                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
                                            List<String> listPermissionsNeeded = new ArrayList<>();
                                            if (!canAccessFineLocation) {
                                                listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
                                                if (!listPermissionsNeeded.isEmpty()) {
                                                    ActivityCompat.requestPermissions(EditAdActivity.this,
                                                            listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                                                            FINE_LOCATION_PERMISSIONS_INTENT);
                                                }
                                            } else {
                                                // The completion handler,
                                                // app.ads.form.background.LocationCallback built
                                                // with this activity, runs on the main thread
                                                // through TaskExecutors.MAIN_THREAD. It is a
                                                // different class from the locationCallback field
                                                // despite the shared name.
                                                Task<Location> lastLocationTask = fusedLocationClient.getLastLocation();
                                                lastLocationTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD,
                                                        new app.ads.form.background.LocationCallback(EditAdActivity.this));
                                            }
                                        } else {
                                            // No provider is enabled: reports (null, null), shows
                                            // msg_turnOnGPS and opens the system location source
                                            // settings.
                                            locationStep.onLocationSelected(null, null);
                                            Toast.makeText(EditAdActivity.this, getResources().getString(R.string.msg_turnOnGPS), Toast.LENGTH_SHORT).show();
                                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                        }
                                    } else {
                                        requestLocationPermission();
                                    }
                                }
                                break;
                            // On API 23 and above the Play services dialog is shown, and its
                            // answer reaches onActivityResult under
                            // FINE_LOCATION_PERMISSION_INTENT. Below that, showGpsDialog only
                            // offers the settings screen and reports nothing back. If sending the
                            // resolution throws, the exception is dropped and locationStep gets no
                            // call.
                            case CommonStatusCodes.RESOLUTION_REQUIRED:
                                // Location settings have to be changed by the user
                                try {
                                    // Show the dialog by calling startResolutionForResult()
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        statusRes.startResolutionForResult(EditAdActivity.this, FINE_LOCATION_PERMISSION_INTENT);
                                    } else {
                                        showGpsDialog();
                                    }

                                } catch (IntentSender.SendIntentException ignored) {
                                }
                                break;

                            // The settings cannot be changed through a dialog: reports (null,
                            // null) and shows msg_autoLocationERR.
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                locationStep.onLocationSelected(null, null);
                                Toast.makeText(EditAdActivity.this, getResources().getString(R.string.msg_autoLocationERR), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
            }

        }
    }

    /**
     * Copies the content behind uri into getFilesDir() under its display name and returns that
     * path. A second pick with the same display name overwrites the earlier copy. If an exception
     * is thrown, it is logged, the partial file is deleted and null is returned.
     */
    public final String copyUriToFile(Uri uri) {
        // The query passes a null projection, so all metadata columns come back; only the first
        // row's display name and size are read.
        Cursor returnCursor =
                getContentResolver().query(uri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        String name = (returnCursor.getString(nameIndex));
        String size = (Long.toString(returnCursor.getLong(sizeIndex)));
        returnCursor.close();
        // new File(name).getName() keeps only the last path segment, so a display name containing
        // slashes still lands directly in getFilesDir(). Example: "a/b/photo.jpg" becomes
        // photo.jpg under the files directory.
        File file = new File(getFilesDir(), new File(name).getName());
        try (InputStream inputStream = getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(file)) {
            int read = 0;
            // The buffer is at most 1024 * 1024 = 1,048,576 bytes. Example: available() of 250,000
            // gives a 250,000-byte buffer, and 5,000,000 gives 1,048,576. The size only bounds
            // each read, not the total copied.
            int maxBufferSize = 1024 * 1024;
            int bytesAvailable = inputStream.available();


            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            // available() may report 0; an empty buffer would never reach the end of the stream
            if (bufferSize <= 0) {
                bufferSize = maxBufferSize;
            }
            final byte[] buffers = new byte[bufferSize];
            // Copies until read() returns -1 and writes only the count actually read, so a short
            // last read never writes stale bytes left from the previous pass.
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            // Any exception, including a failed open, ends here, and the partly written file is
            // deleted so no truncated copy stays under that name.
            Log.e("Exception", e.getMessage());
            file.delete();
            return null;
        }
        // The path is absolute because getFilesDir() is.
        return file.getPath();
    }

    /**
     * Moves up one page. ViewPager clamps the index to 0..getCount()-1, so on the last page this
     * does nothing. A higher index shows a lower-numbered step: in debug mode page 3 shows step 3
     * and page 4 shows step 2.
     */
    public void nextStep() {
        stepPager.setCurrentItem(stepPager.getCurrentItem() + 1);
    }

    /**
     * Moves down one page, clamped at 0. A lower index shows a higher-numbered step, and page 0
     * shows step 6 in both indicator tables.
     */
    public void previousStep() {
        stepPager.setCurrentItem(stepPager.getCurrentItem() - 1);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Runs after every successful connect() from checkLocationSettings, including reconnects
        // after onPause, so each rebuild restarts the whole permission and settings flow.
        requestLocationPermission();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before the findViewById calls, and the adapter and holder are
        // created before the pager is wired up.
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


        setContentView(R.layout.page_create_ad);

        // Created here and not only in startLocationUpdates, because the SUCCESS branch of
        // checkLocationSettings reads it directly.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        stepsAdapter = new StepsPagerAdapter(getSupportFragmentManager());
        /**
         * creating AdsModelHolder object
         */
        adDraftHolder = new AdsModelHolder();

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            String xml = intent.getExtras().getString("editAd", "");
            editAdJson = xml;

            // TypeToken gives Gson the AdsModel type; a null result skips all model setup below.
            Type type = new TypeToken<com.dratara.app.main.pageAds.model.AdsModel>() {
            }.getType();
            adModel = new Gson().fromJson(xml, type);
            if (adModel != null) {


                ArrayList<ImageAddress> imageAddresses = new ArrayList<>();




                // Each existing image becomes an ImageAddress that holds its AdsImagesID and image
                // name, with the file flag false. A null or empty image list still leads to an
                // empty addressPics list, never null.
                if (adModel.getAdImages() != null && adModel.getAdImages().size() > 0) {
                    for (int u = 0; u < adModel.getAdImages().size(); u++) {
                        ImageAddress imageAddress = new ImageAddress();
                        imageAddress.setAdsImagesID(((AdImage) adModel.getAdImages().get(u)).getAdsImagesID());
                        imageAddress.setAddresImage(((AdImage) adModel.getAdImages().get(u)).getImageName());
                        imageAddress.setFile(false);
                        imageAddresses.add(imageAddress);
                    }
                }
                adModel.setAddressPics(imageAddresses);



                /**
                 * adding adModel to AdsModelHolder variable
                 */
                adDraftHolder.adsModel =adModel;
            }
        }

        stepPager = findViewById(R.id.vp_createAd_pager);
        stepScroll = findViewById(R.id.page_createAd_horizontalScroll);
        // Container of the fourth step; its visibility follows MyApp.debugMode below.
        RelativeLayout step4Layout = findViewById(R.id.step4);
        stepLabel1 = findViewById(R.id.label_createAd_step1);
        stepLabel2 = findViewById(R.id.label_createAd_step2);
        stepLabel3 = findViewById(R.id.label_createAd_step3);
        stepLabel4 = findViewById(R.id.label_createAd_step4);
        stepLabel5 = findViewById(R.id.label_createAd_step5);
        stepLabel6 = findViewById(R.id.label_createAd_step6);
        step1Icon = findViewById(R.id.step1_ic);
        step2Icon = findViewById(R.id.step2_ic);
        step3Icon = findViewById(R.id.step3_ic);
        step4Icon = findViewById(R.id.step4_ic);
        step5Icon = findViewById(R.id.step5_ic);
        step6Icon = findViewById(R.id.step6_ic);
        // Deferred with a 10 ms post so that step1Icon.getRight() is read after onCreate returns,
        // because before layout every view position reads 0. The offset is that right edge plus
        // 600 px.
        stepScroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                stepScroll.scrollTo(step1Icon.getRight() + 600, 0);
            }
        }, 10);
        // setCurrentItem(getCount()) asks for one past the last index, and ViewPager clamps it to
        // getCount() - 1. Example: a five-page adapter opens on index 4, which the non-debug table
        // shows as step 1; a six-page adapter opens on 5, which the debug table shows as step 1.
        // The listener is attached only afterwards, so the starting icons and colors are set by
        // hand below.
        stepPager.setAdapter(stepsAdapter);
        stepPager.setCurrentItem(stepsAdapter.getCount());
        step1Icon.setBackgroundResource(R.drawable.in_check);
        step2Icon.setBackgroundResource(R.drawable.unable_check);
        step3Icon.setBackgroundResource(R.drawable.unable_check);
        step4Icon.setBackgroundResource(R.drawable.unable_check);
        step5Icon.setBackgroundResource(R.drawable.unable_check);
        step6Icon.setBackgroundResource(R.drawable.unable_check);

        stepLabel1.setTextColor(ContextCompat.getColor(this, R.color.primary));
        stepLabel2.setTextColor(ContextCompat.getColor(this, R.color.gray_btn_bg_color));
        stepLabel3.setTextColor(ContextCompat.getColor(this, R.color.gray_btn_bg_color));
        stepLabel4.setTextColor(ContextCompat.getColor(this, R.color.gray_btn_bg_color));
        stepLabel5.setTextColor(ContextCompat.getColor(this, R.color.gray_btn_bg_color));
        stepLabel6.setTextColor(ContextCompat.getColor(this, R.color.gray_btn_bg_color));
        // Step 4 is shown only in debug mode; the non-debug table never makes step4Icon active.
        if (MyApp.debugMode) {
            step4Layout.setVisibility(View.VISIBLE);
        } else {
            step4Layout.setVisibility(View.GONE);
        }
        // Repaints the indicator on every page change; a page index outside the listed cases
        // leaves it unchanged.
        stepPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                int progress;
                progress = (i * 100) / 5;
                // The debug table maps page i to step 6 - i for i from 0 to 5. Example: page 1
                // makes step 5 active, steps 1 to 4 enable_check and step 6 unable_check.
                if (MyApp.debugMode) {
                    switch (i) {
                        case 0:
                            step1Icon.setBackgroundResource(R.drawable.enable_check);
                            step2Icon.setBackgroundResource(R.drawable.enable_check);
                            step3Icon.setBackgroundResource(R.drawable.enable_check);
                            step4Icon.setBackgroundResource(R.drawable.enable_check);
                            step5Icon.setBackgroundResource(R.drawable.enable_check);
                            step6Icon.setBackgroundResource(R.drawable.in_check);
                            stepLabel1.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel2.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel3.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel4.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel5.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel6.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.primary));

                            // Scroll rule shared by both tables: steps 6 and 5 scroll to 200 px
                            // left of the active icon's left edge, step 4 to 60 px left of its
                            // right edge, and steps 2 and 1 to 400 px past step1Icon's right edge.
                            stepScroll.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stepScroll.scrollTo(step6Icon.getLeft() - 200, 0);
                                }
                            }, 10);
                            break;

                        case 1:
                            step1Icon.setBackgroundResource(R.drawable.enable_check);
                            step2Icon.setBackgroundResource(R.drawable.enable_check);
                            step3Icon.setBackgroundResource(R.drawable.enable_check);
                            step4Icon.setBackgroundResource(R.drawable.enable_check);
                            step5Icon.setBackgroundResource(R.drawable.in_check);
                            step6Icon.setBackgroundResource(R.drawable.unable_check);
                            stepLabel1.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel2.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel3.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel4.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel5.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.primary));
                            stepLabel6.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));

                            stepScroll.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stepScroll.scrollTo(step5Icon.getLeft() - 200, 0);
                                }
                            }, 10);
                            break;

                        case 2:
                            step1Icon.setBackgroundResource(R.drawable.enable_check);
                            step2Icon.setBackgroundResource(R.drawable.enable_check);
                            step3Icon.setBackgroundResource(R.drawable.enable_check);
                            if (MyApp.debugMode) {
                                step4Icon.setBackgroundResource(R.drawable.in_check);
                                step5Icon.setBackgroundResource(R.drawable.unable_check);
                            } else {
                                step4Icon.setBackgroundResource(R.drawable.unable_check);
                                step5Icon.setBackgroundResource(R.drawable.in_check);
                            }
                            step6Icon.setBackgroundResource(R.drawable.unable_check);
                            stepLabel1.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel2.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel3.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            if (MyApp.debugMode) {
                                stepLabel4.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.primary));
                                stepLabel5.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            } else {
                                stepLabel4.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                                stepLabel5.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.primary));
                            }
                            stepLabel6.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));

                            stepScroll.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stepScroll.scrollTo(step4Icon.getRight() - 60, 0);
                                }
                            }, 10);
                            break;

                        // Step 3 posts no scroll, so the strip stays where the previous page left
                        // it.
                        case 3:
                            step1Icon.setBackgroundResource(R.drawable.enable_check);
                            step2Icon.setBackgroundResource(R.drawable.enable_check);
                            step3Icon.setBackgroundResource(R.drawable.in_check);
                            step4Icon.setBackgroundResource(R.drawable.unable_check);
                            step5Icon.setBackgroundResource(R.drawable.unable_check);
                            step6Icon.setBackgroundResource(R.drawable.unable_check);
                            stepLabel1.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel2.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel3.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.primary));
                            stepLabel4.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel5.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel6.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            break;

                        case 4:
                            step1Icon.setBackgroundResource(R.drawable.enable_check);
                            step2Icon.setBackgroundResource(R.drawable.in_check);
                            step3Icon.setBackgroundResource(R.drawable.unable_check);
                            step4Icon.setBackgroundResource(R.drawable.unable_check);
                            step5Icon.setBackgroundResource(R.drawable.unable_check);
                            step6Icon.setBackgroundResource(R.drawable.unable_check);
                            stepLabel1.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel2.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.primary));
                            stepLabel3.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel4.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel5.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel6.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));

                            stepScroll.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stepScroll.scrollTo(step1Icon.getRight() + 400, 0);
                                }
                            }, 10);
                            break;

                        case 5:
                            step1Icon.setBackgroundResource(R.drawable.in_check);
                            step2Icon.setBackgroundResource(R.drawable.unable_check);
                            step3Icon.setBackgroundResource(R.drawable.unable_check);
                            step4Icon.setBackgroundResource(R.drawable.unable_check);
                            step5Icon.setBackgroundResource(R.drawable.unable_check);
                            step6Icon.setBackgroundResource(R.drawable.unable_check);
                            stepLabel1.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.primary));
                            stepLabel2.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel3.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel4.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel5.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel6.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));

                            stepScroll.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stepScroll.scrollTo(step1Icon.getRight() + 400, 0);
                                }
                            }, 10);
                            break;
                    }
                } else {
                    // The non-debug table skips step 4: pages 0, 1, 2, 3 and 4 map to steps 6, 5,
                    // 3, 2 and 1. step4Icon is enable_check on pages 0 and 1 and unable_check from
                    // page 2 on.
                    switch (i) {
                        case 0:
                            step1Icon.setBackgroundResource(R.drawable.enable_check);
                            step2Icon.setBackgroundResource(R.drawable.enable_check);
                            step3Icon.setBackgroundResource(R.drawable.enable_check);
                            step4Icon.setBackgroundResource(R.drawable.enable_check);
                            step5Icon.setBackgroundResource(R.drawable.enable_check);
                            step6Icon.setBackgroundResource(R.drawable.in_check);
                            stepLabel1.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel2.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel3.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel4.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel5.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel6.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.primary));

                            stepScroll.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stepScroll.scrollTo(step6Icon.getLeft() - 200, 0);
                                }
                            }, 10);
                            break;

                        case 1:
                            step1Icon.setBackgroundResource(R.drawable.enable_check);
                            step2Icon.setBackgroundResource(R.drawable.enable_check);
                            step3Icon.setBackgroundResource(R.drawable.enable_check);
                            step4Icon.setBackgroundResource(R.drawable.enable_check);
                            step5Icon.setBackgroundResource(R.drawable.in_check);
                            step6Icon.setBackgroundResource(R.drawable.unable_check);
                            stepLabel1.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel2.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel3.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel4.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel5.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.primary));
                            stepLabel6.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));

                            stepScroll.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stepScroll.scrollTo(step5Icon.getLeft() - 200, 0);
                                }
                            }, 10);
                            break;

                        // As in the debug table, step 3 leaves the scroll position unchanged.
                        case 2:
                            step1Icon.setBackgroundResource(R.drawable.enable_check);
                            step2Icon.setBackgroundResource(R.drawable.enable_check);
                            step3Icon.setBackgroundResource(R.drawable.in_check);
                            step4Icon.setBackgroundResource(R.drawable.unable_check);
                            step5Icon.setBackgroundResource(R.drawable.unable_check);
                            step6Icon.setBackgroundResource(R.drawable.unable_check);
                            stepLabel1.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel2.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel3.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.primary));
                            stepLabel4.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel5.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel6.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            break;

                        case 3:
                            step1Icon.setBackgroundResource(R.drawable.enable_check);
                            step2Icon.setBackgroundResource(R.drawable.in_check);
                            step3Icon.setBackgroundResource(R.drawable.unable_check);
                            step4Icon.setBackgroundResource(R.drawable.unable_check);
                            step5Icon.setBackgroundResource(R.drawable.unable_check);
                            step6Icon.setBackgroundResource(R.drawable.unable_check);
                            stepLabel1.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel2.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.primary));
                            stepLabel3.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel4.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel5.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel6.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));

                            stepScroll.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stepScroll.scrollTo(step1Icon.getRight() + 400, 0);
                                }
                            }, 10);
                            break;

                        case 4:
                            step1Icon.setBackgroundResource(R.drawable.in_check);
                            step2Icon.setBackgroundResource(R.drawable.unable_check);
                            step3Icon.setBackgroundResource(R.drawable.unable_check);
                            step4Icon.setBackgroundResource(R.drawable.unable_check);
                            step5Icon.setBackgroundResource(R.drawable.unable_check);
                            step6Icon.setBackgroundResource(R.drawable.unable_check);
                            stepLabel1.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.primary));
                            stepLabel2.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel3.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel4.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel5.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));
                            stepLabel6.setTextColor(ContextCompat.getColor(EditAdActivity.this, R.color.gray_btn_bg_color));

                            stepScroll.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stepScroll.scrollTo(step1Icon.getRight() + 400, 0);
                                }
                            }, 10);
                            break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    /**
     * Called from the RESOLUTION_REQUIRED branch below API 23. The positive button opens the
     * location source settings and the negative one cancels; neither calls locationStep.
     */
    public void showGpsDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        String title = this.getString(R.string.label_dialog_title_gps);
        builder.setTitle(title);
        String messege = this.getString(R.string.label_dialog_messeage_gps);
        builder.setMessage(messege);
        builder.setPositiveButton(this.getString(R.string.label_dialog_positive),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id)

                    {
                        Intent callGPSSettingIntent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(callGPSSettingIntent);
                    }
                });
        builder.setNegativeButton(this.getString(R.string.label_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // d.b() runs only when both storage permissions are held. After that, the draft holder
        // drops its model before super.onBackPressed runs.
        if (hasStoragePermissions()) {
            d.b();
        }
        if (adDraftHolder != null && adDraftHolder.adsModel != null) {
            adDraftHolder.adsModel =null;
        }
        super.onBackPressed();
    }

    /**
     * apiClient is not set to null here. The next checkLocationSettings call therefore tests
     * apiClient.isConnected() instead of building a client straight away.
     */
    @Override
    public void onPause() {
        if (apiClient != null) {
            // stopAutoManage releases client id 0 before the disconnect, so the client that
            // checkLocationSettings builds after the next resume can register under the same id.
            apiClient.stopAutoManage(this);
            apiClient.disconnect();

        }
        super.onPause();
    }

    /**
     * Unregisters gpsListener in case startLocationUpdates registered it below API 23 and no
     * result arrived.
     */
    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(gpsListener);
        super.onDestroy();
    }
}
