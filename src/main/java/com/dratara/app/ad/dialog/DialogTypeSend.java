/*
 * Lists the send types in a dialog and applies the tapped one directly to the DialogReserve that
 * opened it. The list arrives as JSON in the arguments and is decoded in onCreate, so the items
 * here are new objects built from the reserve dialog's entries. A tap follows the listener, which
 * must be a TypeSendSelectedCallback, through its SelectTypeSendListener to the reserve dialog. It
 * then writes the selection and its labels there, recomputes the total and closes.
 */
package com.dratara.app.ad.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.dratara.app.R;
import app.ad.dialog.adapters.TypeSendListAdapter;
import app.common.TextUtils2;
import com.dratara.app.main.pageAds.model.AdTypeSend;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatDelegate;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

public class DialogTypeSend extends DialogFragment
{
    public String typeSendJson="";
    public List<AdTypeSend> typeSendList=new ArrayList<>();

    public TypeSendListAdapter adapter;

    public View rootView;
    public ListView listView;

    public TypeSendListener listener;

    /**
     * Has no methods; it only marks the object passed in, which the item click casts to
     * TypeSendSelectedCallback.
     */
    public interface TypeSendListener
    {

    }

    public static DialogTypeSend newInstance(String typeSendJson,TypeSendListener listener)
    {
        Bundle args=new Bundle();
        args.putString("typeSend",typeSendJson);
        DialogTypeSend fragment=new DialogTypeSend();
        fragment.listener=listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        if(getArguments()!=null)
        {
            typeSendJson=getArguments().getString("typeSend","");
            Type typeT1=new TypeToken<List<AdTypeSend>>(){}.getType();
            // With an empty argument Gson yields null, which replaces the empty initial list.
            typeSendList=new Gson().fromJson(typeSendJson,typeT1);
        }

    }

    /**
     * densityDpi / DENSITY_DEFAULT is float division, so the factor keeps its fraction. At 420 dpi
     * it is 2.625, and 22 gives 57 px.
     */
    public final int dpToPx(Float dp)
    {
        DisplayMetrics displayMetrics=getResources().getDisplayMetrics();
        return (int)(dp*(displayMetrics.densityDpi/(float)DisplayMetrics.DENSITY_DEFAULT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {
        rootView= LayoutInflater.from(getContext()).inflate(R.layout.dialog_type_send,null,false);

        // The dialog already exists at this point, because DialogFragment creates it before
        // calling onCreateView.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_dialog);

        listView=(ListView)rootView.findViewById(R.id.RV_dialogTypeSend_itemList);
        listView.setPadding(dpToPx(22f),dpToPx(22f),dpToPx(22f),dpToPx(22f));

        // The adapter gets the same list that the click handler indexes, so a position maps
        // straight to the tapped entry.
        adapter=new TypeSendListAdapter(getContext(),R.layout.my_simple_list_item,typeSendList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent,View view,int position,long id)
            {
                // A dialog without a listener just closes, and the selection is not applied.
                if(listener==null)
                {
                    dismiss();
                    return;
                }
                // Apply the chosen send type to the reserve dialog that opened this list
                AdTypeSend typeSend=typeSendList.get(position);
                TypeSendSelectedCallback callback=(TypeSendSelectedCallback)listener;
                DialogReserve reserve=callback.listener.reserve;
                reserve.selectedTypeSend=typeSend;
                reserve.typeSendView.setText(TextUtils2.formatText(typeSend.getTypeSendTitle()));
                reserve.typeSendFieldView.setText(TextUtils2.formatText(typeSend.getTypeSendTitle()));
                reserve.priceTypeSendView.setText(String.format(reserve.getResources().getString(R.string.show_unit),
                        TextUtils2.formatPrice(String.valueOf(typeSend.getTypeSendPrice()))));
                // selectedTypeSend is assigned first, so updatePrice, which reads it, includes the
                // new send price in the total.
                reserve.updatePrice();
                Toast.makeText(getContext(),typeSendList.get(position).getTypeSendTitle(),Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });

        return rootView;
    }
}
