/*
 * Shows a searchable list for picking one item. Mode 1 lists categories, mode 2 lists provinces,
 * and mode 3 lists the cities of a province passed in as JSON. onCreateView first fills the list
 * with blank placeholder rows under a shimmering skeleton. It then either uses a list already held
 * in MyApp or sends a request handled by CategoryListResponseCallback or
 * ProvinceListResponseCallback, which receive this menu. setAdapterListener and resetLoadingState
 * follow each real adapter: the first routes row clicks to the listener and closes the menu, and
 * the second removes the skeleton and enables search.
 */
package com.dratara.app.main.pageAds.dialogFilter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import app.ads.network.AdsRepository;
import app.common.SessionManager;
import app.main.pageAds.dialogFilter.locationCallbacks.CategoryListResponseCallback;
import app.main.pageAds.dialogFilter.locationCallbacks.ProvinceListResponseCallback;
import app.main.pageAds.dialogFilter.menuAdapter.ItemMenuAdapter;
import com.dratara.app.main.pageAds.model.ItemMenuModel;
import app.update.UpdateActivity;
import com.dratara.app.utility.CheckNetworkActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;
import androidx.appcompat.app.AppCompatDelegate;

import com.faltenreich.skeletonlayout.Skeleton;

/**
 * DialogMenu
 * This class takes responsibility for the menu of categories, provinces or cities to select from
 */
public class DialogMenu extends DialogFragment {
    /**
     * Stays null until onCreate reads the arguments. A value other than 1, 2 or 3, such as the
     * default 0, matches no case, so the skeleton stays and search remains disabled.
     */
    public Integer mode = null;
    public String itemId = null;
    public View rootView;
    public ListView listView;
    public EditText searchText;
    public ItemMenuAdapter adapter;
    public OnMenuItemSelectedListener listener;
    public AdsRepository api;
    public SessionManager networkHelper;
    public RelativeLayout mainMenuList;
    public Skeleton shimmerLayout;
    /**
     * Replaced in onCreate by the parsed idItem JSON. For modes 1 and 2 that JSON is "", which
     * Gson parses to null; only mode 3 reads this field.
     */
    public ItemMenuModel parentItem = new ItemMenuModel();

    /**
     * Constructor
     */
    public DialogMenu() {
    }

    /**
     * Ends the loading state of the given menu
     * @param menu the menu to update
     */
    public static void hideLoading(DialogMenu menu) {
        // Static form of resetLoadingState for code that holds only the menu.
        menu.resetLoadingState();
    }

    /**
     * This function will create a new instance of DialogMenu
     * @param mode the list to show: 1 categories, 2 provinces, 3 cities
     * @param id JSON of the province whose cities are listed
     * @param listener action listener
     * @return a new instance of DialogMenu
     */
    public static DialogMenu newInstance(Integer mode, String id, OnMenuItemSelectedListener listener) {
        // The mode and the JSON go under keys that onCreate reads back; the listener is kept only
        // as a field.
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putString("idItem", id);
        DialogMenu fragment = new DialogMenu();
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This function will fill class variables
     * @param savedInstanceState the last state of view
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        api = new AdsRepository();
        networkHelper = new SessionManager(getActivity());
        if (getArguments() != null) {
            mode = getArguments().getInt("mode", 0);
            itemId = getArguments().getString("idItem", "");
            parentItem = new Gson().fromJson(itemId  ,new TypeToken<ItemMenuModel>() {}.getType());
        }

    }

