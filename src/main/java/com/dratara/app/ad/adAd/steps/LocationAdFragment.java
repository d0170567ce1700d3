/*
 * Runs the location step of the ad-creation flow: the user picks a province and city from menu
 * dialogs, takes the device position, or picks a point on a map screen, and an address text field
 * is filled from the result. Coordinates from the device or the map go to fetchAddress, which asks
 * a reverse-geocoding service and matches the returned province and city names against the
 * app-wide menu lists with findMenuItem. When the view is first built, the step restores itself
 * from the shared ad model held by CreateAdFragment.instance, either by geocoding the saved
 * coordinates again or by splitting the saved address text. saveLocationToAd writes the current
 * choices back into that model before either navigation button moves the flow on.
 */
package com.dratara.app.ad.adAd.steps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.ad.adAd.CreateAdFragment;
import com.dratara.app.main.PageMain;
import com.dratara.app.main.pageAds.dialogFilter.DialogMenu;
import com.dratara.app.main.pageAds.dialogFilter.DialogProgress;
import com.dratara.app.main.pageAds.dialogFilter.model.Location;
import com.dratara.app.main.pageAds.model.AdTypeSend;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ItemMenuModel;
import com.dratara.app.map.MapActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import app.ads.form.ServiceHolder;
import app.common.TextUtils2;
import app.network.api.ApiCallback;
import app.network.api.ApiConfig;

/**
 * Keeps every view reference and choice in public fields, set when the view is first inflated; the
 * static helpers take the instance as an argument and work on those same fields.
 */
public class LocationAdFragment extends Fragment {

    /**
     * Inflated once and reused: onCreateView returns this same view on later calls, so the fields
     * below and the listeners set there keep their state while the fragment object lives.
     */
    public View rootView;
    public RelativeLayout selectProvinceLayout, selectCityLayout, autoLocationLayout,
            selectMapLayout;
    public TextView provinceTextView, cityTextView;
    public EditText addressEditText;
    /**
     * Set by the menu dialogs, by a matched geocode, or by matching saved address text; picking a
     * new province sets the city back to null.
     */
    public ItemMenuModel selectedProvince, selectedCity;
    /**
     * Created together with the views, so showProgress does nothing before the first onCreateView.
     */
    public DialogProgress progressDialog;
    /**
     * Built in onCreate; its fileService supplies the reverse-geocode call that fetchAddress
     * makes.
     */
    public ServiceHolder locationRepository;
    public Button nextButton, previousButton;
    /**
     * Latitude and longitude joined by a vertical bar, as built after a device fix or received
     * from the map screen; it stays null until one of those happens.
     */
    public String latLng;

    /**
     * Static wrapper around showProgress, used by the callbacks and click listeners below.
     */
    public static void setProgressShown(LocationAdFragment locationAdFragment, boolean show) {
        locationAdFragment.showProgress(show);
    }

    /**
     * Coordinates are written only when set, the address always. Province and city are written only when both
     * province and city are chosen, so a partial choice keeps the values already in the model.
     */
    public static void saveLocationToAd(LocationAdFragment locationAdFragment) {
        if (locationAdFragment.latLng != null) {
            CreateAdFragment.instance.fragmentHelper.adsModel.setAdsLocation(locationAdFragment.latLng);
        }
        if (locationAdFragment.selectedProvince != null && locationAdFragment.selectedCity != null) {
            CreateAdFragment.instance.fragmentHelper.adsModel.setAdsProvinceID(locationAdFragment.selectedProvince.getId());
            CreateAdFragment.instance.fragmentHelper.adsModel.setAdsCityID(locationAdFragment.selectedCity.getId());
        }
        CreateAdFragment.instance.fragmentHelper.adsModel.setAdsAddress(locationAdFragment.addressEditText.getText().toString().trim());
        // In debug mode the ad's type-send list is replaced by a new empty list after the location
        // values are written.
        if (MyApp.debugMode) {
            ArrayList<AdTypeSend> adTypeSends = new ArrayList<>();
            AdsModel adsModel = CreateAdFragment.instance.fragmentHelper.adsModel;
            if (adsModel != null) {
                adsModel.setAdTypeSends(adTypeSends);
            }
        }
    }

