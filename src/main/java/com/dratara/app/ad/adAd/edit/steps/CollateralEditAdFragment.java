/*
 * Runs the collateral step of ad editing: it lists collaterals, lets the user mark which ones the
 * ad requires, and writes the required ones into the edit activity's draft. The list comes from
 * the static MyApp.adCollaterals cache, which loadCollaterals fills from the server when it is
 * null or empty. populateList then merges in the collaterals already on the draft. Each item's
 * required flag is its selection state; the adapter listener toggles it, and new items typed by
 * the user start with it set. Both navigation buttons save through saveCollaterals before asking
 * the activity to change step, and the next button first requires at least one required item.
 */
package com.dratara.app.ad.adAd.edit.steps;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.ad.adAd.edit.EditAdActivity;
import com.dratara.app.main.pageAds.model.AdCollaterals;
import com.dratara.app.main.pageAds.model.ListAdAssessModel;
import com.dratara.app.utility.CheckNetworkActivity;

import app.ads.form.list.CollateralAdapter;
import app.ads.network.AdsRepository;
import app.binding.BindingAdapters;
import app.common.SessionManager;
import app.network.api.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DividerItemDecoration;

public class CollateralEditAdFragment extends Fragment {
    public View rootView;
    public RelativeLayout loadingLayout;
    public Button nextButton;
    public Button previousButton;
    public AdsRepository adApi;
    public SessionManager progressHelper;
    /**
     * Holds the working list; populateList, removeMatchingCollateral, the listeners and
     * saveCollaterals all read and change its collateralList directly.
     */
    public CollateralAdapter adapter = new CollateralAdapter();

    public EditAdActivity getEditActivity() {
        return (EditAdActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        adApi = new AdsRepository();
        progressHelper = new SessionManager(getEditActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and reused, so when the fragment's view is rebuilt, the same list and
        // listeners are returned unchanged.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_collateral_ad, container, false);
            RecyclerView listCollateral = rootView.findViewById(R.id.RV_createAd_itemCollateralList);
            ImageView addButton = rootView.findViewById(R.id.BT_createAd_addCollateral);
            EditText cashCollateral = rootView.findViewById(R.id.ET_createAd_Collateral);
            loadingLayout = rootView.findViewById(R.id.RL_createAdCollateral_loadingWaite);
            // The loading overlay stays visible until populateList hides it, either right away
            // from the cache or after the server response.
            loadingLayout.setVisibility(View.VISIBLE);
            nextButton = rootView.findViewById(R.id.BT_collateral_next);
            previousButton = rootView.findViewById(R.id.BT_collateral_previous);

            listCollateral.setLayoutManager(new LinearLayoutManager(getEditActivity()));
            listCollateral.setAdapter(adapter);
            listCollateral.addItemDecoration(new DividerItemDecoration(listCollateral.getContext(), 1));
            listCollateral.setNestedScrollingEnabled(false);

            // A cache with at least one item skips the network call; a null or empty cache
            // triggers loadCollaterals.
            if (MyApp.adCollaterals != null) {
                if (MyApp.adCollaterals.size() > 0) {
                    populateList();
                } else {
                    loadCollaterals();
                }
            } else {
                loadCollaterals();
            }

            adapter.listener = new CollateralAdapter.CollateralListener() {
                @Override
                public void onCollateralSelected(AdCollaterals adCollaterals) {
                    // Toggles the required flag, treating null as not required: null or false
                    // becomes true, and true becomes false. The item is written back at its index
                    // so the adapter redraws only that row.
                    boolean isRequired;
                    if (adCollaterals.getRequerment() != null) {
                        isRequired = !adCollaterals.getRequerment();
                    } else {
                        isRequired = true;
                    }

                    adCollaterals.setRequerment(isRequired);
                    int index = adapter.collateralList.indexOf(adCollaterals);
                    adapter.collateralList.set(index, adCollaterals);
                    adapter.notifyItemChanged(index);
                }
            };

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank input is ignored. A typed title is trimmed and added at the top as a
                    // required item; the list then scrolls to it and the field is cleared for the
                    // next entry.
                    if (!BindingAdapters.isTextEmpty(cashCollateral)) {
                        AdCollaterals adCollaterals = new AdCollaterals();
                        adCollaterals.setAdsCollateralTitle(cashCollateral.getText().toString().trim());
                        adCollaterals.setRequerment(true);
                        adapter.collateralList.add(0, adCollaterals);
                        adapter.notifyDataSetChanged();
                        listCollateral.scrollToPosition(0);

                        cashCollateral.setText("");
                    }
                }
            });

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moving on needs a non-empty list with at least one item whose flag is true;
                    // null flags do not count. For example, flags [null, false] show an error
                    // toast, while [false, true] saves.
                    if (adapter.collateralList != null) {
                        if (adapter.collateralList.size() > 0) {

                            List<AdCollaterals> collaterals = adapter.collateralList;
                            boolean isRequermentSet = false;
                            for (int i = 0; i < collaterals.size(); i++) {
                                AdCollaterals addCollateral = collaterals.get(i);

                                if (addCollateral.getRequerment() != null) {
                                    if (addCollateral.getRequerment()) {
                                        isRequermentSet = true;
                                    }
                                }

                            }

                            if (isRequermentSet) {
                                saveCollaterals(CollateralEditAdFragment.this);
                                getEditActivity().previousStep();
                            } else {
                                Toast.makeText(getEditActivity(), R.string.msg_error_typeSend, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getEditActivity(), R.string.msg_error_cashCollateralAd, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getEditActivity(), R.string.msg_error_cashCollateralAd, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves without any check, so this direction keeps whatever is selected, even
                    // nothing.
                    saveCollaterals(CollateralEditAdFragment.this);
                    getEditActivity().nextStep();
                }
            });
        }