    /**
     * This function will inflate and initialize views.
     * @return the root view of the fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_menu, null, false);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_dialog);
        listView = rootView.findViewById(R.id.RV_dialogMenu_itemList);
        searchText = rootView.findViewById(R.id.ET_dialogMenu_textSearch);
        // Search stays off while placeholder rows show, and resetLoadingState turns it back on.
        searchText.setEnabled(false);
        ImageView backIcon = rootView.findViewById(R.id.IV_dialogMenu_back);
        ImageView clearIcon = rootView.findViewById(R.id.IV_dialogMenu_clear);
        ArrayList<ItemMenuModel> temp = new ArrayList<>();
        // i runs from 0 to 20 inclusive, giving 21 blank rows for the skeleton to draw over.
        for (int i=0;i<=20;i++){
            temp.add(new ItemMenuModel());
        }
        adapter = new ItemMenuAdapter(getContext(), android.R.layout.simple_list_item_1,temp);
        listView.setAdapter(adapter);

        mainMenuList = rootView.findViewById(R.id.main_menu_list);
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mainMenuList.getLayoutParams();
        // The 36-pixel side margins apply only while loading; resetLoadingState sets them back to
        // 0.
        p.setMargins(36, 0, 36, 0);
        mainMenuList.setLayoutParams(p);
        shimmerLayout = SkeletonLayoutUtils.createSkeleton(mainMenuList);
        shimmerLayout.setShowShimmer(true);
        shimmerLayout.setShimmerDurationInMillis(600L);
        shimmerLayout.showSkeleton();
        switch (mode){
            case 1:
                // Category List
                if (MyApp.mainMenuItems.size() > 0) {
                    adapter = new ItemMenuAdapter(getContext(), android.R.layout.simple_list_item_1, MyApp.mainMenuItems);
                    listView.setAdapter(adapter);
                    setAdapterListener();
                    resetLoadingState();
                }else{
                    // When offline, the network check screen opens and the menu closes; the
                    // request below is not sent.
                    if(!MyApp.networkChecker.isConnected(getActivity())){
                        Intent intent = new Intent(getActivity(), CheckNetworkActivity.class);
                        startActivity(intent);
                        dismiss();
                        break;
                    }
                    // The token comes from SessionManager. The activity must be an UpdateActivity
                    // for this cast, and the callback receives this menu.
                    api.getCategories(networkHelper.getToken(), null, null)
                            .enqueue(new CategoryListResponseCallback(this , ((UpdateActivity)getActivity())));
                }
                break;
            case 2:
                // Province List
                if (MyApp.secondaryMenuItems.size() > 0) {
                    adapter = new ItemMenuAdapter(getContext(), android.R.layout.simple_list_item_1, MyApp.secondaryMenuItems);
                    listView.setAdapter(adapter);
                    setAdapterListener();
                    resetLoadingState();
                }else{
                    // Unlike mode 1, this path makes no connectivity check before sending the
                    // request.
                    api.adsApi.getProvinces()
                            .enqueue(new ProvinceListResponseCallback(this , ((UpdateActivity)getActivity())));
                }
                break;
            case 3:
                // City List
                adapter = new ItemMenuAdapter(getContext(), android.R.layout.simple_list_item_1, parentItem.getCitys());
                listView.setAdapter(adapter);
                setAdapterListener();
                resetLoadingState();
                break;
        }
        searchText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // When the box is emptied, both icons hide and the back icon gets its arrow image
                // back.
                if( searchText.getText().toString().equals("")) {
                    clearIcon.setVisibility(View.GONE);
                    backIcon.setImageResource(R.drawable.ic_arrow_back_gray_24dp);
                    backIcon.setVisibility(View.GONE);
                }
            }
            // Runs before every edit, showing the clear icon and switching the back icon to the
            // search image. The clear handler is set again each time; it empties the box, which
            // triggers the hiding above.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                clearIcon.setVisibility(View.VISIBLE);
                backIcon.setImageResource(R.drawable.ic_search_gray_24dp);
                backIcon.setVisibility(View.VISIBLE);
                clearIcon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        searchText.setText(null);
                    }
                });
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filter the list by the typed text
                adapter.getFilter().filter(s.toString());
            }
        });
        return rootView;
    }

    /**
     * Must run after each new adapter is set, since the click listener belongs to that adapter
     * instance.
     */
    public final void setAdapterListener(){
        adapter.itemClickListener = new ItemMenuAdapter.ItemClickListener(){
            @Override
            public void onItemSelected(ItemMenuModel item) {
                // Rows without an ID or title, such as loading placeholders, are not passed to the
                // listener. The menu closes in either case.
                if ((item.getId() != null) && item.getTitle() != null) {

                    if (listener != null) listener.onItemSelected(item);
                }
                dismiss();
            }
        };
    }
    /**
     * Undoes the loading look: the margins go back to 0, the skeleton gives way to the real list,
     * and search is enabled.
     */
    public final void resetLoadingState(){
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mainMenuList.getLayoutParams();
        p.setMargins(0, 0, 0, 0);
        mainMenuList.setLayoutParams(p);
        shimmerLayout.showOriginal();
        searchText.setEnabled(true);
    }

    /**
     * Interface
     * This interface contains method to trigger when an item selected
     */
    public interface OnMenuItemSelectedListener {
        void onItemSelected(ItemMenuModel item);
    }
}
