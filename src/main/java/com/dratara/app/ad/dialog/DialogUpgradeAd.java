/*
 * Bottom sheet that lets the user pick one of three ad upgrade options and hands the choice back
 * to a caller. newInstance packs the panel JSON, a JSON list of type numbers and a title into the
 * arguments. onCreate parses them with Gson into panel and selectedTypes, and onCreateView builds
 * three ConditionModel cards from them and shows them in a two-column grid. The submit button
 * passes the adapter's selected card, its title and this dialog to the listener, which then owns
 * what happens next. When shown, the sheet is forced to full screen height and expanded.
 */
package com.dratara.app.ad.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratara.app.R;
import app.update.UpdateActivity;
import app.ad.dialog.adapters.ConditionAdapter;
import com.dratara.app.ad.model.ConditionModel;
import app.common.TextUtils2;
import com.dratara.app.panels.model.PanelModel;

import java.util.ArrayList;
import java.util.List;

public class DialogUpgradeAd extends BottomSheetDialogFragment {
    public View rootView;
    public TextView titleView;
    public ProgressBar loadingBar;
    public Button submitButton;
    public ConditionAdapter stateAdapter;
    /**
     * Set by newInstance on the field only, not in the arguments bundle. An instance the system
     * recreates from its arguments therefore has a null listener, and the submit button then just
     * dismisses.
     */
    public OnStateSelectListener listener;
    /**
     * Holds type numbers from the arguments: 1, 2 and 3 enable the ladder, immediate and ribbon
     * cards, and other values are ignored.
     */
    public List<Integer> selectedTypes;
    public PanelModel panel;
    public String typeJson , title , panelJson;

    public interface OnStateSelectListener{
        void onStateSelected(ConditionModel model , String title , DialogUpgradeAd dialog);
    }

