/*
 * Runs the location step of ad editing. The user can pick a province and city from menu dialogs,
 * read the device position, or pick a point on a map, and the step fills the province, city and
 * address views. Coordinates, whether saved in the draft as "lat|lng", sent by the device callback
 * or returned by the map screen, go through fetchLocation. fetchLocation asks a remote service for
 * province, city and address and matches them against MyApp.secondaryMenuItems by trimmed title.
 * With no usable saved coordinates, the saved address text is split on its separator and matched
 * the same way, with no network call. The selection lives in selectedProvince, selectedCity,
 * latLng and the address field, and saveAdLocation copies it into the host EditAdActivity's draft
 * ad before a button moves to another step; onCreate must run before onCreateView, since the view
 * setup may already call fetchLocation, which needs locationService.
 */
package com.dratara.app.ad.adAd.edit.steps;

import com.google.gson.Gson;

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

import androidx.fragment.app.Fragment;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.ad.adAd.edit.EditAdActivity;
import com.dratara.app.main.pageAds.dialogFilter.DialogMenu;
import com.dratara.app.main.pageAds.dialogFilter.DialogProgress;
import com.dratara.app.main.pageAds.dialogFilter.model.Location;
import com.dratara.app.main.pageAds.model.ItemMenuModel;
import com.dratara.app.map.MapActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import app.ads.form.ServiceHolder;
import app.network.api.ApiCallback;
import app.network.api.ApiConfig;
import app.common.TextUtils2;
import app.binding.BindingAdapters;

/**
 * Must be hosted by EditAdActivity, because every path reaches the activity and its draft through
 * getEditAdActivity, which casts getActivity.
 */
public class LocationEditAdFragment extends Fragment {

    /**
     * Inflated once and kept, so later onCreateView calls return this same view, listeners are
     * attached only once, and the selection fields keep their values.
     */
    public View rootView;

    public RelativeLayout selectProvinceLayout, selectCityLayout, selectAutoLocationLayout, selectMapLayout;
    public Button nextButton, previousButton;
    public TextView provinceTextView, cityTextView;
    public EditText addressEditText;

    /**
     * Both stay null until chosen in a dialog or matched from saved data or a location reply.
     * Picking a province resets the city to null, and saveAdLocation writes IDs only when both are
     * set.
     */
    public ItemMenuModel selectedProvince = null;
    public ItemMenuModel selectedCity = null;
    /**
     * Coordinates as lat, bar, lng, for example 35.7|51.4 from the device callback. Only the
     * device callback and the map result set this field; the saved value read in onCreateView goes
     * to a local variable of the same name.
     */
    public String latLng = null;

    /**
     * Created in onCreateView; until then showProgressDialog does nothing.
     */
    public DialogProgress progressDialog;

    /**
     * Created in onCreate; fetchLocation calls through its fileService.
     */
    public ServiceHolder locationService;

