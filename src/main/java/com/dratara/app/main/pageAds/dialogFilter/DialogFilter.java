/*
 * Shows a dialog where the user picks a category, a province and a city, then hands the three
 * choices back through FilterCallback. The starting values arrive as JSON strings in the arguments
 * and are parsed in onCreate. onCreateView then binds the labels and opens a DialogMenu for each
 * row in mode 1, 2 or 3, storing each pick in the shared category, province and city fields.
 * Choosing a province clears the city, and the city menu needs a province first. The auto-location
 * row asks PageMain for coordinates and sends them to a location lookup while a DialogProgress
 * blocks input.
 */
package com.dratara.app.main.pageAds.dialogFilter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.dratara.app.R;
import app.ads.network.AdsRepository;
import app.common.TextUtils2;
import com.dratara.app.main.PageMain;
import app.main.pageAds.dialogFilter.locationCallbacks.LocationResponseCallback;
import com.dratara.app.main.pageAds.model.ItemMenuModel;
import app.network.api.ApiConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * This class takes responsibility for the ads filter dialog
 */
public class DialogFilter extends DialogFragment {
    /**
     * Created in onCreate; its miscApi performs the location lookup for the auto-location row.
     */
    public AdsRepository adsRepository;
    /**
     * Created in onCreateView and shared with setProgressVisible, which does nothing while this
     * field is still null.
     */
    public DialogProgress progressDialog;
    public View rootView;
    public RelativeLayout categoryLayout;
    public RelativeLayout provinceLayout;
    public RelativeLayout cityLayout;
    public RelativeLayout autoLocationLayout;
    public TextView categoryText;
    public TextView provinceText;
    public TextView cityText;
    public Button submitButton;
    /**
     * Set only by newInstance as a plain field, not through the arguments bundle; the submit
     * handler skips the call when it is null.
     */
    public FilterCallback callback;

    /**
     * Each selection starts as an empty model so the title checks in onCreateView work even
     * without arguments; the JSON fields keep the raw argument text.
     */
    public ItemMenuModel category = new ItemMenuModel();
    public String categoryJson = "";
    public ItemMenuModel province = new ItemMenuModel();
    public String provinceJson = "";
    public ItemMenuModel city = new ItemMenuModel();
    public String cityJson = "";

    /**
     * Constructor
     */
    public DialogFilter() {
    }