    /**
     * panel must be JSON of a PanelModel and types a JSON array of integers, such as "[1,3]"; both
     * are parsed later in onCreate.
     */
    public static DialogUpgradeAd newInstance(String panel , String types , String title , OnStateSelectListener listener){
        Bundle bundle = new Bundle();
        bundle.putString("currentPanel" , panel);
        bundle.putString("type" , types);
        bundle.putString("title" , title);
        DialogUpgradeAd dialog = new DialogUpgradeAd();
        dialog.listener = listener;
        dialog.setArguments(bundle);
        return dialog;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // The container view is looked up in the show listener, once the dialog holds its content;
        // getTheme() keeps the fragment's own style on the sheet.
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), getTheme());
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                expandBottomSheet(DialogUpgradeAd.this,d);
            }
        });
        return dialog;
    }

    // Stretches the bottom sheet to the full screen height and opens it expanded
    public static void expandBottomSheet(DialogUpgradeAd dialogAddImage, BottomSheetDialog dialog)
    {
        // design_bottom_sheet is the Material container that wraps the content, and its
        // BottomSheetBehavior controls the expanded state.
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((UpdateActivity)dialogAddImage.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        // If the container has no layout params, the height is left unchanged and the null params
        // are set back as they were.
        if (params != null) params.height = height;
        bottomSheet.setLayoutParams(params);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets AppCompat inflate vector drawables referenced from resources on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if(getArguments() != null){
            // Missing keys fall back to an empty string. Gson returns null for empty input, so
            // selectedTypes and panel are then null and the cards show no enabled state and no
            // time or price.
            typeJson = getArguments().getString("type" , "");
            title = getArguments().getString("title" , "");
            panelJson = getArguments().getString("currentPanel" , "");
            TypeToken<List<Integer>> token = new TypeToken<List<Integer>>() {};
            selectedTypes = new Gson().fromJson(typeJson , token.getType());
            TypeToken<PanelModel> panelToken = new TypeToken<PanelModel>() {};
            panel = new Gson().fromJson(panelJson, panelToken.getType());
        }
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_upgrade_ad , null , false);
        titleView = rootView.findViewById(R.id.TV_dialogUpgradeAd_title);
        loadingBar = rootView.findViewById(R.id.PB_login_loading);
        RecyclerView mRecycler = rootView.findViewById(R.id.rv_dialogUpgradeAd_list);
        mRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecycler.setLayoutManager(mLayoutManager);
        ArrayList<ConditionModel> items = new ArrayList<>();
        // Each flag becomes 1 when its type number occurs at least once, so duplicates change
        // nothing. Example: "[3,1,3]" sets ladder and ribbon and leaves immediate at 0.
        int ladder = 0 , immediate = 0 , ribbon = 0;
        if(selectedTypes != null && selectedTypes.size() > 0) {
            for (int i = 0; i < selectedTypes.size(); i++) {
                Integer type = selectedTypes.get(i);
                // The Integer is unboxed for the comparison, so a null element in the list would
                // throw here.
                if (type == 1) {
                    ladder = 1;
                } else if (type == 2) {
                    immediate = 1;
                } else if (type == 3) {
                    ribbon = 1;
                }
            }
        }
        // Card ids run 1 to 3 in display order, while the type values 2, 4 and 3 are set
        // independently of the incoming type numbers.
        ConditionModel model = new ConditionModel();
        model.setId(1);
        model.setType(2);
        if(ladder == 1) {
            // Enable is only ever set to true; otherwise the ConditionModel default stays.
            model.setEnable(true);
        }
        // Time and price are copied only when the panel supplies them; null values keep the model
        // defaults.
        if(panel != null) {
            if(panel.getLadderTime() != null){
                model.setTime(panel.getLadderTime());
            }
            if(panel.getLadderPrice() != null){
                model.setPrice(panel.getLadderPrice());
            }
        }
        // The icon is stored as the decimal string of the drawable resource id.
        model.setIcon(String.valueOf(R.drawable.ic_ladder));
        model.setTitle(getActivity().getResources().getString(R.string.label_state_adLadder));

        ConditionModel model2 = new ConditionModel();
        model2.setId(2);
        model2.setType(4);
        if(immediate == 1) {
            model2.setEnable(true);
        }
        if(panel != null) {
            if(panel.getImmediateTime() != null){
                model2.setTime(panel.getImmediateTime());
            }
            if(panel.getImmediatePrice() != null){
                model2.setPrice(panel.getImmediatePrice());
            }
        }
        model2.setIcon(String.valueOf(R.drawable.background_fast));
        model2.setTitle(getActivity().getResources().getString(R.string.label_state_adFast));

        ConditionModel model3 = new ConditionModel();
        model3.setId(3);
        model3.setType(3);
        if(ribbon == 1) {
            model3.setEnable(true);
        }
        if(panel != null) {
            if(panel.getSpecialTime() != null){
                model3.setTime(panel.getSpecialTime());
            }
            if(panel.getSpecialPrice() != null){
                model3.setPrice(panel.getSpecialPrice());
            }
        }
        model3.setIcon(String.valueOf(R.drawable.background_ribbon));
        model3.setTitle(getActivity().getResources().getString(R.string.label_state_adRibbon));

        items.add(model);
        items.add(model2);
        items.add(model3);

        // The adapter tracks which card is selected, and submit reads that choice through
        // getSelectedCondition.
        stateAdapter = new ConditionAdapter(getActivity(), items);
        mRecycler.setAdapter(stateAdapter);
        submitButton = rootView.findViewById(R.id.BT_dialogUpgradeAd_submit);

        // The title from the arguments passes through TextUtils2.format and fills the placeholder
        // of the label string.
        titleView.setText(String.format(getResources().getString(R.string.label_title_changeState_pay), TextUtils2.format(title)));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    dismiss();
                    return;
                }
                // The loading bar is shown before the callback and is not hidden here when a card
                // is selected; the listener receives this dialog so it can finish the flow.
                loadingBar.setVisibility(View.VISIBLE);
                if(stateAdapter.getSelectedCondition() != null) {
                    listener.onStateSelected(stateAdapter.getSelectedCondition(), stateAdapter.getSelectedCondition().getTitle() , DialogUpgradeAd.this);
                }else{
                    // With no card selected, the loading bar is hidden again and the user is asked
                    // to choose one.
                    loadingBar.setVisibility(View.GONE);
                    Toast.makeText(DialogUpgradeAd.this.getActivity() , getString(R.string.error_select_stateAd), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }
}