    /**
     * Showing makes the dialog non-cancelable, so it stays up until a reply branch hides it.
     * Hiding dismisses only a visible dialog, so the hide calls on paths that never showed it have
     * no effect.
     */
    public final void showProgressDialog(boolean isShow) {
        if (progressDialog != null) {
            if (isShow) {
                progressDialog.setCancelable(false);
                progressDialog.show(getEditAdActivity().getSupportFragmentManager(), null);
            } else if (progressDialog.isVisible()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Hashes the bytes of text in the platform default charset and appends each digest byte
     * through Integer.toHexString, so a byte below 16 adds one digit, not two. Equal inputs always
     * give equal outputs, which is what findMenuItemByTitle uses.
     */
    public static String md5(String text) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(text.getBytes());
        byte[] hash = digest.digest();
        StringBuffer buffer = new StringBuffer();
        for (byte value : hash) {
            buffer.append(Integer.toHexString(value & 0xff));
        }
        return buffer.toString();
    }

    /**
     * Returns the first item whose trimmed title hashes like the trimmed titleFind, or null when
     * none does or the list is empty. Equal trimmed texts always match, case included. Both hashes
     * are computed on each loop turn, and on NoSuchAlgorithmException the trace is printed and
     * that item is skipped.
     */
    public ItemMenuModel findMenuItemByTitle(String titleFind, List<ItemMenuModel> allItems) {
        for (ItemMenuModel item : allItems) {
            try {
                String result2 = md5(item.getTitle().trim());
                String result = md5(titleFind.trim());
                if (result2.equals(result))
                    return item;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Resolves coordinates to a province and city from the menu data and fills the form. Every
     * branch hides the progress dialog, so callers may show it before calling.
     * A reply that comes after the step was dropped is ignored.
     */
    public final void fetchLocation(double lat, double lng) {
        // The call is enqueued, so the reply arrives later in the callback. Nothing here shows the
        // progress dialog; callers that want it show it first.
        locationService.fileService.getLocationLatLng(
lat, lng, ApiConfig.locationToken).enqueue(new ApiCallback<Location>(getEditAdActivity()) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<Location> call, Response<Location> response) {
                // The fragment may have been detached while the request ran, and getResources and
                // the views below need it attached.
                if (!isAdded())
                    return;

                // A non-200 code, an unsuccessful reply, an empty body or a missing result each
                // ends in the error_response_location toast. A reply whose province or city finds
                // no menu match shows error_response_location_unable instead.
                if (response.code() == 200) {
                    if (response.isSuccessful()) {

                        if (response.body() != null) {

                            if (response.body().getResult() != null) {

                                // The reply's province is prefixed with the label_province text
                                // before the lookup, so it matches only a menu title written as
                                // that label followed by the name.
                                String stringProvince = getResources().getString(R.string.label_province);
                                stringProvince = stringProvince + response.body().getResult().getProvince();

                                ItemMenuModel provinceM = findMenuItemByTitle(stringProvince, MyApp.secondaryMenuItems);


                                if (provinceM != null) {

                                    String cityP = "";
                                    // Concatenation turns a null city from the reply into the text
                                    // null rather than throwing.
                                    cityP = cityP + response.body().getResult().getCity() + "";

                                    // The city is searched only among the matched province's
                                    // cities, so a city name shared by two provinces resolves
                                    // within this one.
                                    ItemMenuModel cityM = findMenuItemByTitle(cityP, provinceM.getCitys());

                                    if (cityM != null) {

                                        // Fields and views change only when both lookups succeed;
                                        // on any failure the previous selection and address text
                                        // stay as they were.
                                        selectedProvince = provinceM;
                                        BindingAdapters.setMenuItemTitle(provinceM, provinceTextView);
                                        selectedCity = cityM;
                                        BindingAdapters.setMenuItemTitle(cityM, cityTextView);
                                        // The address becomes province title, separator, city
                                        // title, separator, reply address, the three-part form
                                        // that the saved-address parser in onCreateView splits
                                        // again.
                                        addressEditText.setText(TextUtils2.toDisplayText(provinceM.getTitle().trim() + "\u060c" + cityM.getTitle().trim() + "\u060c" + response.body().getResult().getAddress()));
                                        showProgressDialog(false);

                                    } else {
                                        showProgressDialog(false);
                                        // The toast is skipped when the fragment is not visible,
                                        // but the dialog is hidden either way.
                                        if (isVisible())
                                            BindingAdapters.showEditLocationToast(LocationEditAdFragment.this, R.string.error_response_location_unable, getEditAdActivity(), 0);
                                    }

                                } else {
                                    showProgressDialog(false);
                                    if (isVisible())
                                        BindingAdapters.showEditLocationToast(LocationEditAdFragment.this, R.string.error_response_location_unable, getEditAdActivity(), 0);
                                }

                            } else {
                                setProgressShown(LocationEditAdFragment.this, false);
                                if (isVisible())
                                    BindingAdapters.showEditLocationToast(LocationEditAdFragment.this, R.string.error_response_location, getEditAdActivity(), 0);
                            }

                        } else {
                            setProgressShown(LocationEditAdFragment.this, false);
                            if (isVisible())
                                BindingAdapters.showEditLocationToast(LocationEditAdFragment.this, R.string.error_response_location, getEditAdActivity(), 0);
                        }

                    } else {
                        setProgressShown(LocationEditAdFragment.this, false);
                        if (isVisible())
                            BindingAdapters.showEditLocationToast(LocationEditAdFragment.this, R.string.error_response_location, getEditAdActivity(), 0);
                    }

                } else {
                    setProgressShown(LocationEditAdFragment.this, false);
                    if (isVisible())
                        BindingAdapters.showEditLocationToast(LocationEditAdFragment.this, R.string.error_response_location, getEditAdActivity(), 0);
                }
            }
        });
    }

    /**
     * Static wrapper used from callbacks, with the same effect as calling showProgressDialog on
     * the fragment.
     */
    public static void setProgressShown(LocationEditAdFragment fragment, boolean isShow) {
        fragment.showProgressDialog(isShow);
    }

    /**
     * Does nothing when the draft ad is null. latLng is written only once it is set. Province and
     * city are written together and only when both province and city are chosen; the address
     * text is always saved.
     */
    public static void saveAdLocation(LocationEditAdFragment fragment) {
        // Everything is reached through getEditAdActivity, so this must run while the fragment is
        // attached.
        if (fragment.getEditAdActivity().adDraftHolder.adsModel != null) {
            // A location restored from the draft never reaches this field, so the draft keeps its
            // saved value unless the device or map set a new one.
            if (fragment.latLng != null)
                fragment.getEditAdActivity().adDraftHolder.adsModel.setAdsLocation(fragment.latLng);
            if (fragment.selectedProvince != null && fragment.selectedCity != null) {
                fragment.getEditAdActivity().adDraftHolder.adsModel.setAdsProvinceID(fragment.selectedProvince.getId());
                fragment.getEditAdActivity().adDraftHolder.adsModel.setAdsCityID(fragment.selectedCity.getId());
            }
            // The trimmed text is saved whatever it holds, empty included, so it replaces the
            // draft's earlier address.
            fragment.getEditAdActivity().adDraftHolder.adsModel.setAdsAddress(fragment.addressEditText.getText().toString().trim());
            if (MyApp.debugMode) {
                fragment.getEditAdActivity().adDraftHolder.adsModel.setAdTypeSends(fragment.getEditAdActivity().adDraftHolder.adsModel.getAdTypeSends());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view, its lookups and listeners are built only on the first call; later calls return
        // the cached view with its current contents.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.page_location_ad, container, false);

            selectProvinceLayout = rootView.findViewById(R.id.RL_createAd_selectProvince);
            provinceTextView = rootView.findViewById(R.id.TV_createAd_showProvince);
            selectCityLayout = rootView.findViewById(R.id.RL_createAd_selectCity);
            cityTextView = rootView.findViewById(R.id.TV_createAd_showCity);
            selectAutoLocationLayout = rootView.findViewById(R.id.RL_createAd_selectAutoLocation);
            selectMapLayout = rootView.findViewById(R.id.RL_createAd_selectMap);
            addressEditText = rootView.findViewById(R.id.TV_createAd_address);
            nextButton = rootView.findViewById(R.id.BT_location_next);
            previousButton = rootView.findViewById(R.id.BT_location_previous);

            // Created before the saved data is read, because the branches below call
            // showProgressDialog.
            progressDialog = new DialogProgress();

            //show location from saved data
            if (getEditAdActivity().adDraftHolder.adsModel != null) {
                // A non-empty saved location takes priority: it is resolved through fetchLocation,
                // and the saved address text is not parsed. A saved value without a bar is
                // skipped, leaving the views at their layout defaults.
                if (getEditAdActivity().adDraftHolder.adsModel.getAdsLocation() != null) {
                    if (!getEditAdActivity().adDraftHolder.adsModel.getAdsLocation().isEmpty()) {

                        String latLng = getEditAdActivity().adDraftHolder.adsModel.getAdsLocation();

                        if (latLng.contains("|")) {
                            String lat = latLng.substring(0, latLng.indexOf("|"));
                            String lng = latLng.substring(latLng.indexOf("|") + 1);

                            // Only the first bar splits, so for 35.7|51.4 lat is 35.7 and lng is
                            // 51.4. Double.valueOf throws NumberFormatException if either part is
                            // not a number.
                            fetchLocation(Double.valueOf(lat), Double.valueOf(lng));
                        }

                    } else {
                        // An empty saved location falls back to parsing the saved address, the
                        // same way as the branch for a null location further down.
                        if (getEditAdActivity().adDraftHolder.adsModel.getAdsAddress() != null) {

                            String adsAddress = getEditAdActivity().adDraftHolder.adsModel.getAdsAddress();

                            String province = "";
                            String city = "";
                            String address = "";

                            // Part one, with a fixed text removed, becomes the province, part two
                            // the city and part three the address; later parts are dropped. For P,
                            // separator, C, separator, A, separator, X this gives P, C and A.
                            // split drops trailing empty parts, so P followed by one separator
                            // leaves the city empty.
                            if (adsAddress.contains("\u060c")) {

                                String[] addressSaved = adsAddress.split("\u060c");

                                if (addressSaved.length > 0)
                                    province = addressSaved[0].replaceAll("\u0627\u0633\u062a\u0627\u0646", "").trim();
                                if (addressSaved.length > 1)
                                    city = addressSaved[1].trim();
                                if (addressSaved.length > 2)
                                    address = addressSaved[2].trim();

                            } else {
                                // Without a separator, split returns the whole text, so all of it
                                // becomes the province once the fixed text is removed.
                                province = adsAddress.split("\u060c")[0].replaceAll("\u0627\u0633\u062a\u0627\u0646", "").trim();
                            }

                            String stringProvince = getResources().getString(R.string.label_province);
                            stringProvince = stringProvince + province;

                            // Looked up with the same label prefix as in fetchLocation. An empty
                            // city is then matched only by a city whose trimmed title is empty.
                            ItemMenuModel provinceM = findMenuItemByTitle(stringProvince, MyApp.secondaryMenuItems);

                            if (provinceM != null) {
                                String cityP = "";
                                cityP = city + "";

                                ItemMenuModel cityM = findMenuItemByTitle(cityP, provinceM.getCitys());

                                if (cityM != null) {

                                    selectedProvince = provinceM;
                                    BindingAdapters.setMenuItemTitle(provinceM, provinceTextView);
                                    selectedCity = cityM;
                                    cityTextView.setText(TextUtils2.toDisplayText(cityM.getTitle()));
                                    // The address is rebuilt from the menu titles, not the saved
                                    // parts, and the third part is added only when the saved text
                                    // had one.
                                    if (address.equals(""))
                                        addressEditText.setText(TextUtils2.toDisplayText(provinceM.getTitle().trim() + "\u060c" + cityM.getTitle().trim()));
                                    else
                                        addressEditText.setText(TextUtils2.toDisplayText(provinceM.getTitle().trim() + "\u060c" + cityM.getTitle().trim() + "\u060c" + address));
                                    showProgressDialog(false);

                                } else {
                                    // On a failed match no selection is made, and the saved
                                    // address is put back into the field through
                                    // BindingAdapters.setAdsAddressText.
                                    showProgressDialog(false);
                                    if (isVisible())
                                        BindingAdapters.showEditLocationToast(LocationEditAdFragment.this, R.string.error_response_location, getEditAdActivity(), 0);
                                    BindingAdapters.setAdsAddressText(getEditAdActivity().adDraftHolder.adsModel, addressEditText);
                                }

                            } else {
                                showProgressDialog(false);
                                if (isVisible())
                                    BindingAdapters.showEditLocationToast(LocationEditAdFragment.this, R.string.error_response_location, getEditAdActivity(), 0);
                                BindingAdapters.setAdsAddressText(getEditAdActivity().adDraftHolder.adsModel, addressEditText);
                            }

                        } else {
                            showProgressDialog(false);
                            if (isVisible())
                                BindingAdapters.showEditLocationToast(LocationEditAdFragment.this, R.string.error_response_location, getEditAdActivity(), 0);
                            BindingAdapters.setAdsAddressText(getEditAdActivity().adDraftHolder.adsModel, addressEditText);
                        }
                    }
                } else {
                    // A null saved location uses the same parsing. If there is no saved address
                    // either, a non-empty city name from the draft is shown as the address text.
                    if (getEditAdActivity().adDraftHolder.adsModel.getAdsAddress() != null) {

                        String adsAddress = getEditAdActivity().adDraftHolder.adsModel.getAdsAddress();

                        String province = "";
                        String city = "";
                        String address = "";

                        if (adsAddress.contains("\u060c")) {

                            String[] addressSaved = adsAddress.split("\u060c");

                            if (addressSaved.length > 0)
                                province = addressSaved[0].replaceAll("\u0627\u0633\u062a\u0627\u0646", "").trim();
                            if (addressSaved.length > 1)
                                city = addressSaved[1].trim();
                            if (addressSaved.length > 2)
                                address = addressSaved[2].trim();

                        } else {
                            province = adsAddress.split("\u060c")[0].replaceAll("\u0627\u0633\u062a\u0627\u0646", "").trim();
                        }

                        String stringProvince = getResources().getString(R.string.label_province);
                        stringProvince = stringProvince + province;

                        ItemMenuModel provinceM = findMenuItemByTitle(stringProvince, MyApp.secondaryMenuItems);

                        if (provinceM != null) {
                            String cityP = "";
                            cityP = city + "";

                            ItemMenuModel cityM = findMenuItemByTitle(cityP, provinceM.getCitys());

                            if (cityM != null) {

                                selectedProvince = provinceM;
                                BindingAdapters.setMenuItemTitle(provinceM, provinceTextView);
                                selectedCity = cityM;
                                cityTextView.setText(TextUtils2.toDisplayText(cityM.getTitle()));
                                if (address.equals(""))
                                    addressEditText.setText(TextUtils2.toDisplayText(provinceM.getTitle().trim() + "\u060c" + cityM.getTitle().trim()));
                                else
                                    addressEditText.setText(TextUtils2.toDisplayText(provinceM.getTitle().trim() + "\u060c" + cityM.getTitle().trim() + "\u060c" + address));
                                showProgressDialog(false);

                            } else {
                                showProgressDialog(false);
                                if (isVisible())
                                    BindingAdapters.showEditLocationToast(LocationEditAdFragment.this, R.string.error_response_location, getEditAdActivity(), 0);
                                BindingAdapters.setAdsAddressText(getEditAdActivity().adDraftHolder.adsModel, addressEditText);
                            }

                        } else {
                            showProgressDialog(false);
                            if (isVisible())
                                BindingAdapters.showEditLocationToast(LocationEditAdFragment.this, R.string.error_response_location, getEditAdActivity(), 0);
                            BindingAdapters.setAdsAddressText(getEditAdActivity().adDraftHolder.adsModel, addressEditText);
                        }

                    } else if (getEditAdActivity().adDraftHolder.adsModel.getCityName() != null && !getEditAdActivity().adDraftHolder.adsModel.getCityName().isEmpty()) {
                        // Only the text is set; selectedProvince and selectedCity stay null.
                        addressEditText.setText(TextUtils2.toDisplayText(getEditAdActivity().adDraftHolder.adsModel.getCityName().trim()));
                    }
                }
            }

            selectProvinceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The picked item becomes the province. The city is cleared, since it belonged
                    // to the earlier province, and the address text restarts as the province title
                    // and a separator, replacing anything typed.
                    DialogMenu.newInstance(2, "", new DialogMenu.OnMenuItemSelectedListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onItemSelected(ItemMenuModel item) {
                            selectedProvince = item;
                            BindingAdapters.setMenuItemTitle(item, provinceTextView);
                            addressEditText.setText(TextUtils2.toDisplayText(item.getTitle() + "\u060c"));
                            selectedCity = null;
                            cityTextView.setText(LocationEditAdFragment.this.getString(R.string.label_selectCity));
                        }
                    }).show(getActivity().getSupportFragmentManager(), null);

                }
            });

            selectCityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The selected province is passed to the dialog as Gson JSON. Without a
                    // province, or with empty JSON, only the msg_selectCity toast is shown and no
                    // dialog opens.
                    Gson ji = new Gson();
                    if (selectedProvince != null) {

                        String pItem = ji.toJson(selectedProvince);

                        if (pItem != null) {
                            if (!pItem.equals("")) {
                                if (!pItem.equals("{}")) {

                                    DialogMenu.newInstance(3, pItem, new DialogMenu.OnMenuItemSelectedListener() {
                                        @SuppressLint("SetTextI18n")
                                        @Override
                                        public void onItemSelected(ItemMenuModel item) {
                                            selectedCity = item;
                                            BindingAdapters.setMenuItemTitle(selectedCity, cityTextView);
                                            // The city title is joined to the province title, not to the current
                                            // text. After a province pick this gives province,
                                            // separator, city. If the user has edited the text,
                                            // the edits are replaced, as a province pick does.
                                            addressEditText.setText(TextUtils2.toDisplayText(selectedProvince.getTitle() + "\u060c" + item.getTitle()));
                                        }
                                    }).show(getActivity().getSupportFragmentManager(), null);
                                } else {
                                    BindingAdapters.showEditLocationToast(LocationEditAdFragment.this, R.string.msg_selectCity, getEditAdActivity(), 0);
                                }
                            } else {
                                BindingAdapters.showEditLocationToast(LocationEditAdFragment.this, R.string.msg_selectCity, getEditAdActivity(), 0);
                            }
                        } else {
                            BindingAdapters.showEditLocationToast(LocationEditAdFragment.this, R.string.msg_selectCity, getEditAdActivity(), 0);
                        }

                    } else {
                        BindingAdapters.showEditLocationToast(LocationEditAdFragment.this, R.string.msg_selectCity, getEditAdActivity(), 0);
                    }
                }
            });

            selectAutoLocationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shown before any position is known; it is hidden by fetchLocation's reply,
                    // or by the callback below when a coordinate is missing.
                    setProgressShown(LocationEditAdFragment.this, true);
                    EditAdActivity activity = getEditAdActivity();
                    // the location client is built once, later clicks go through the activity
                    synchronized (activity) {
                        if (activity.apiClient == null) {
                            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
                            // enableAutoManage ties the client to the activity's lifecycle with
                            // client id 0, and the activity receives the connection and failure
                            // callbacks.
                            builder.enableAutoManage(activity, 0, activity);
                            builder.addConnectionCallbacks(activity);
                            builder.addOnConnectionFailedListener(activity);
                            builder.addApi(LocationServices.API);
                            (activity.apiClient = builder.build()).connect();
                        } else {
                            activity.requestLocationPermission();
                        }
                    }
                    // Replaced on every click, so only the callback set last can be called by the
                    // activity. It stores the coordinates as lat, bar, lng before resolving them,
                    // so they are saved even if the lookup fails.
                    getEditAdActivity().locationStep = new EditAdActivity.LocationStep() {
                        @Override
                        public void onLocationSelected(Double lat, Double lng) {

                            if (lat != null && lng != null) {
                                latLng = lat + "|" + lng;

                                fetchLocation(lat, lng);
                            } else {
                                setProgressShown(LocationEditAdFragment.this, false);
                            }

                        }
                    };
                }
            });

            selectMapLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 10 is the one onActivityResult checks.
                    startActivityForResult(new Intent(getEditAdActivity(), MapActivity.class), 10);
                }
            });

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When BindingAdapters.isTextEmpty reports true for the address field, both
                    // province and city must be chosen, otherwise msg_error_locationAd is shown
                    // and nothing is saved. When it reports false, the location is saved without
                    // that check. Both saving paths then call the activity's previousStep.
                    if (BindingAdapters.isTextEmpty(addressEditText)) {
                        if (selectedProvince != null) {
                            if (selectedCity != null) {
                                saveAdLocation(LocationEditAdFragment.this);
                                getEditAdActivity().previousStep();
                            } else {
                                Toast.makeText(getEditAdActivity(), R.string.msg_error_locationAd, Toast.LENGTH_SHORT).show();
                            }
                        } else
                            Toast.makeText(getEditAdActivity(), R.string.msg_error_locationAd, Toast.LENGTH_SHORT).show();

                    } else {
                        saveAdLocation(LocationEditAdFragment.this);
                        getEditAdActivity().previousStep();
                    }
                }
            });

            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves without any check, then calls the activity's nextStep.
                    saveAdLocation(LocationEditAdFragment.this);
                    getEditAdActivity().nextStep();
                }
            });
        }

        return rootView;
    }

    /**
     * A host of another type throws ClassCastException, and a detached fragment gets null, so
     * callers fail on the first member access.
     */
    public EditAdActivity getEditAdActivity() {
        return ((EditAdActivity) getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The map screen returns lat, bar, lng in the latLng extra. The field is stored before the
        // bar check, so a value without a bar is still saved by saveAdLocation but never resolved.
        // Double.parseDouble throws on a non-numeric part.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getStringExtra("latLng") != null) {
                        latLng = data.getStringExtra("latLng");
                        if (latLng.contains("|")) {
                            showProgressDialog(true);
                            String lat = latLng.substring(0, latLng.indexOf("|"));
                            String lng = latLng.substring(latLng.indexOf("|") + 1);
                            fetchLocation(Double.parseDouble(lat), Double.parseDouble(lng));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A global AppCompat switch that affects the whole process, not only this fragment.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        locationService = new ServiceHolder();
    }
}