    /**
     * Hashes the text's bytes in the platform default charset and writes each digest byte as
     * lower-case hex without zero padding, so a byte of 0x0a gives "a" rather than "0a" and the
     * output length can vary.
     */
    public static String md5Hex(String message) throws NoSuchAlgorithmException {
        @SuppressLint("GetInstance") MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(message.getBytes());
        byte[] mb = md.digest();
        StringBuffer out = new StringBuffer();
        for (byte temp : mb) {
            // Masking with 0xff maps the signed byte into 0..255, so a byte of -1 becomes 255 and
            // prints as "ff" rather than as a negative number's eight hex digits.
            int i = temp & 0xff;
            String h = Integer.toHexString(i);
            out.append(h);
        }
        return out.toString();
    }

    /**
     * Shows or hides the shared progress dialog; both directions are skipped while the dialog has
     * not been created yet.
     */
    public final void showProgress(boolean show) {
        if (progressDialog != null) {
            if (show) {
                progressDialog.setCancelable(false);
                // Shown as non-cancelable on the host activity's fragment manager, so only a later
                // showProgress(false) removes it.
                progressDialog.show(getPageMain().getSupportFragmentManager(), null);
            } else {
                // Dismissing only a visible dialog lets the error paths call the hide side even
                // when nothing is shown.
                if (progressDialog.isVisible())
                    progressDialog.dismiss();
            }
        }
    }

    /**
     * Returns the first entry of loadList whose title matches the given text, or null when none
     * does.
     */
    public ItemMenuModel findMenuItem(String title, List<ItemMenuModel> loadList) {
        for (ItemMenuModel item : loadList) {
            try {
                // Both titles are trimmed before hashing, so spaces at either end on either side
                // don't stop a match; a match means the two digest strings are equal.
                if (md5Hex(item.getTitle().trim()).equals(md5Hex(title.trim()))) {
                    return item;
                }
            } catch (NoSuchAlgorithmException e) {
                // If MD5 is unavailable, the trace is printed and the loop goes on to the next
                // item, so the method ends with null.
                e.printStackTrace();
            }
        }
        // Callers treat null as a failed match and show an error toast instead of changing the
        // choices.
        return null;
    }

