/*
 * Shows the details of one ad order in a dialog: item count, several time fields, the order number
 * and a breakdown of amounts. The caller builds the dialog with newInstance, which puts the ad's
 * JSON into the arguments bundle. onCreate turns that JSON into adsModel with Gson, and then
 * onCreateView inflates dialog_factor and fills each TextView from the model. Every value goes
 * through a string resource format. A missing, empty or zero value is shown as "-----".
 */
package com.dratara.app.myAds.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dratara.app.R;
import com.dratara.app.main.pageAds.model.AdsModel;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.gson.reflect.TypeToken;
import app.common.TextUtils2;

public class DialogFactor extends DialogFragment {

    /**
     * Holds the raw JSON of the ad. The constructor sets it to an empty string, and onCreate
     * replaces it with the "factorAd" argument, or with "" when that key is absent.
     */
    public String factorJson;

    /**
     * Set in onCreateView and returned from it as the dialog's content.
     */
    public View rootView;

    /**
     * Starts as an empty AdsModel, so onCreateView has a model even when no arguments were set.
     * Gson returns null for empty JSON, which leaves this field null, and onCreateView then fills
     * nothing.
     */
    public AdsModel adsModel = new AdsModel();


    /**
     * The key "factorAd" must match the one onCreate reads, or the model is never parsed from the
     * argument.
     */
    public static DialogFactor newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("factorAd", param1);
        DialogFactor fragment = new DialogFactor();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor, because the framework re-creates them with
     * it and restores their arguments. That is why the data travels in the bundle and not through
     * constructor parameters.
     */
    public DialogFactor() {
        factorJson = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is a static AppCompat setting, so it applies to the whole process and not only to
        // this dialog.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // With no arguments, adsModel keeps its default empty instance and factorJson stays "".
        if (getArguments() != null) {
            factorJson = getArguments().getString("factorAd", "");
            // the ad is passed to the dialog as JSON
            adsModel = (AdsModel) new com.google.gson.Gson().fromJson(factorJson, new TypeToken<AdsModel>() {}.getType());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the fragment's context and a null parent, so the container passed in is
        // not used and nothing is attached here; the dialog receives the returned view.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_factor, null, false);
        // Replaces the dialog window's default background with the background_dialog drawable.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_dialog);

        // Each of these ids must exist in dialog_factor. Otherwise findViewById returns null and
        // the matching setText below throws.
        final TextView TV_DialogFilter_count = rootView.findViewById(R.id.TV_DialogFilter_count);
        final TextView TV_DialogFilter_TimeRequestString = rootView.findViewById(R.id.TV_DialogFilter_TimeRequestString);
        final TextView TV_DialogFilter_TimePayString = rootView.findViewById(R.id.TV_DialogFilter_TimePayString);
        final TextView TV_DialogFilter_TimeSendString = rootView.findViewById(R.id.TV_DialogFilter_TimeSendString);
        final TextView TV_DialogFilter_StartString = rootView.findViewById(R.id.TV_DialogFilter_StartString);
        final TextView TV_DialogFilter_Time = rootView.findViewById(R.id.TV_DialogFilter_Time);
        final TextView TV_DialogFilter_TimeEndString = rootView.findViewById(R.id.TV_DialogFilter_TimeEndString);
        final TextView TV_DialogFilter_TimeReturnString = rootView.findViewById(R.id.TV_DialogFilter_TimeReturnString);
        final TextView TV_DialogFilter_AdOrderID = rootView.findViewById(R.id.TV_DialogFilter_AdOrderID);
        final TextView TV_DialogFilter_cost = rootView.findViewById(R.id.TV_DialogFilter_cost);
        final TextView TV_DialogFilter_price = rootView.findViewById(R.id.TV_DialogFilter_price);
        final TextView TV_DialogFilter_priceSend = rootView.findViewById(R.id.TV_DialogFilter_priceSend);
        final TextView TV_DialogFilter_priceValueAdded = rootView.findViewById(R.id.TV_DialogFilter_priceValueAdded);
        final TextView TV_DialogFilter_commissionPrice = rootView.findViewById(R.id.TV_DialogFilter_commissionPrice);
        final TextView TV_DialogFilter_priceSum = rootView.findViewById(R.id.TV_DialogFilter_priceSum);


        // If the model is null, every TextView keeps the text from the layout.
        if (adsModel != null) {
            // The null test comes first, so the zero test never unboxes a null. A count of 3
            // becomes "3" inside label_count, while null or 0 both give "-----".
            if (adsModel.getCount() != null && adsModel.getCount() != 0) {
                TV_DialogFilter_count.setText(String.format(getResources().getString(R.string.label_count), String.valueOf(adsModel.getCount())));
            } else {
                TV_DialogFilter_count.setText(String.format(getResources().getString(R.string.label_count), "-----"));
            }

            // Only null and "" fall back to "-----". A value made only of spaces passes and is
            // shown as it is. The other time strings below follow the same rule.
            if (adsModel.getTimeRequestString() != null && !adsModel.getTimeRequestString().equals("") && !adsModel.getTimeRequestString().isEmpty()) {
                TV_DialogFilter_TimeRequestString.setText(String.format(getResources().getString(R.string.label_timeRequest), adsModel.getTimeRequestString()));
            } else {
                TV_DialogFilter_TimeRequestString.setText(String.format(getResources().getString(R.string.label_timeRequest), "-----"));
            }

            if (adsModel.getTimePayString() != null && !adsModel.getTimePayString().equals("") && !adsModel.getTimePayString().isEmpty()) {
                TV_DialogFilter_TimePayString.setText(String.format(getResources().getString(R.string.label_timePay), adsModel.getTimePayString()));
            } else {
                TV_DialogFilter_TimePayString.setText(String.format(getResources().getString(R.string.label_timePay), "-----"));
            }

            if (adsModel.getTimeSendString() != null && !adsModel.getTimeSendString().equals("") && !adsModel.getTimeSendString().isEmpty()) {
                TV_DialogFilter_TimeSendString.setText(String.format(getResources().getString(R.string.label_timeSend), adsModel.getTimeSendString()));
            } else {
                TV_DialogFilter_TimeSendString.setText(String.format(getResources().getString(R.string.label_timeSend), "-----"));
            }

            // The start time comes from getTimeStartString, but it is written to the view named
            // StartString.
            if (adsModel.getTimeStartString() != null && !adsModel.getTimeStartString().equals("") && !adsModel.getTimeStartString().isEmpty()) {
                TV_DialogFilter_StartString.setText(String.format(getResources().getString(R.string.label_timeStart), adsModel.getTimeStartString()));
            } else {
                TV_DialogFilter_StartString.setText(String.format(getResources().getString(R.string.label_timeStart), "-----"));
            }

            // The numeric time is shown raw through String.valueOf, without price or unit
            // formatting; zero counts as missing.
            if (adsModel.getTime() != null && adsModel.getTime() != 0) {
                TV_DialogFilter_Time.setText(String.format(getResources().getString(R.string.label_time), String.valueOf(adsModel.getTime())));
            } else {
                TV_DialogFilter_Time.setText(String.format(getResources().getString(R.string.label_time), "-----"));
            }

            if (adsModel.getTimeEndString() != null && !adsModel.getTimeEndString().equals("") && !adsModel.getTimeEndString().isEmpty()) {
                TV_DialogFilter_TimeEndString.setText(String.format(getResources().getString(R.string.label_timeEnd), adsModel.getTimeEndString()));
            } else {
                TV_DialogFilter_TimeEndString.setText(String.format(getResources().getString(R.string.label_timeEnd), "-----"));
            }

            if (adsModel.getTimeReturnString() != null && !adsModel.getTimeReturnString().equals("") && !adsModel.getTimeReturnString().isEmpty()) {
                TV_DialogFilter_TimeReturnString.setText(String.format(getResources().getString(R.string.label_timeReturn), adsModel.getTimeReturnString()));
            } else {
                TV_DialogFilter_TimeReturnString.setText(String.format(getResources().getString(R.string.label_timeReturn), "-----"));
            }


            // An order id of 0 is treated the same as a missing id and shows "-----".
            if (adsModel.getAdOrderID() != null && adsModel.getAdOrderID() != 0) {
                TV_DialogFilter_AdOrderID.setText(String.format(getResources().getString(R.string.label_numberAdOrder), String.valueOf(adsModel.getAdOrderID())));
            } else {
                TV_DialogFilter_AdOrderID.setText(String.format(getResources().getString(R.string.label_numberAdOrder), "-----"));
            }

            // The same missing-or-zero rule as above, but written with the "-----" branch first.
            // The amount's decimal string goes to TextUtils2.formatPrice before it is nested into
            // the labels.
            if (adsModel.getCost() == null || adsModel.getCost() == 0) {
                TV_DialogFilter_cost.setText(String.format(getResources().getString(R.string.label_countAd), "-----"));
            } else {
                // Two formats nest here: the formatted amount fills show_unit, and that string then
                // fills label_countAd.
                TV_DialogFilter_cost.setText(String.format(getResources().getString(R.string.label_countAd), String.format(getResources().getString(R.string.show_unit), TextUtils2.formatPrice(String.valueOf(adsModel.getCost())))));
            }


            // The price follows the cost's path: formatPrice, then show_unit, then
            // label_priceGetAd.
            if (adsModel.getPrice() == null || adsModel.getPrice() == 0) {
                TV_DialogFilter_price.setText(String.format(getResources().getString(R.string.label_priceGetAd), "-----"));
            } else {
                TV_DialogFilter_price.setText(String.format(getResources().getString(R.string.label_priceGetAd), String.format(getResources().getString(R.string.show_unit), TextUtils2.formatPrice(String.valueOf(adsModel.getPrice())))));
            }

            // The shipping amount uses the same nested formatting, with the label_priceSendAd
            // label.
            if (adsModel.getPriceSend() == null || adsModel.getPriceSend() == 0) {
                TV_DialogFilter_priceSend.setText(String.format(getResources().getString(R.string.label_priceSendAd), "-----"));
            } else {
                TV_DialogFilter_priceSend.setText(String.format(getResources().getString(R.string.label_priceSendAd), String.format(getResources().getString(R.string.show_unit), TextUtils2.formatPrice(String.valueOf(adsModel.getPriceSend())))));
            }

            // The value-added amount is formatted the same way, inside label_priceValueAddedAd.
            if (adsModel.getPriceValueAdded() == null || adsModel.getPriceValueAdded() == 0) {
                TV_DialogFilter_priceValueAdded.setText(String.format(getResources().getString(R.string.label_priceValueAddedAd), "-----"));
            } else {
                TV_DialogFilter_priceValueAdded.setText(String.format(getResources().getString(R.string.label_priceValueAddedAd), String.format(getResources().getString(R.string.show_unit), TextUtils2.formatPrice(String.valueOf(adsModel.getPriceValueAdded())))));
            }

            if (adsModel.getCommissionPrice() == null || adsModel.getCommissionPrice() == 0) {
                TV_DialogFilter_commissionPrice.setText(String.format(getResources().getString(R.string.label_commission_panel_pay), "-----"));
            } else {
                // Unlike the other amounts, this one is not wrapped in
                // show_unit.
                TV_DialogFilter_commissionPrice.setText(String.format(getResources().getString(R.string.label_commission_panel_pay), TextUtils2.formatPrice(String.valueOf(adsModel.getCommissionPrice()))));
            }

            // The total is shown as the model holds it. It is not computed here from the amounts
            // above, so it can differ from their sum.
            if (adsModel.getPriceSum() == null || adsModel.getPriceSum() == 0) {
                TV_DialogFilter_priceSum.setText(String.format(getResources().getString(R.string.label_priceSumAd), "-----"));
            } else {
                TV_DialogFilter_priceSum.setText(String.format(getResources().getString(R.string.label_priceSumAd), String.format(getResources().getString(R.string.show_unit), TextUtils2.formatPrice(String.valueOf(adsModel.getPriceSum())))));
            }

        }

        // The same view is kept in rootView. Each call to onCreateView inflates and fills a new
        // one from the current adsModel.
        return rootView;
    }
}