        return rootView;

    }

    public final void populateList() {
        // Clearing first keeps repeated calls, such as the one after a server response, from
        // duplicating items.
        adapter.collateralList.clear();


        if (MyApp.adCollaterals != null) {
            if (MyApp.adCollaterals.size() > 0) {
                for (int i = 0; i < MyApp.adCollaterals.size(); i++) {
                    adapter.addCollateral(MyApp.adCollaterals.get(i));
                }
            }
        }

        // collaterals already on the ad are moved to the top and marked as required
        if (getEditActivity().adDraftHolder.adsModel != null) {
            if (getEditActivity().adDraftHolder.adsModel.getAdCollaterals() != null) {
                if (getEditActivity().adDraftHolder.adsModel.getAdCollaterals().size() > 0) {
                    // Each draft item is inserted at index 0, so the draft order ends up reversed
                    // at the top: draft [A, B] over cache [B, C] yields [B, A, C].
                    for (int i = 0; i < getEditActivity().adDraftHolder.adsModel.getAdCollaterals().size(); i++) {
                        AdCollaterals sameCollateral = removeMatchingCollateral(getEditActivity().adDraftHolder.adsModel.getAdCollaterals().get(i));
                        if (sameCollateral != null) {
                            sameCollateral.setRequerment(true);
                            adapter.collateralList.add(0, sameCollateral);
                            adapter.notifyDataSetChanged();
                        } else {
                            AdCollaterals adTypeSend = getEditActivity().adDraftHolder.adsModel.getAdCollaterals().get(i);
                            adTypeSend.setRequerment(true);
                            adapter.collateralList.add(0, adTypeSend);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if (getEditActivity().adDraftHolder.adsModel.getAdCollateralTypes() != null) {
                if (getEditActivity().adDraftHolder.adsModel.getAdCollateralTypes().size() > 0) {
                    for (int i = 0; i < getEditActivity().adDraftHolder.adsModel.getAdCollateralTypes().size(); i++) {
                        AdCollaterals sameCollateral = removeMatchingCollateral(getEditActivity().adDraftHolder.adsModel.getAdCollateralTypes().get(i));
                        if (sameCollateral != null) {
                            sameCollateral.setRequerment(true);
                            adapter.collateralList.add(0, sameCollateral);
                            adapter.notifyDataSetChanged();
                        } else {
                            AdCollaterals adTypeSend = getEditActivity().adDraftHolder.adsModel.getAdCollateralTypes().get(i);
                            adTypeSend.setRequerment(true);
                            adapter.collateralList.add(0, adTypeSend);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }

        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Removes the first listed item whose trimmed title equals the draft's trimmed title. It
     * returns the draft argument itself, not the removed item, so the draft object with its own
     * fields takes that place. For example, a listed " Cash" matches a draft "Cash ". Returns null
     * when the list is null or empty or has no match.
     */
    public final AdCollaterals removeMatchingCollateral(AdCollaterals draftCollateral) {
        if (adapter.collateralList != null) {
            if (adapter.collateralList.size() > 0) {
                for (int i = 0; i < adapter.collateralList.size(); i++) {
                    AdCollaterals nonDraftCollateral = adapter.collateralList.get(i);
                    if (nonDraftCollateral.getAdsCollateralTitle().trim().equals(draftCollateral.getAdsCollateralTitle().trim())) {
                        adapter.collateralList.remove(nonDraftCollateral);
                        adapter.notifyDataSetChanged();
                        return draftCollateral;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Writes the items whose required flag is true into the draft.
     */
    public static void saveCollaterals(CollateralEditAdFragment fragment) {
        // An item counts only when its flag is non-null and true, so flags [true, null, false]
        // save one item. The draft's list is replaced by this new list, not edited in place.
        ArrayList<AdCollaterals> requiredCollaterals = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.collateralList.size(); i++) {
            AdCollaterals item = fragment.adapter.collateralList.get(i);
            if (item.getRequerment() != null && item.getRequerment()) {
                requiredCollaterals.add(item);
            }
        }
        fragment.getEditActivity().adDraftHolder.adsModel.setAdCollaterals(requiredCollaterals);
        if (MyApp.debugMode) {
            fragment.getEditActivity().adDraftHolder.adsModel.setAdTypeSends(fragment.getEditActivity().adDraftHolder.adsModel.getAdTypeSends());
        }
    }

    /**
     * Static entry point that the response callback uses to rebuild the list.
     */
    public static void reloadCollaterals(CollateralEditAdFragment fragment) {
        fragment.populateList();
    }

    /**
     * Without a connection it opens CheckNetworkActivity and finishes the edit activity, so no
     * request is sent and the edit screen closes.
     */
    public final void loadCollaterals() {
        if (!MyApp.networkChecker.isConnected(getEditActivity())) {
            startActivity(new Intent(getEditActivity(), CheckNetworkActivity.class));
            getEditActivity().finish();
            return;
        }
        // The request carries the session token read from progressHelper.
        adApi.getAdAssess(progressHelper.getToken()).enqueue(new ApiCallback<ListAdAssessModel>(getEditActivity()) {

            @Override
            public void onResponse(Call<ListAdAssessModel> call, Response<ListAdAssessModel> response) {
                // The cache is replaced only when the body, its list and a true state are all
                // present and at least one collateral is returned. Any response shows the list
                // from the cache.
                if (response.body() != null && response.body().getList() != null) {
                    if (response.body().isState()) {
                        if (response.body().getList().getCollaterals() != null && response.body().getList().getCollaterals().size() != 0) {
                            // An existing shared cache list is cleared and refilled in place, so
                            // any other holder of that list sees the new items; a new list is
                            // created only when the cache is null.
                            if (MyApp.adCollaterals != null) {
                                MyApp.adCollaterals.clear();
                            }

                            if (MyApp.adCollaterals != null) {
                                MyApp.adCollaterals.addAll(response.body().getList().getCollaterals());
                            } else {
                                MyApp.adCollaterals = new ArrayList<>();
                                MyApp.adCollaterals.addAll(response.body().getList().getCollaterals());
                            }
                        }
                    }
                }
                // Rebuilding here also hides the loading overlay; a failed or empty response
                // leaves the list showing only draft items, or nothing.
                reloadCollaterals(CollateralEditAdFragment.this);
            }
        });
    }
}