    /**
     * This function will create a new instance of DialogFilter
     * @param itemCategory JSON value of selected category and sub category
     * @param itemProvince JSON value of selected province
     * @param itemCity JSON value of selected city
     * @return a new DialogFilter.
     */
    public static DialogFilter newInstance(String itemCategory , String itemProvince , String itemCity, FilterCallback filterCallback) {
        // The three JSON strings go under fixed keys that onCreate reads back with the same names.
        Bundle args = new Bundle();
        args.putString("ItemCategory", itemCategory);
        args.putString("ItemProvince", itemProvince);
        args.putString("ItemCity", itemCity);
        DialogFilter fragment = new DialogFilter();
        fragment.callback = filterCallback;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Finds the item of the list whose trimmed title matches the given title
     */
    public ItemMenuModel findMenuItem(String title , List<ItemMenuModel> list){
        // Returns the first item whose trimmed title hashes the same as the trimmed input, or null
        // when none match or the list is empty. The title and every item title must be non-null,
        // because both are trimmed and logged.
        for (ItemMenuModel i : list) {
            Log.e("i" , i.getTitle().trim()+"<->"+title+"["+title.equals(i.getTitle().trim())+"]" );
            try {
                // Example: a list title "North " and an input " North" both trim to "North", so
                // their hashes are equal and that item is returned.
                if (md5(i.getTitle().trim()).equals(md5(title.trim()))){
                    return i;
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * This function will fill class variables
     * @param savedInstanceState the last state of view
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        adsRepository = new AdsRepository();
        if (getArguments() != null) {
            // Bundle.getString gives "" for a missing or null key, and Gson.fromJson returns null
            // for empty input, so each model falls back to a fresh empty one.
            categoryJson = getArguments().getString("ItemCategory" , "");
            category = new Gson().fromJson(categoryJson  ,new TypeToken<ItemMenuModel>() {}.getType());
            if (category == null) {
                category = new ItemMenuModel();
            }
            provinceJson = getArguments().getString("ItemProvince" , "");
            province = new Gson().fromJson(provinceJson  ,new TypeToken<ItemMenuModel>() {}.getType());
            if (province == null) {
                province = new ItemMenuModel();
            }
            cityJson = getArguments().getString("ItemCity" , "");
            city = new Gson().fromJson(cityJson  ,new TypeToken<ItemMenuModel>() {}.getType());
            if (city == null) {
                city = new ItemMenuModel();
            }
        }

    }

    /**
     * Inflates the layout and initializes views
     * @return root view of the fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's own root becomes the dialog content.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_filter, null, false);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_dialog);
        progressDialog = new DialogProgress();
        categoryLayout = rootView.findViewById(R.id.RL_dialogFilter_selectCategory);
        provinceLayout = rootView.findViewById(R.id.RL_dialogFilter_selectProvince);
        cityLayout = rootView.findViewById(R.id.RL_dialogFilter_selectCity);
        autoLocationLayout = rootView.findViewById(R.id.RL_dialogFilter_selectAutoLocation);
        categoryText = rootView.findViewById(R.id.TV_dialogFilter_showCategory);
        provinceText = rootView.findViewById(R.id.TV_dialogFilter_showProvince);
        cityText = rootView.findViewById(R.id.TV_dialogFilter_showCity);
        submitButton = rootView.findViewById(R.id.BT_dialogFilter_submit);

        // A null or empty title shows the select prompt instead; the same rule applies to province
        // and city below.
        if (category.getTitle()!=null){
            if (!category.getTitle().equals("")){
                categoryText.setText(category.getTitle());
            }else{
                categoryText.setText(TextUtils2.formatText(getResources().getString(R.string.label_select)));
            }
        }else{
            categoryText.setText(TextUtils2.formatText(getResources().getString(R.string.label_select)));
        }
        if (province.getTitle()!=null){
            if (!province.getTitle().equals("")){
                provinceText.setText(province.getTitle());
            }else{
                provinceText.setText(TextUtils2.formatText(getResources().getString(R.string.label_selectProvince)));
            }
        }else{
            provinceText.setText(TextUtils2.formatText(getResources().getString(R.string.label_selectProvince)));
        }
        if (city.getTitle()!=null){
            if (!city.getTitle().equals("")){
                cityText.setText(city.getTitle());

            }else{
                cityText.setText(TextUtils2.formatText(getResources().getString(R.string.label_selectCity)));
            }
        }else{
            cityText.setText(TextUtils2.formatText(getResources().getString(R.string.label_selectCity)));
        }
        categoryLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Mode 1 lists categories; the empty string means no parent item is passed.
                DialogMenu.newInstance(1, "", new DialogMenu.OnMenuItemSelectedListener() {
                    @Override
                    public void onItemSelected(ItemMenuModel item) {
                        category = item;
                        categoryText.setText(item.getTitle());
                    }
                }).show(getActivity().getSupportFragmentManager(), null);
            }
        });
        provinceLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogMenu.newInstance(2, "", new DialogMenu.OnMenuItemSelectedListener() {
                    @Override
                    public void onItemSelected(ItemMenuModel item) {
                        // Changing the province sets city to null and resets its label to the
                        // prompt, so a submit before a new city is picked sends a null city.
                        province = item;
                        provinceText.setText(item.getTitle());
                        city = null;
                        cityText.setText(getString(R.string.label_selectCity));
                    }
                }).show(getActivity().getSupportFragmentManager(), null);
            }
        });
        cityLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Gson gson = new Gson();
                // The city menu receives the province as JSON. With Gson's default settings, a
                // model whose fields are all null serialises to "{}", which is handled like a
                // missing province and only shows a toast.
                if(province != null){
                    String json = gson.toJson(province);
                    if(json != null ){
                        if(!json.equals("")){
                            if(!json.equals("{}")){
                                // Mode 3 parses this JSON back into the province and lists its
                                // cities.
                                DialogMenu.newInstance(3, json, new DialogMenu.OnMenuItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(ItemMenuModel item) {
                                        city = item;
                                        cityText.setText(item.getTitle());
                                    }
                                }).show(getActivity().getSupportFragmentManager(), null);
                            }else{
                                Toast.makeText(getPageMain(), getResources().getString(R.string.msg_selectCity), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(getPageMain(), getResources().getString(R.string.msg_selectCity), Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(getPageMain(), getResources().getString(R.string.msg_selectCity), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getPageMain(), getResources().getString(R.string.msg_selectCity), Toast.LENGTH_SHORT).show();
                }
            }
        });
        autoLocationLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The progress dialog stays up until the location response handling hides it, or
                // until null coordinates arrive below.
                setProgressVisible(DialogFilter.this, true);
                getPageMain().connectGoogleApi();
                // Stored on PageMain, replacing any listener set by an earlier tap.
                getPageMain().locationCallback = new PageMain.LocationCallbackListener() {
                    @Override
                    public void onLocationReceived(Double latitude, Double longitude) {
                        if (latitude != null && longitude != null) {
                            // The lookup result goes to LocationResponseCallback, which receives
                            // both this dialog and PageMain.
                            adsRepository.miscApi.getLocationInfo( latitude ,  longitude , ApiConfig.mapSigningHash )

                                    .enqueue(new LocationResponseCallback(DialogFilter.this , getPageMain()));
                        }else{
                            setProgressVisible(DialogFilter.this, false);
                        }
                    }
                };

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callback != null) {
                    // Passes the current picks, where city may be null after a province change.
                    // The dialog then closes whether or not a callback is set.
                    callback.onSubmitFilter(category , province , city);
                }
                dismiss();
            }
        });
        return rootView;
    }

    /**
     * Show or hide progress bar of DialogProgress dialog
     * @param filter the dialog whose progress is shown or hidden
     * @param visibility
     */
    public static void setProgressVisible(DialogFilter filter, boolean visibility) {
        // Static so other code holding only the dialog can toggle it. The same DialogProgress
        // instance is shown and dismissed each time, and it is made non-cancelable before every
        // show.
        if (filter.progressDialog != null) {
            if (visibility) {
                filter.progressDialog.setCancelable(false);
                filter.progressDialog.show(filter.getActivity().getSupportFragmentManager(), null);
            }else{
                filter.progressDialog.dismiss();
            }
        }
    }

    /**
     * This function hashes the input string with MD5 and returns the digest as hex
     * @throws NoSuchAlgorithmException occurrence of exception in retrieving MD5 algorithm
     * @param str input string
     */
    public static String md5(String str) throws NoSuchAlgorithmException{
        // Hashes the string's bytes in the platform default charset and appends each byte as hex
        // with no leading zero, so byte 0x0A adds "a" rather than "0a".
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(str.getBytes());
        byte[] digest = md.digest();
        StringBuffer hexString = new StringBuffer();
        for (byte aDigest : digest) {
            hexString.append(Integer.toHexString(0xFF & aDigest));
        }
        str = hexString.toString();
        return str;
    }

    /**
     * Getter function of PageMain.
     * @return an instance of PageMain class.
     */
    public PageMain getPageMain() {
        // The hosting activity must be a PageMain, or this cast throws ClassCastException.
        return (PageMain) getActivity();
    }

    /**
     * Receives the three selections when the submit button is pressed.
     */
    public interface FilterCallback {
        void onSubmitFilter(ItemMenuModel category , ItemMenuModel province , ItemMenuModel City);
    }
}
