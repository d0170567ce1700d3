/*
 * Runs the app's main screen: a bottom navigation bar swaps fragments into one container, and the
 * activity also serves the location and image-picking requests its fragments make. At startup it
 * opens a pending ad page if MyApp.apiToken holds an id, starts an asynchronous ad fetch and wires
 * keyboard watchers. Location runs as a chain: connectGoogleApi, then onConnected, then
 * requestLocationPermission, then fetchCurrentLocation and a settings check. Permission and
 * settings results re-enter that chain, and the outcome reaches locationCallback. Image picking
 * starts in openImagePicker, which records pendingPickType and launches the picker with request
 * 2000; onActivityResult copies the chosen items into the files dir and hands them to
 * imageListener.
 */
package com.dratara.app.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gauravk.bubblenavigation.BubbleToggleView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.account.dialog.DialogLogin;
import com.dratara.app.ad.PageAd;
import com.dratara.app.ad.adAd.CreateAdFragment;
import com.dratara.app.ad.adAd.steps.ImagesAdFragment;
import com.dratara.app.main.onePage.PageOne;
import com.dratara.app.main.pageAds.PageAdsFragment;
import com.dratara.app.main.pageAds.model.ImageAddress;
import com.dratara.app.main.pageCategories.PageCategoriesFragment;
import com.dratara.app.main.pageSetting.PageSetting;
import com.dratara.app.myAds.ManageAdActivity;
import com.dratara.app.utility.MyBubbleNavigationLinearView;
import com.zhihu.matisse.ui.MatisseActivity;

import app.update.UpdateActivity;
import app.ads.form.list.ImageAdapter;
import app.common.SessionManager;
import app.ads.network.AdsRepository;
import app.ads.network.CacheAdDataCallback;
import app.ads.network.LocationCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import r.j.a.b.d.q.d;

/**
 * The activity is its own GoogleApiClient connection listener and fused LocationListener. The
 * updates requested in fetchCurrentLocation are delivered to the empty onLocationChanged below, so
 * coordinates reach callers only through the settings-check path, locationResultCallback or
 * locationListener.
 */
public class PageMain extends UpdateActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener {

    /**
     * Set in onCreate, so this points at the most recently created PageMain. It is never cleared
     * in this class.
     */
    public static PageMain instance;
    /**
     * Bound in onCreate. Its item positions 0 to 4 are the keys the navigation listener and
     * onBackPressed switch on.
     */
    public MyBubbleNavigationLinearView bottomNavigation;
    public RelativeLayout mainMenu;
    public AppCompatImageView updateBadge;
    /**
     * Bound in onCreate. hideLoading and showLoadMore do nothing while it is still null.
     */
    public ProgressBar loadMoreProgress;

    /**
     * Built in onCreate and used there once, for the getAdAssess call made with the session token.
     */
    public AdsRepository presenter;
    public SessionManager appHelper;

