/*
 * Shows a dialog for editing the price of one send type passed in as JSON, and hands the edited
 * object back through a callback. newInstance stores the JSON in the arguments and the listener in
 * a field. onCreate parses the JSON into typeSend, and onCreateView fills the title and price
 * fields. The submit button writes the price and selection flag onto typeSend, calls the listener
 * and dismisses the dialog.
 */
package com.dratara.app.ad.adAd.dialog;

import com.google.gson.Gson;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dratara.app.R;
import com.dratara.app.main.pageAds.model.AdTypeSend;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.gson.reflect.TypeToken;

import app.core.common.util.NumberHelper;

import app.binding.BindingAdapters;

public class DialogEditTypeSend extends DialogFragment {

    public interface OnTypeSendSavedListener {
        void onTypeSendSaved(AdTypeSend adTypeSend);
    }

    /**
     * Set only by newInstance and not kept in the arguments, so an instance the system recreates
     * has no listener and the null check on submit skips the callback.
     */
    public OnTypeSendSavedListener listener;

    public AdTypeSend typeSend;
    public String typeSendJson = "";
    public View rootView;

    public static DialogEditTypeSend newInstance(String typeSendJson, OnTypeSendSavedListener listener) {
        Bundle args = new Bundle();
        args.putString("typeSend", typeSendJson);

        DialogEditTypeSend fragment = new DialogEditTypeSend();
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Without arguments typeSend stays null, and the title and price fields are left blank.
        if (getArguments() != null) {
            typeSendJson = getArguments().getString("typeSend", "");
            TypeToken<AdTypeSend> typeToken = new TypeToken<AdTypeSend>() {};
            typeSend = (AdTypeSend) new Gson().fromJson(typeSendJson, typeToken.getType());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_type_send, container, false);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_dialog);
        TextView typeSendTitle = rootView.findViewById(R.id.TV_dialogEditTypeSend_title);
        EditText typeSendPrice = rootView.findViewById(R.id.ET_dialogEditTypeSend_price);
        Button submit = rootView.findViewById(R.id.BT_dialogEditTypeSend_submit);

        if (typeSend != null) {
            typeSendTitle.setText(NumberHelper.normalize(typeSend.getTypeSendTitle()));

            if (typeSend.getTypeSendPrice() != null) {
                typeSendPrice.setText(NumberHelper.normalize(String.valueOf(typeSend.getTypeSendPrice())));
            }
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typeSendPriceCont;
                // A blank field clears the price, so entering "250" gives price 250 and check
                // true, while an empty field gives a null price and check false.
                if (BindingAdapters.isTextEmpty(typeSendPrice)){
                    typeSendPriceCont = "";
                } else {
                    typeSendPriceCont = typeSendPrice.getText().toString();
                }

                if (typeSendPriceCont.equals("")){
                    typeSend.setTypeSendPrice(null);
                } else {
                    // Integer.parseInt throws NumberFormatException for text that is not a whole
                    // number in int range, such as "12.5" or "3000000000".
                    typeSend.setTypeSendPrice(Integer.parseInt(typeSendPriceCont));
                }

                // a send type with a price counts as selected
                if (typeSend.getTypeSendPrice() == null){
                    typeSend.setCheck(false);
                } else {
                    typeSend.setCheck(true);
                }

                if (listener != null) {
                    listener.onTypeSendSaved(typeSend);
                }
                // Dismissal comes after the callback, so the listener gets the edited object
                // before the dialog closes.
                DialogEditTypeSend.this.dismiss();
            }
        });

        return rootView;
    }
}