    /**
     * Starts an asynchronous reverse-geocode for the point and, when the reply comes, fills
     * province, city and address from it or shows an error.
     */
    public final void fetchAddress(double lat, double lng) {

        final Call<Location> call = locationRepository.fileService
                .reverseGeocode(lat, lng, ApiConfig.mapSigningHash);
        // The reply arrives later through an ApiCallback bound to the host activity; every path
        // through onResponse past the isAdded check ends by hiding the progress dialog.
        call.enqueue(new ApiCallback<Location>(getPageMain()) {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<Location> call, Response<Location> response) {
                // A reply that comes after the step was dropped is ignored.
                if (!isAdded())
                    return;
                // Only an HTTP 200 is handled as a reply; any other status hides the progress and
                // shows the generic location error.
                if (response.raw().code() == 200) {
                    if (!response.isSuccessful()) {
                        setProgressShown(LocationAdFragment.this, false);
                        if (isVisible())
                            Toast.makeText(getPageMain(), getResources().getString(R.string.error_response_location),
                                    Toast.LENGTH_SHORT).show();
                    } else {
                        // success
                        if (response.body() != null) {
                            // A body without a result is treated like a missing body: generic
                            // error message, choices unchanged.
                            if (response.body().getResult() != null) {
                                // check provinse
                                ItemMenuModel tempProvinse = findMenuItem(getResources()
                                        .getString(R.string.label_province) + response.body().getResult().getProvince(), MyApp.secondaryMenuItems);
                                // The province is searched in MyApp.secondaryMenuItems with the
                                // label_province text put before the returned name; the city is
                                // then searched only among that province's cities.
                                if (tempProvinse != null) {
                                    ItemMenuModel tempCity = findMenuItem(response.body().getResult().getCity() + "", tempProvinse.getCitys());
                                    if (tempCity != null) {
                                        // Province and city are set only together, so a geocode
                                        // that matches the province but not the city leaves the
                                        // earlier choice as it was.
                                        selectedProvince = tempProvinse;
                                        provinceTextView.setText(TextUtils2.toDisplayText(tempProvinse.getTitle()));
                                        selectedCity = tempCity;
                                        cityTextView.setText(TextUtils2.toDisplayText(tempCity.getTitle()));

                                        // The address field is rebuilt as province title,
                                        // separator, city title, separator, then the service's
                                        // address text, replacing whatever the user had typed.
                                        addressEditText.setText(TextUtils2.toDisplayText(tempProvinse.getTitle().trim() +
                                                "،" + tempCity.getTitle().trim() + "،" +
                                                response.body().getResult().getAddress()));
                                        showProgress(false);
                                    } else {
                                        // An unmatched city gets the same unable-to-locate message
                                        // as an unmatched province, which differs from the generic
                                        // error used for bad replies.
                                        showProgress(false);
                                        if (isVisible())
                                            Toast.makeText(getPageMain(), getResources().getString(R.string.error_response_location_unable),
                                                    Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    showProgress(false);
                                    if (isVisible())
                                        Toast.makeText(getPageMain(), getResources().getString(R.string.error_response_location_unable),
                                                Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                setProgressShown(LocationAdFragment.this, false);
                                if (isVisible())
                                    Toast.makeText(getPageMain(), getResources().getString(R.string.error_response_location),
                                            Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            setProgressShown(LocationAdFragment.this, false);
                            if (isVisible())
                                Toast.makeText(getPageMain(), getResources().getString(R.string.error_response_location),
                                        Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    setProgressShown(LocationAdFragment.this, false);
                    if (isVisible())
                        Toast.makeText(getPageMain(), getResources().getString(R.string.error_response_location),
                                Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Casts the host activity; it gives null once the fragment is detached, and the cast throws if
     * the host is not a PageMain.
     */
    public PageMain getPageMain() {
        return (PageMain) getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the map screen's reply; 10 is the request code passed when starting MapActivity.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getStringExtra("latLng") != null) {
                        // latLng is stored before the bar check, so a value without a bar is still
                        // kept and later saved as it is, though no lookup is made for it.
                        latLng = data.getStringExtra("latLng");
                        if (latLng.contains("|")) {
                            // The progress dialog shown here is hidden by fetchAddress's reply
                            // handling.
                            showProgress(true);
                            // Split at the first bar: for "35.7|51.4" lat is "35.7" and lng is
                            // "51.4".
                            String lat = latLng.substring(0, latLng.indexOf("|"));
                            String lng = latLng.substring(latLng.indexOf("|") + 1);
                            fetchAddress(Double.parseDouble(lat), Double.parseDouble(lng));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on AppCompat's process-wide switch for vector drawables from resources before
        // onCreateView inflates the layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // A new holder per fragment instance; fetchAddress needs it, so no geocode can start
        // before onCreate has run.
        locationRepository = new ServiceHolder();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Views, restoring and listeners are set up only on the first call; later calls return the
        // same tree with its current text and choices.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_location_ad, container, false);
            selectProvinceLayout = rootView.findViewById(R.id.RL_createAd_selectProvince);
            provinceTextView = rootView.findViewById(R.id.TV_createAd_showProvince);
            selectCityLayout = rootView.findViewById(R.id.RL_createAd_selectCity);
            cityTextView = rootView.findViewById(R.id.TV_createAd_showCity);
            autoLocationLayout = rootView.findViewById(R.id.RL_createAd_selectAutoLocation);
            selectMapLayout = rootView.findViewById(R.id.RL_createAd_selectMap);
            addressEditText = rootView.findViewById(R.id.TV_createAd_address);
            nextButton = rootView.findViewById(R.id.BT_location_next);
            previousButton = rootView.findViewById(R.id.BT_location_previous);
            progressDialog = new DialogProgress();
            // check location state
            if (CreateAdFragment.instance.fragmentHelper.adsModel != null) {
                // Three restore cases follow: saved non-empty coordinates are geocoded again, an
                // empty or missing coordinate string falls back to parsing the saved address, and
                // with neither the city name is used.
                if (CreateAdFragment.instance.fragmentHelper.adsModel.getAdsLocation() != null) {
                    if (!CreateAdFragment.instance.fragmentHelper.adsModel.getAdsLocation().isEmpty()) {
                        String location = CreateAdFragment.instance.fragmentHelper.adsModel.getAdsLocation();
                        if (location.contains("|")) {
                            String lat = location.substring(0, location.indexOf("|"));
                            String lng = location.substring(location.indexOf("|") + 1);
                            // No progress dialog is shown before this lookup, so fetchAddress's
                            // hide call finds it not visible; latLng stays null, so
                            // saveLocationToAd keeps the saved coordinates in the model.
                            fetchAddress(Double.valueOf(lat), Double.valueOf(lng));
                        }
                    } else {
                        String oldLocation = CreateAdFragment.instance.fragmentHelper.adsModel.getAdsAddress();
                        if (oldLocation != null) {
                            String provinseStr;
                            String cityStr;
                            String addressStr = "";
                            // For a saved address "A،B،C" the province becomes A with the fixed
                            // word removed, the city B and the address part C; any piece after the
                            // third is dropped, and with only two pieces the address part stays
                            // empty.
                            if (oldLocation.contains("،")) {
                                String[] spl = oldLocation.split("،");
                                provinseStr = spl.length > 0 ? spl[0].replaceAll("استان", "").trim() : "";
                                cityStr = spl.length > 1 ? spl[1].trim() : "";
                                addressStr = spl.length > 2 ? spl[2].trim() : "";
                            } else {
                                // With no separator the whole text, less the fixed word, is tried
                                // as the province and the city searched is the empty string.
                                provinseStr = oldLocation.split("،")[0].replaceAll("استان", "").trim();
                                cityStr = "";
                            }
                            // As in fetchAddress, the label_province text is put before the parsed
                            // name before searching MyApp.secondaryMenuItems.
                            ItemMenuModel tempProvinse = findMenuItem(getResources()
                                    .getString(R.string.label_province) + provinseStr, MyApp.secondaryMenuItems);
                            if (tempProvinse != null) {
                                ItemMenuModel tempCity = findMenuItem("" + cityStr + "", tempProvinse.getCitys());
                                if (tempCity != null) {
                                    selectedProvince = tempProvinse;
                                    provinceTextView.setText(TextUtils2.toDisplayText(tempProvinse.getTitle()));
                                    selectedCity = tempCity;
                                    cityTextView.setText(TextUtils2.toDisplayText(tempCity.getTitle()));
                                    // When the saved text had no third piece, the rebuilt address
                                    // ends at the city title.
                                    if (addressStr.equals("")) {
                                        addressEditText.setText(TextUtils2.toDisplayText(tempProvinse.getTitle().trim() +
                                                "،" + tempCity.getTitle().trim()));
                                    } else {
                                        addressEditText.setText(TextUtils2.toDisplayText(tempProvinse.getTitle().trim() +
                                                "،" + tempCity.getTitle().trim() + "،" + addressStr));
                                    }
                                    showProgress(false);
                                } else {
                                    showProgress(false);
                                    if (isVisible())
                                        Toast.makeText(getPageMain(), getResources().getString(R.string.error_response_location),
                                                Toast.LENGTH_SHORT).show();
                                    // On a failed match the saved address text is shown unchanged
                                    // and the province and city fields stay unset.
                                    addressEditText.setText(CreateAdFragment.instance.fragmentHelper.adsModel.getAdsAddress());
                                }
                            } else {
                                showProgress(false);
                                if (isVisible())
                                    Toast.makeText(getPageMain(), getResources().getString(R.string.error_response_location),
                                            Toast.LENGTH_SHORT).show();
                                addressEditText.setText(CreateAdFragment.instance.fragmentHelper.adsModel.getAdsAddress());
                            }
                        } else {
                            // Empty coordinates with no saved address show the generic error,
                            // while missing coordinates with no address fall through to the city
                            // name below.
                            showProgress(false);
                            if (isVisible())
                                Toast.makeText(getPageMain(), getResources().getString(R.string.error_response_location),
                                        Toast.LENGTH_SHORT).show();
                            addressEditText.setText(CreateAdFragment.instance.fragmentHelper.adsModel.getAdsAddress());
                        }
                    }
                } else {
                    // Same parsing and matching as the empty-coordinates branch, used when no
                    // coordinate string was saved at all.
                    String oldLocation = CreateAdFragment.instance.fragmentHelper.adsModel.getAdsAddress();
                    if (oldLocation != null) {
                        String provinseStr;
                        String cityStr;
                        String addressStr = "";
                        if (oldLocation.contains("،")) {
                            String[] spl = oldLocation.split("،");
                            provinseStr = spl.length > 0 ? spl[0].replaceAll("استان", "").trim() : "";
                            cityStr = spl.length > 1 ? spl[1].trim() : "";
                            addressStr = spl.length > 2 ? spl[2].trim() : "";
                        } else {
                            provinseStr = oldLocation.split("،")[0].replaceAll("استان", "").trim();
                            cityStr = "";
                        }
                        ItemMenuModel tempProvinse = findMenuItem(getResources()
                                .getString(R.string.label_province) + provinseStr, MyApp.secondaryMenuItems);
                        if (tempProvinse != null) {
                            ItemMenuModel tempCity = findMenuItem("" + cityStr + "", tempProvinse.getCitys());
                            if (tempCity != null) {
                                selectedProvince = tempProvinse;
                                provinceTextView.setText(TextUtils2.toDisplayText(tempProvinse.getTitle()));
                                selectedCity = tempCity;
                                cityTextView.setText(TextUtils2.toDisplayText(tempCity.getTitle()));
                                if (addressStr.equals("")) {
                                    addressEditText.setText(TextUtils2.toDisplayText(tempProvinse.getTitle().trim() +
                                            "،" + tempCity.getTitle().trim()));
                                } else {
                                    addressEditText.setText(TextUtils2.toDisplayText(tempProvinse.getTitle().trim() +
                                            "،" + tempCity.getTitle().trim() + "،" + addressStr));
                                }
                                showProgress(false);
                            } else {
                                showProgress(false);
                                if (isVisible())
                                    Toast.makeText(getPageMain(), getResources().getString(R.string.error_response_location),
                                            Toast.LENGTH_SHORT).show();
                                addressEditText.setText(CreateAdFragment.instance.fragmentHelper.adsModel.getAdsAddress());
                            }
                        } else {
                            showProgress(false);
                            if (isVisible())
                                Toast.makeText(getPageMain(), getResources().getString(R.string.error_response_location),
                                        Toast.LENGTH_SHORT).show();
                            addressEditText.setText(CreateAdFragment.instance.fragmentHelper.adsModel.getAdsAddress());
                        }
                    } else {
                        // nothing -> check cityName
                        if (CreateAdFragment.instance.fragmentHelper.adsModel.getCityName() != null &&
                                !CreateAdFragment.instance.fragmentHelper.adsModel.getCityName().isEmpty()) {
                            // Only when neither coordinates nor an address were saved does the
                            // model's city name fill the address field; no toast is shown in this
                            // case.
                            addressEditText.setText(TextUtils2.toDisplayText(CreateAdFragment.instance.fragmentHelper.adsModel.getCityName().trim()));
                        }
                    }
                }
            }
            // Whatever is picked in the type-2 menu dialog becomes the province.
            selectProvinceLayout.setOnClickListener(v ->
                    DialogMenu.newInstance(2, "", new DialogMenu.OnMenuItemSelectedListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onItemSelected(ItemMenuModel clickedItem) {
                            selectedProvince = clickedItem;
                            provinceTextView.setText(TextUtils2.toDisplayText(clickedItem.getTitle()));
                            // Picking a province resets the address to its title plus a separator
                            // and clears the city, so a city from the previous province can't stay
                            // selected.
                            addressEditText.setText(TextUtils2.toDisplayText(clickedItem.getTitle() + "،"));
                            selectedCity = null;
                            cityTextView.setText(getString(R.string.label_selectCity));
                        }
                    }).show(getActivity().getSupportFragmentManager(), null));
            // The city menu receives the chosen province as Gson JSON; with no province, or when
            // that JSON is empty or "{}", the select-city message is shown instead of the dialog.
            selectCityLayout.setOnClickListener(v -> {
                Gson gson = new Gson();
                if (selectedProvince != null) {
                    String pvins = gson.toJson(selectedProvince);
                    if (pvins != null) {
                        if (!pvins.equals("")) {
                            if (!pvins.equals("{}")) {
                                DialogMenu.newInstance(3, pvins, new DialogMenu.OnMenuItemSelectedListener() {
                                            @SuppressLint("SetTextI18n")
                                            @Override
                                            public void onItemSelected(ItemMenuModel clickedItem) {
                                                selectedCity = clickedItem;
                                                cityTextView.setText(TextUtils2.toDisplayText(clickedItem.getTitle()));
                                                // The city title is joined to the province title, not to the current
                                                // address. After a province pick this gives
                                                // "province،city".
                                                addressEditText.setText(TextUtils2.toDisplayText(selectedProvince.getTitle() + "،" + clickedItem.getTitle()));
                                            }
                                        }
                                ).show(getActivity().getSupportFragmentManager(), null);
                            } else {
                                Toast.makeText(getPageMain(), getResources().getString(R.string.msg_selectCity),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getPageMain(), getResources().getString(R.string.msg_selectCity),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getPageMain(), getResources().getString(R.string.msg_selectCity),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getPageMain(), getResources().getString(R.string.msg_selectCity),
                            Toast.LENGTH_SHORT).show();
                }
            });
            // Shows progress, calls PageMain.connectGoogleApi and installs a callback on PageMain;
            // each tap replaces the previously installed callback.
            autoLocationLayout.setOnClickListener(v -> {
                setProgressShown(LocationAdFragment.this, true);
                getPageMain().connectGoogleApi();
                getPageMain().locationCallback = new PageMain.LocationCallbackListener() {
                    @Override
                    public void onLocationReceived(Double latitude, Double longitude) {
                        if (latitude != null && longitude != null) {
                            // latLng is stored before the lookup, so the coordinates are saved
                            // even when the address can't be matched; a null latitude or longitude
                            // only hides the progress.
                            latLng = latitude + "|" + longitude;
                            fetchAddress(latitude, longitude);
                        } else {
                            setProgressShown(LocationAdFragment.this, false);
                        }
                    }
                };
            });
            selectMapLayout.setOnClickListener(v -> {
                Intent mapIntent = new Intent(getPageMain(), MapActivity.class);
                // Request code 10 routes the map's reply to onActivityResult.
                startActivityForResult(mapIntent, 10);
            });
            nextButton.setOnClickListener(v -> {
                // Moving on is refused with a toast only when the address is empty and the
                // province or city is missing; in any other case, even with some address text and
                // no province, the values are saved and the flow moves.
                if (addressEditText.getText().toString().trim().isEmpty() && (selectedProvince == null || selectedCity == null)) {
                    if (selectedProvince != null) {
                        if (selectedCity != null) {
                            saveLocationToAd(LocationAdFragment.this);
                            CreateAdFragment.instance.previousStep();
                        } else {
                            Toast.makeText(getPageMain(), R.string.msg_error_locationAd, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getPageMain(), R.string.msg_error_locationAd, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    saveLocationToAd(LocationAdFragment.this);
                    CreateAdFragment.instance.previousStep();
                }
            });
            // This button saves the current values without any check before moving the flow.
            previousButton.setOnClickListener(v -> {
                saveLocationToAd(LocationAdFragment.this);
                CreateAdFragment.instance.nextStep();
            });
        }
        return rootView;
    }

}