    //region Auto location
    public FusedLocationProviderClient locationClient;
    /**
     * onActivityResult casts this to ImagesAdFragment.ImagePickListener, so anything assigned here
     * must be that type or the cast throws ClassCastException. In gallery mode its
     * fragment.imageAdapter list is also read and appended to.
     */
    public ImageListener imageListener;
    /**
     * Receives coordinates, or (null, null) when the flow fails: a cancelled settings dialog, a
     * denied permission, no enabled provider, a failed resolution or code 8502. Several of those
     * paths call it without a null check, so a caller must assign it before starting a location
     * request.
     */
    public LocationCallbackListener locationCallback;
    /**
     * Passed to the fused client by startLocationTracking. Each result forwards only its most
     * recent fix.
     */
    public com.google.android.gms.location.LocationCallback locationResultCallback = new com.google.android.gms.location.LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // The batch can yield a null location. That case is dropped, and locationCallback
            // hears nothing from this result.
            Location location = locationResult.getLastLocation();
            if (location != null) {
                locationCallback.onLocationReceived(location.getLatitude(), location.getLongitude());
            }
        }
    };



    /**
     * Order matters here: instance is set and the pending ad is launched before the layout is
     * bound. Views are looked up only after setContentView, and the initial fragment is placed
     * before the navigation listener exists.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        appHelper = new SessionManager(this);

        //region Page manager
        instance = this;

        //region Open the pending ad
        if(MyApp.apiToken != null && !MyApp.apiToken.isEmpty() && MyApp.apiToken.compareTo("") != 0){

            // The token is copied and then blanked, so a later onCreate sees an empty string and
            // does not open the same ad page again.
            String idAd = MyApp.apiToken;
            MyApp.apiToken = "";

            // The ad id travels as the string extra "idAd".
            Intent intent = new Intent(new Intent(this, PageAd.class));
            intent.putExtra("idAd",idAd + "");
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            startActivity(intent);
        }
        //endregion

        // bind activity with layout
        setContentView(R.layout.activity_page_main);


        //endregion

        //region Main Controller
        // init auto location
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        presenter = new AdsRepository();

        // The request is enqueued and not awaited. onCreate goes on to build the views, and the
        // response is handled by CacheAdDataCallback.
        presenter.getAdAssess(appHelper.getToken()).enqueue(new CacheAdDataCallback(this ,this) );
        //endregion

        //region View initialize

        loadMoreProgress = findViewById(R.id.pb_pageMain_loadMore);
        mainMenu = findViewById(R.id.CV_pageMain_mainMenu);

        // bottom navigation
        bottomNavigation = findViewById(R.id.bottomNavigation_main);
        BubbleToggleView bottomNavigation_Home = findViewById(R.id.BN_item_Ads);
        BubbleToggleView bottomNavigation_Explore = findViewById(R.id.BN_item_categories);
        BubbleToggleView bottomNavigation_Search = findViewById(R.id.BN_item_search);
        BubbleToggleView bottomNavigation_AddAd = findViewById(R.id.BN_item_addAd);
        BubbleToggleView bottomNavigation_setting = findViewById(R.id.BN_item_setting);

        updateBadge = findViewById(R.id.im_pageMain_badge_update);
        // The badge reflects MyApp.isLoggedIn only at creation time. Nothing in this class updates
        // it later.
        if (MyApp.isLoggedIn){ updateBadge.setVisibility(View.VISIBLE);} else{updateBadge.setVisibility(View.GONE);}

        //endregion

        //region Keyboard listeners

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //keyboard listener
        y.a.a.a.d aK = new y.a.a.a.d() {};

        // The adjust bits are ANDed with SOFT_INPUT_ADJUST_NOTHING (0x30), so the check throws
        // only when both of those bits are set. The exception message gives the reason: the window
        // would not be resized.
        if((this.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            throw new IllegalArgumentException("Parameter:activity window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. In this case window will not be resized");
        }

        // <editor-fold desc="allKeyboardListeners">
        final View activityRootView = ((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0);
        y.a.a.a.c layoutKeyboardChangeLister = new y.a.a.a.c(activityRootView , aK);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutKeyboardChangeLister);
        y.a.a.a.e adbVisibilityWatcher = new y.a.a.a.e(this ,layoutKeyboardChangeLister );
        // The watcher is registered on the Application rather than on the activity, paired with
        // this activity instance.
        this.getApplication().registerActivityLifecycleCallbacks(new y.a.a.a.b(this,adbVisibilityWatcher));
        //</editor-fold>
        //endregion

        //region Set initial fragment
        // set initial fragment
        replaceFragment(new PageOne());
        // Position 4 is the one that maps to PageOne in the listener below. The listener is
        // attached afterwards, so the replaceFragment call above is what actually places PageOne.
        bottomNavigation.setCurrentActiveItem(4);


        // bottom navigation
        bottomNavigation.setNavigationChangeListener(new r.h.a.j.a() {
            @Override
            public void a(View view, int position) {
                // Positions are handled from 4 down to 0: PageOne, categories, ads list, ad
                // creation and settings. Every branch goes through replaceFragment, which also
                // clears any create-ad draft.
                switch (position) {
                    case 4:
                        replaceFragment(new PageOne());
                        break;
                    case 3:
                        replaceFragment(new PageCategoriesFragment());
                        break;
                    case 2:
                        replaceFragment(new PageAdsFragment());
                        break;
                    case 1:
                        // When d.u(this) returns true, the ad form opens at once. Otherwise a
                        // DialogLogin is shown, and the form opens only from its onLoginSucceeded
                        // callback.
                        if (d.u(PageMain.this)) {
                            replaceFragment(new CreateAdFragment());
                        } else {
                            DialogLogin login = DialogLogin.newInstance(new DialogLogin.LoginListener() {
                                @Override
                                public void onLoginSucceeded() {
                                    replaceFragment(new CreateAdFragment());
                                }
                            });
                            // The dialog is shown with a null tag.
                            login.show(getSupportFragmentManager(), null);
                        }
                        break;
                    case 0:
                        replaceFragment(new PageSetting());
                        break;
                }
            }
        });
        //endregion

    }

    /**
     * The client is disconnected but the field keeps its reference. The next fetchCurrentLocation
     * therefore finds it not connected and calls connect(), and onConnected resumes the chain; no
     * new client is built.
     */
    @Override
    public void onPause() {
        // google api client for catch user's location
        if (googleApiClient != null) {
            googleApiClient.stopAutoManage(this);
            googleApiClient.disconnect();
        }
        super.onPause();
    }

    @Override
    public int getLayoutResId() {
        return(R.id.coordinator_mainPage);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    // region hideLoadMore


    public void hideLoading() {
        // Does nothing while the view is not yet bound.
        if (loadMoreProgress != null)
            loadMoreProgress.setVisibility(View.GONE);
    }

    public void showLoadMore() {
        if (loadMoreProgress != null)
            loadMoreProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Request 1 comes from startResolutionForResult in the settings check. Request 2000 comes from
     * openImagePicker. Any other request code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            //<editor-fold des = "Auto location">
            case 1:
                switch (resultCode) {
                    case RESULT_OK:
                        //fetch location
                        fetchCurrentLocation();
                        break;
                    case RESULT_CANCELED:
                        // Unlike onRequestPermissionsResult, this path does not check
                        // locationCallback for null.
                        locationCallback.onLocationReceived(null, null);
                        Toast.makeText(this, this.getResources().getString(R.string.msg_autoLocationERR), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            // image picker result
            case 2000:
                if (resultCode == RESULT_OK) {
                    // An absent list or an empty list both end the handling with no toast.
                    List<Uri> selectedImageUriList = data.getParcelableArrayListExtra("extra_result_selection");
                    if(selectedImageUriList != null){
                        if (selectedImageUriList.size() > 0){
                            // Each pass resets pendingPickType to 0 once it delivers or fails, so
                            // only the first pass matches a branch. Single mode reads only element
                            // 0, and gallery mode walks the whole list inside one pass.
                            for (int i = 0; i < selectedImageUriList.size(); i++) {

                                // When this returns false, the pass shows the picture error toast
                                // and delivers nothing.
                                if (requestStoragePermissions()) {
                                    if (pendingPickType == 1) {
                                        // single
                                        String imageFileName = copyUriToFile(selectedImageUriList.get(0));
                                        if (imageFileName == null) {
                                            Toast.makeText(this, getResources().getString(R.string.msg_selectPicERR), Toast.LENGTH_SHORT).show();
                                            pendingPickType = 0;
                                            continue;
                                        }
                                        // A non-null result from d.I is delivered as is. Otherwise
                                        // a File is built from the copied path.
                                        File imageFile = d.I(this, imageFileName);
                                        if (imageFile != null) {
                                            ((ImagesAdFragment.ImagePickListener) imageListener).onImagePicked(imageFile);
                                            pendingPickType = 0;
                                        } else {
                                            File imageFile2 = new File(imageFileName);
                                            ((ImagesAdFragment.ImagePickListener) imageListener).onImagePicked(imageFile2);
                                            pendingPickType = 0;
                                        }
                                    } else if (pendingPickType == 2) {
                                        // galleryPicker
                                        List<File> imageFileList = new ArrayList<>();
                                        // Items whose copy fails are skipped, so the list can be
                                        // shorter than the selection.
                                        for (int y = 0; y < selectedImageUriList.size(); y++) {
                                            String imageFileName = copyUriToFile(selectedImageUriList.get(y));
                                            if (imageFileName == null) continue;
                                            File imageFile = d.I(this, imageFileName);
                                            if (imageFile != null) {
                                                imageFileList.add(imageFile);
                                            } else {
                                                // File
                                                imageFileList.add(new File(imageFileName));
                                            }
                                        }

                                        ImagesAdFragment.ImagePickListener listener = (ImagesAdFragment.ImagePickListener) imageListener;
                                        // The first check rejects an adapter that already holds
                                        // more than 10 images. The second caps the total at 11.
                                        // With 8 existing images, 3 new ones give 11 and are
                                        // added, while 4 give 12 and only the error toast is
                                        // shown.
                                        if (listener.fragment.imageAdapter.imageList.size() <= 10) {
                                            int size = listener.fragment.imageAdapter.imageList.size();
                                            if (imageFileList.size() + size <= 11) {
                                                for (int index = 0; index < imageFileList.size(); index++) {
                                                    ImageAddress address = new ImageAddress();
                                                    address.setAddresImage(imageFileList.get(index).getAbsolutePath());
                                                    address.setFile(true);
                                                    ImageAdapter adapter = listener.fragment.imageAdapter;
                                                    adapter.imageList.add(address);
                                                    // Each image is appended and announced at the last
                                                    // index. With 8 images already present, the first
                                                    // new one is inserted at position 8.
                                                    int indexOf = adapter.imageList.size() - 1;
                                                    adapter.notifyItemInserted(indexOf);
                                                }
                                            } else {
                                                Toast.makeText(listener.fragment.getContext(), R.string.msg_error_picSizeAd, Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(listener.fragment.getContext(), R.string.msg_error_picSizeAd, Toast.LENGTH_SHORT).show();
                                        }
                                        // The reset happens whether the images were added or
                                        // rejected.
                                        pendingPickType = 0;
                                    }
                                } else {
                                    Toast.makeText(this, getResources().getString(R.string.msg_selectPicERR), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
        }
    }

    /** Goes back a page, as the back key does. */
    public void navigateBack() {
        onBackPressed();
    }

    /** Whether the picked images may be cleaned: the storage permission, as back handling checks it. */
    public boolean isActive() {
        return hasStoragePermission();
    }

    /**
     * A fragment tagged "Child" gets the default back handling. Fragments placed by
     * replaceFragment carry the tag "Father" and take the other branches. Back on the home
     * position 4 finishes the activity, and back from any other tab returns to position 4. With no
     * fragment in the container, back does nothing.
     */
    @Override
    public void onBackPressed() {
        // d.b() runs only while both storage permissions are held.
        if (hasStoragePermission()) d.b();
        if (getCurrentFragment() != null) {
            if (getCurrentFragment().getTag() != null) {
                if (getCurrentFragment().getTag().equals("Child")) {
                    super.onBackPressed();
                } else {
                    // close app
                    if (bottomNavigation.getCurrentActiveItemPosition() == 4) {
                        finish();
                    } else {
                        bottomNavigation.setCurrentActiveItem(4);
                    }
                }
            } else {
                if (bottomNavigation.getCurrentActiveItemPosition() == 4) {
                    finish();
                } else {
                    bottomNavigation.setCurrentActiveItem(4);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code and the grant results are ignored. The method re-reads the
        // fine-location permission, so any permission result that reaches it resumes the location
        // fetch whenever that permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            fetchCurrentLocation();
        else {
            // When no listener is set, a denial ends the flow silently.
            if (locationCallback != null) {
                locationCallback.onLocationReceived(null, null);
                Toast.makeText(this, this.getResources().getString(R.string.msg_autoLocationERR), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //</editor-fold>

    //region Auto Location
    public interface LocationCallbackListener {
        /**
         * A (null, null) pair means no location could be obtained.
         */
        void onLocationReceived(Double latitude, Double longitude);
    }


    /**
     * On the first call this only builds the client. requestLocationPermission then runs from onConnected,
     * and later calls go straight to the permission request.
     */
    public synchronized void connectGoogleApi() {
        // Being synchronized keeps two callers from building two clients at once.
        if (googleApiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
            // Auto-manage ties the client to this activity with client id 0. Connection failures
            // go to onConnectionFailed, which is empty, so a failed connect ends the chain without
            // any callback.
            builder.enableAutoManage(this, 0, this);
            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);
            builder.addApi(LocationServices.API);
            googleApiClient = builder.build();
            googleApiClient.connect();
        } else {
            requestLocationPermission();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // This fires for the first connect and also for reconnects from fetchCurrentLocation and
        // connectGoogleApi, so the chain picks up again at the permission step.
        requestLocationPermission();
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    /**
     * Receives the 3-second updates registered in fetchCurrentLocation and ignores them.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Request code 2 returns through onRequestPermissionsResult. When fine location is already
     * granted, the fetch runs at once.
     */
    public final void requestLocationPermission() {
        int PermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> perList = new ArrayList<>();
        if (PermissionCheck != PackageManager.PERMISSION_GRANTED) {
            perList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!perList.isEmpty()) {
                ActivityCompat.requestPermissions(this, perList.toArray(new String[perList.size()]), 2);
            }
        } else {
            fetchCurrentLocation();
        }
    }

    /**
     * If the client is missing, control goes back to connectGoogleApi; if isConnected() is false, the
     * client is reconnected. The fetch is not repeated here.
     */
    public final void fetchCurrentLocation() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Stored immediately, and it may be null when the provider has no cached fix.
                    // It is read again once the settings check passes.
                    lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    LocationRequest locationRequest = new LocationRequest();

                    // Both intervals are 3 * 1000 = 3000 ms at high accuracy. The same request is
                    // also the one the settings check evaluates.
                    locationRequest.setInterval(3 * 1000);
                    locationRequest.setFastestInterval(3 * 1000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                    ArrayList<LocationRequest> requests = new ArrayList<LocationRequest>();
                    requests.add(locationRequest);
                    // The updates go to this activity's empty onLocationChanged. Nothing in this
                    // class removes them.
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);

                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(@NonNull LocationSettingsResult result) {
                            Status status = result.getStatus();
                            // Status codes other than the three handled here fall through, and
                            // locationCallback is never called.
                            switch (status.getStatusCode()) {
                                case 0: // location settings satisfied
                                    if (ContextCompat.checkSelfPermission(PageMain.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                                        int PermissionCheck = ContextCompat.checkSelfPermission(PageMain.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                                        int PermissionCheck2 = ContextCompat.checkSelfPermission(PageMain.this, Manifest.permission.ACCESS_FINE_LOCATION);
                                        // Both coarse and fine location are required. When coarse
                                        // is missing, control goes back to
                                        // requestLocationPermission, which checks only fine.
                                        boolean canRequestLoc = PermissionCheck == PackageManager.PERMISSION_GRANTED && PermissionCheck2 == PackageManager.PERMISSION_GRANTED;
                                        if (canRequestLoc) {
                                            // GPS - check if service is enabled
                                            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                                            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                                            // Either the GPS provider or the network provider is
                                            // enough.
                                            if (isGPSEnabled || isNetworkEnabled) {
                                                int PermissionCheck3 = ContextCompat.checkSelfPermission(PageMain.this, Manifest.permission.ACCESS_FINE_LOCATION);
                                                List<String> perList = new ArrayList<>();
                                                if (PermissionCheck3 != PackageManager.PERMISSION_GRANTED) {
                                                    perList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                                                    if (!perList.isEmpty()) {
                                                        ActivityCompat.requestPermissions(PageMain.this, perList.toArray(new String[perList.size()]), 2);
                                                    }
                                                } else {
                                                    // The fused client's cached location is read.
                                                    // Completion runs on the main thread in
                                                    // LocationCallback, built with this activity.
                                                    Task<Location> lastLocationTask = locationClient.getLastLocation();
                                                    lastLocationTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new LocationCallback(PageMain.this));
                                                }
                                            } else {
                                                // Callers are told of the failure first, then the
                                                // system location settings open. Returning from that
                                                // screen does not restart the fetch.
                                                locationCallback.onLocationReceived(null, null);
                                                Toast.makeText(PageMain.this, getResources().getString(R.string.msg_turnOnGPS), Toast.LENGTH_SHORT).show();

                                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                startActivity(intent);
                                            }
                                        } else {
                                            requestLocationPermission();
                                        }
                                    }
                                    break;
                                case 6: // resolution required
                                    try {
                                        // From API 23 the system resolution dialog answers through
                                        // onActivityResult with request 1. Older versions show
                                        // showGpsDialog, whose outcome nothing here waits for.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            status.startResolutionForResult(PageMain.this, 1);
                                        } else {
                                            PageMain.this.showGpsDialog();
                                        }
                                    } catch (IntentSender.SendIntentException e) {
                                        // A failed resolution launch is reported the same way as
                                        // code 8502.
                                        locationCallback.onLocationReceived(null, null);
                                        Toast.makeText(PageMain.this, PageMain.this.getResources().getString(R.string.msg_autoLocationERR), Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case 8502: // settings change unavailable
                                    locationCallback.onLocationReceived(null, null);
                                    Toast.makeText(PageMain.this, PageMain.this.getResources().getString(R.string.msg_autoLocationERR), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    });
                }
            } else {
                // Reconnecting leads to onConnected, which restarts the chain.
                googleApiClient.connect();
            }
        } else {
            // With no client yet, one is built, and the chain continues from onConnected.
            connectGoogleApi();
        }
    }
    //endregion

    //region Start Location tracking
    ////////////////////////////////////////
//  ************************************ //
//            LOCATION TRACKING         //
// ************************************ //
    /////////////////////////////////////
    public Location lastLocation;
    /**
     * Stays null until connectGoogleApi builds it. onPause disconnects it but does not null it.
     */
    public GoogleApiClient googleApiClient;

    /**
     * Asks for a single high-accuracy fix: interval 0, fastest interval 0 and one update. Without
     * fine location it only requests the permission (code 2), and the fix itself is not requested
     * here.
     */
    public static void startLocationTracking(PageMain context) {

        int PermissionCheck = 0;
        LocationRequest request = new LocationRequest();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(0);
        request.setFastestInterval(0);
        request.setNumUpdates(1);

        PermissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

        List<String> perList = new ArrayList<>();

        if (PermissionCheck != PackageManager.PERMISSION_GRANTED) {

            perList.add(Manifest.permission.ACCESS_FINE_LOCATION);

            if (!perList.isEmpty()) {
                ActivityCompat.requestPermissions(context, perList.toArray(new String[perList.size()]), 2);
            }

        } else {

            // From API 23 the fused client is recreated and stored on the activity. Its callback
            // runs on the calling thread's Looper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context.locationClient = LocationServices.getFusedLocationProviderClient(context);
                context.locationClient.requestLocationUpdates(request, context.locationResultCallback, Looper.myLooper());
            } else {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                // GPS is preferred and network is the fallback. When neither provider is enabled,
                // no request is made and no callback follows.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // if gps enabled get lat/long using gps
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, (LocationListener) context.locationListener);
                } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, (LocationListener) context.locationListener);
                }

            }

        }
    }

    /**
     * Only the first non-null fix is kept in lastLocation, but every fix is forwarded to
     * locationCallback.
     */
    public final com.google.android.gms.location.LocationListener locationListener = new com.google.android.gms.location.LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            if (location != null) {
                if (lastLocation == null) lastLocation = location;
                locationCallback.onLocationReceived(location.getLatitude(), location.getLongitude());
            }
        }
    };

    /**
     * Enable opens the system location settings and Cancel only closes the dialog. Neither choice
     * calls locationCallback.
     */
    public void showGpsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.label_dialog_title_gps));
        builder.setMessage(getString(R.string.label_dialog_messeage_gps));
        builder.setPositiveButton(getString(R.string.label_dialog_positive), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Show location settings when the 'Enable' button is pressed.
                        Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(callGPSSettingIntent);
                    }
                });
        builder.setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }
    //</editor-fold>

    //region Fragment manager
    ////////////////////////////////////////
//  ************************************ //
//          FRAGMENT MANAGER            //
// ************************************ //
    /////////////////////////////////////
    public final Fragment getCurrentFragment() {
        // Returns null before any fragment has been placed, and onBackPressed relies on that case.
        return getSupportFragmentManager().findFragmentById(R.id.fragment_containerMain);
    }


    /**
     * Every navigation first drops an unfinished create-ad draft. The shared MyApp lists are
     * emptied only when a draft model existed.
     */
    public void replaceFragment(Fragment fragment) {

        // clear the create-ad form's pending data
        if (CreateAdFragment.instance != null){
            // Each level is checked for null because the create-ad fragment and its helper may not
            // exist yet.
            if (CreateAdFragment.instance.fragmentHelper != null){
                if (CreateAdFragment.instance.fragmentHelper.adsModel != null) {
                    CreateAdFragment.instance.fragmentHelper.adsModel = null;
                    if (MyApp.adTypeSendList != null && MyApp.adTypeSendList.size() > 0)
                        MyApp.adTypeSendList.clear();
                    if (MyApp.adCollaterals != null && MyApp.adCollaterals.size() > 0)
                        MyApp.adCollaterals.clear();
                }
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replacing rather than adding keeps a single fragment in the container. The "Father" tag
        // is what onBackPressed uses to tell top-level pages apart.
        fragmentTransaction.replace(R.id.fragment_containerMain, fragment, "Father");
        // commit() throws IllegalStateException when called after the activity has saved its
        // state.
        fragmentTransaction.commit();

    }
    //</editor-fold>

    //region Manage ads
    ////////////////////////////////////////
//  ************************************ //
//            MANAGE ADS                //
// ************************************ //
    /////////////////////////////////////
    public void openManageAds() {

        // clear the create-ad form's pending data
        if (CreateAdFragment.instance != null){
            // The draft is cleared in the same way as in replaceFragment, before the settings tab
            // is selected.
            if (CreateAdFragment.instance.fragmentHelper != null){
                if (CreateAdFragment.instance.fragmentHelper.adsModel != null) {
                    CreateAdFragment.instance.fragmentHelper.adsModel = null;
                    if (MyApp.adTypeSendList != null && MyApp.adTypeSendList.size() > 0)
                        MyApp.adTypeSendList.clear();
                    if (MyApp.adCollaterals != null && MyApp.adCollaterals.size() > 0)
                        MyApp.adCollaterals.clear();
                }
            }
        }

        // Position 0 is the settings tab, so returning from ManageAdActivity lands there.
        bottomNavigation.setCurrentActiveItem(0);
        startActivity(new Intent(PageMain.this, ManageAdActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }
    //</editor-fold>

    //region Storage permissions
    ////////////////////////////////////////
//  ************************************ //
//         STORAGE PERMISSIONS          //
// ************************************ //
    /////////////////////////////////////

    public boolean hasStoragePermission() {
        // Below API 23 permissions are granted at install time, so the method returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            int writePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (writePermission != PackageManager.PERMISSION_GRANTED ||
                    readPermission != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * Checks both storage permissions through Dexter. The listener writes the outcome into a
     * one-element array, and the method returns whatever that array holds when check() returns.
     */
    public final boolean requestStoragePermissions() {
        final boolean[] granted = {false};
        MultiplePermissionsListener multiplePermissionsListener = new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    granted[0] = true;
                } else {
                    granted[0] = false;
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Continuing the request lets the system prompt appear even when a rationale would
                // be due.
                permissionToken.continuePermissionRequest();
            }
        };

        Dexter.withActivity(this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(multiplePermissionsListener).check();

        return granted[0];
    }
    //</editor-fold>

    //region Pick image and open image pickers

    //<editor-fold desc="Pick image and open image pickers">
    ////////////////////////////////////////
//  ************************************ //
//  PICK IMAGE AND OPEN IMAGE PICKERS   //
// ************************************ //
    /////////////////////////////////////
    public int pendingPickType;

    // region Open image picker
    public void openImagePicker(int pickType) {
        // Type 1 allows one item and type 2 allows up to 10. Any other type gives 0, which makes
        // the check below throw IllegalArgumentException after pendingPickType has already been
        // set.
        if (requestStoragePermissions()) {
            pendingPickType = pickType;
            int MaxSelectable;
            if (pickType == 1)
                // single
                MaxSelectable = 1;
            else if (pickType == 2)
                // galleryPicker
                MaxSelectable = 10;
            else
                MaxSelectable = 0;

            // The fragment reference holds null, so the picker is always started from the
            // activity.
            WeakReference<Activity> activityReference = new WeakReference<>(this);
            WeakReference<Fragment> fragmentReference = new WeakReference<>(null);
            Set<r.u.a.a> mimeTypes = r.u.a.a.e();

            // reset the shared picker selection spec to its defaults
            r.u.a.l.a.e spec = r.u.a.l.a.e.b_2.a;
            spec.a_4 = null;
            spec.b = true;
            spec.c = false;
            spec.d = r.u.a.i_2.Matisse_Zhihu;
            spec.e = 0;
            spec.f = false;
            spec.g = 1;
            spec.h = 0;
            spec.i = 0;
            spec.j = null;
            spec.k = false;
            spec.l = null;
            spec.m = 3;
            spec.n = 0;
            spec.o = 0.5F;
            spec.p = new r.u.a.j.a.a();
            spec.q = true;
            spec.s = false;
            spec.t = false;
            spec.u = Integer.MAX_VALUE;
            spec.w = true;

            // configure the picker for this request
            spec.a_4 = mimeTypes;
            spec.b = true;
            spec.e = -1;
            spec.c = true;
            spec.f = false;
            if (MaxSelectable < 1) {
                throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
            }
            // h and i were just reset to 0, so this check cannot fire here.
            if (spec.h > 0 || spec.i > 0) {
                throw new IllegalStateException("already set maxImageSelectable and maxVideoSelectable");
            }
            spec.g = MaxSelectable;
            spec.k = true;
            // The authority is built from the runtime package name. For a package name of
            // com.dratara.app it becomes com.dratara.app.utility.GenericFileProvider.
            spec.l = new r.u.a.l.a.b(true, getPackageName() + ".utility.GenericFileProvider", "story");
            spec.e = 1;
            // The scale is fixed at 0.85, inside the allowed (0.0, 1.0], so this check never
            // throws.
            if (0.85F <= 0.0F || 0.85F > 1.0F) {
                throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
            }
            spec.o = 0.85F;
            spec.p = new r.u.a.j.a.a();
            spec.s = false;
            spec.u = 30;
            spec.t = true;
            // Both assigned listeners are empty, so these events get no handling here.
            spec.r_3 = new r.u.a.m.c() {
                @Override
                public void a(List list, List list1) {
                }
            };
            spec.v = new r.u.a.m.a() {
                @Override
                public void a(boolean checked) {
                }
            };

            Activity activity = activityReference.get();
            if (activity != null) {
                // The selection comes back to onActivityResult under request 2000.
                Intent intent = new Intent(activity, MatisseActivity.class);
                Fragment fragment = fragmentReference.get();
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 2000);
                } else {
                    activity.startActivityForResult(intent, 2000);
                }
            }
        } else {
            // When storage permission is not reported as granted, only this toast is shown and the
            // picker is not started.
            Toast.makeText(this, getResources().getString(R.string.msg_selectPicERR), Toast.LENGTH_SHORT).show();
        }
    }
    // endregion
    //</editor-fold>

    //endregion

    //region Helpers
    public interface ImageListener{
        /**
         * onActivityResult delivers through the ImagesAdFragment.ImagePickListener subtype rather
         * than this interface directly.
         */
        void onImagePicked(File file);
    }
    //endregion

    public final String copyUriToFile(Uri uri) {
        // The cursor must be non-null and have at least one row with a display name. On a copy
        // error the partial file is deleted and null is returned.
        Cursor returnCursor = getContentResolver().query(uri, null, null, null, null);
        // The display name becomes the target file name.
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        String name = returnCursor.getString(nameIndex);
        String size = Long.toString(returnCursor.getLong(sizeIndex));
        // Only the last path segment of the name is kept, so the copy lands directly in the files
        // dir. Two picks with the same display name write to the same file, and the later copy
        // replaces the earlier one.
        returnCursor.close();
        // keep only the last path segment so the copy stays inside the files dir
        File file = new File(getFilesDir(), new File(name).getName());
        try {
            InputStream inputStream = getContentResolver().openInputStream(uri);
            FileOutputStream outputStream = new FileOutputStream(file);
            int read = 0;
            int maxBufferSize = 1024 * 1024;
            int bytesAvailable = inputStream.available();
            // The buffer matches available() up to 1 MiB (1048576 bytes). With 4096 bytes
            // available it is 4096; with 0 it falls back to the full 1 MiB.
            int bufferSize = bytesAvailable > 0 ? Math.min(bytesAvailable, maxBufferSize) : maxBufferSize;
            final byte[] buffers = new byte[bufferSize];
            // The loop reads until -1, so files larger than the buffer are copied in several
            // chunks.
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
            file.delete();
            return null;
        }
        // This is the absolute path inside the files dir, which onActivityResult passes to d.I or
        // wraps in a File.
        return file.getPath();
    }

}
