/*
 * Runs the collateral step of ad creation: a checklist of collateral items built from the app-wide
 * MyApp.adCollaterals cache, with the ad model's own items marked required and moved to the top.
 * onCreateView builds the view once and either fills the list from the cache or, when the cache is
 * null or empty, calls fetchCollaterals, whose response refills the cache and then calls
 * populateCollaterals through refreshCollaterals. Taps toggle an item's requirement flag, and
 * typed titles add new required items. Both navigation buttons write the required items back to
 * CreateAdFragment.instance.fragmentHelper.adsModel through saveCollaterals before changing step,
 * so that model must be non-null by then.
 */
package com.dratara.app.ad.adAd.steps;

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
import com.dratara.app.ad.adAd.CreateAdFragment;
import com.dratara.app.main.PageMain;
import com.dratara.app.main.pageAds.model.AdCollaterals;
import com.dratara.app.main.pageAds.model.AdTypeSend;
import com.dratara.app.main.pageAds.model.ListAdAssessModel;
import com.dratara.app.utility.CheckNetworkActivity;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.ads.form.list.CollateralAdapter;
import app.ads.network.AdsRepository;
import app.common.SessionManager;
import app.network.api.ApiCallback;

public class CollateralAdFragment extends Fragment {
	/**
	 * Static reference set in onCreate, so it always points at the most recently created instance.
	 */
	public static CollateralAdFragment current;
	public SessionManager   pageHelper;
	public AdsRepository apiService;

	public View           rootView;
	/**
	 * Created with the fragment rather than the view, so its collateralList outlives a view
	 * rebuild; the helper methods below read and rewrite that list directly.
	 */
	public CollateralAdapter collateralAdapter = new CollateralAdapter();
	public RelativeLayout loadingLayout;
	public RelativeLayout buttonBar;
	public Button         nextButton;
	public Button         previousButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		// Built on the hosting activity; fetchCollaterals later reads the request token from it.
		pageHelper =new SessionManager(getPageMain());
		current = this;
		apiService = new AdsRepository();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view and its listeners are built only once; later calls return the same rootView, so
		// the listeners are never attached twice.
		if (rootView == null) {
			rootView = inflater.inflate(com.dratara.app.R.layout.page_collateral_ad, container, false);
			RecyclerView recyclerView = rootView.findViewById(com.dratara.app.R.id.RV_createAd_itemCollateralList);
			ImageView addButton = rootView.findViewById(com.dratara.app.R.id.BT_createAd_addCollateral);
			EditText addCollateralEditText = rootView.findViewById(com.dratara.app.R.id.ET_createAd_Collateral);
			loadingLayout = rootView.findViewById(com.dratara.app.R.id.RL_createAdCollateral_loadingWaite);
			// Stays visible until populateCollaterals hides it; when fetchCollaterals returns
			// early for lack of a connection, nothing hides it.
			loadingLayout.setVisibility(View.VISIBLE);
			buttonBar = rootView.findViewById(com.dratara.app.R.id.Rl_collateral_bts);
			nextButton = rootView.findViewById(com.dratara.app.R.id.BT_collateral_next);
			previousButton = rootView.findViewById(com.dratara.app.R.id.BT_collateral_previous);
			recyclerView.setLayoutManager(new LinearLayoutManager(getPageMain(), RecyclerView.VERTICAL, false));
			recyclerView.setAdapter(collateralAdapter);
			// divider decoration, 1 = vertical orientation
			recyclerView.addItemDecoration(new DividerItemDecoration(
					recyclerView.getContext(), 1));
			recyclerView.setNestedScrollingEnabled(false);
			// A non-empty cache fills the list at once; a null or empty cache triggers a network
			// fetch instead.
			if (MyApp.adCollaterals != null) {
				if (MyApp.adCollaterals.size() > 0) {
					populateCollaterals();
				} else {
					fetchCollaterals();
				}
			} else {
				fetchCollaterals();
			}
			collateralAdapter.listener = new CollateralAdapter.CollateralListener() {
				@Override
				public void onCollateralSelected(AdCollaterals model) {
					// Toggles the requirement flag, treating null as unchecked so the first tap
					// makes it true.
					if (model.getRequerment() != null) {
						model.setRequerment(!model.getRequerment());
					} else {
						model.setRequerment(true);
					}
					// Only the changed row is redrawn, found by its position in the adapter list.
					int indexOf = collateralAdapter.collateralList.indexOf(model);
					collateralAdapter.collateralList.set(indexOf, model);
					collateralAdapter.notifyItemChanged(indexOf);
				}
			};
			addButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Blank or whitespace-only input is ignored; titles are not checked against
					// existing items, so duplicates can be added.
					if (!addCollateralEditText.getText().toString().trim().isEmpty()) {
						AdCollaterals collaterals = new AdCollaterals();
						collaterals.setAdsCollateralTitle(addCollateralEditText.getText().toString().trim());
						collaterals.setRequerment(true);
						// New items go to the top and the list scrolls there so the addition is
						// visible; the field is then cleared for the next entry.
						collateralAdapter.collateralList.add(0, collaterals);
						collateralAdapter.notifyDataSetChanged();
						recyclerView.scrollToPosition(0);
						addCollateralEditText.setText("");
					}
				}
			});
			nextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Moves on only if at least one item's flag is exactly true, with null
					// counting as unchecked. A null or empty list shows
					// msg_error_cashCollateralAd; a list with nothing checked shows
					// msg_error_typeSend.
					if (collateralAdapter.collateralList != null) {
						if (collateralAdapter.collateralList.size() > 0) {
							boolean hasError = false;
							for (int i = 0; i < collateralAdapter.collateralList.size(); i++) {
								AdCollaterals collaterals =collateralAdapter.collateralList.get(i);
								if (collaterals.getRequerment() != null) {
									if (collaterals.getRequerment()) {
										hasError = true;
									}
								}
							}
							if (hasError) {
								// Saving happens before the step change so the ad model holds the
								// current choices when the next step reads it.
								saveCollaterals(CollateralAdFragment.this);
								CreateAdFragment.instance.previousStep();

							} else {
								Toast.makeText(getPageMain(), R.string.msg_error_typeSend, Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(getPageMain(), R.string.msg_error_cashCollateralAd, Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getPageMain(), R.string.msg_error_cashCollateralAd, Toast.LENGTH_SHORT).show();
					}
				}
			});
			previousButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// No validation on this path: whatever is currently checked is saved, even
					// nothing.
					saveCollaterals(CollateralAdFragment.this);
					CreateAdFragment.instance.nextStep();
				}
			});


		}
		return rootView;
	}
	public PageMain getPageMain() {
		return (PageMain) getActivity();
	}


	public final void populateCollaterals() {
		// Clearing first makes repeated calls, such as after a fetch, rebuild the list rather than
		// append to it.
		collateralAdapter.collateralList.clear();
		if (MyApp.adCollaterals != null) {
			if (MyApp.adCollaterals.size() > 0) {
				for (int i = 0; i < MyApp.adCollaterals.size(); i++) {
					collateralAdapter.addCollateral(MyApp.adCollaterals.get(i));
				}
			}
		}
		// Merges the ad's saved items into the cached list. Each saved item replaces a cache entry
		// with the same trimmed title and is inserted at the top as required. Example: cache [A,
		// B, C] with saved [B] gives [B*, A, C]; saved [B, C] gives [C*, B*, A], because each
		// insertion goes to position 0.
		if (CreateAdFragment.instance.fragmentHelper.adsModel != null) {
			if (CreateAdFragment.instance.fragmentHelper.adsModel.getAdCollaterals() != null) {
				if (CreateAdFragment.instance.fragmentHelper.adsModel.getAdCollaterals().size() > 0) {
					for (int i = 0; i < CreateAdFragment.instance.fragmentHelper.adsModel.getAdCollaterals().size(); i++) {
						AdCollaterals adCollateral = CreateAdFragment.instance.fragmentHelper.adsModel.getAdCollaterals().get(i);
						// Whether or not a match was removed, the ad's own object is what gets
						// inserted, since the helper returns its argument.
						AdCollaterals updated = removeExistingCollateral(adCollateral);
						if (updated != null) {
							updated.setRequerment(true);
							collateralAdapter.collateralList.add(0, updated);
							collateralAdapter.notifyDataSetChanged();
						} else {
							AdCollaterals tt = CreateAdFragment.instance.fragmentHelper.adsModel.getAdCollaterals().get(i);
							tt.setRequerment(true);
							collateralAdapter.collateralList.add(0, tt);
							collateralAdapter.notifyDataSetChanged();
						}
					}
				}
			} else if (CreateAdFragment.instance.fragmentHelper.adsModel.getAdCollateralTypes() != null) {
				if (CreateAdFragment.instance.fragmentHelper.adsModel.getAdCollateralTypes().size() > 0) {
					for (int i = 0; i < CreateAdFragment.instance.fragmentHelper.adsModel.getAdCollateralTypes().size(); i++) {
						AdCollaterals adCollateral = CreateAdFragment.instance.fragmentHelper.adsModel.getAdCollateralTypes().get(i);
						AdCollaterals updated = removeExistingCollateral(adCollateral);
						if (updated != null) {
							updated.setRequerment(true);
							collateralAdapter.collateralList.add(0, updated);
							collateralAdapter.notifyDataSetChanged();
						} else {
							AdCollaterals tt = CreateAdFragment.instance.fragmentHelper.adsModel.getAdCollateralTypes().get(i);
							tt.setRequerment(true);
							collateralAdapter.collateralList.add(0, tt);
							collateralAdapter.notifyDataSetChanged();
						}
					}
				}
			}

			// In debug mode the ad's type-send list is reset to an empty list every time the
			// collaterals are populated.
			if (MyApp.debugMode) {
				ArrayList<AdTypeSend> adTypeSends = new ArrayList<>();
				if (CreateAdFragment.instance.fragmentHelper.adsModel != null) {
					CreateAdFragment.instance.fragmentHelper.adsModel.setAdTypeSends(adTypeSends);
				}
			}
		}
		// Hidden at the end of every call, whether or not anything was added.
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Removes the first adapter entry whose trimmed title equals the model's trimmed title
	 * (case-sensitive) and returns the given model, not the removed entry; returns null when there
	 * is no match or the list is empty.
	 */
	public final AdCollaterals removeExistingCollateral(AdCollaterals model) {
		if (collateralAdapter.collateralList != null) {
			if (collateralAdapter.collateralList.size() > 0) {
				for (int i = 0; i < collateralAdapter.collateralList.size(); i++) {
					AdCollaterals adCollaterals = collateralAdapter.collateralList.get(i);
					if (adCollaterals.getAdsCollateralTitle().trim().equals(model.getAdsCollateralTitle().trim())) {
						collateralAdapter.collateralList.remove(adCollaterals);
						collateralAdapter.notifyDataSetChanged();
						return model;
					}
				}
			}
		}
		return null;
	}

	public final void fetchCollaterals() {
		// With no connection, bottom navigation item 4 is selected and CheckNetworkActivity is
		// opened. The request below is issued only when connected.
		if (!MyApp.networkChecker.isConnected(getPageMain())) {
			getPageMain().bottomNavigation.setCurrentActiveItem(4);
			Intent intent = new Intent(getPageMain(), CheckNetworkActivity.class);
			startActivity(intent);
			return;
		}

		// The session token goes with the request; the callback runs later, so populateCollaterals
		// is reached only through onResponse.
		Call<ListAdAssessModel> request = apiService.getAdAssess(pageHelper.getToken());
		request.enqueue(new ApiCallback<ListAdAssessModel>(getPageMain()) {
			@Override
			public void onResponse(Call<ListAdAssessModel> call, Response<ListAdAssessModel> response) {
				// The cache is replaced only when the body, list, state flag and a non-empty
				// collateral list are all present. Any response repopulates from the cache, which
				// hides the loading layout.
				if (response.body() != null) {
					if (response.body().getList() != null) {
						if (response.body().isState()) {
							if (response.body().getList().getCollaterals() != null) {
								if (response.body().getList().getCollaterals().size() != 0) {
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
					}
				}
				// Reached for every response, even one that left the cache unchanged, so the list
				// is rebuilt from whatever the cache already holds.
				refreshCollaterals(CollateralAdFragment.this);
			}
		});
	}

	public static void refreshCollaterals(CollateralAdFragment fragment) {
		fragment.populateCollaterals();
	}


	/**
	 * Keeps only items whose flag is exactly true, in list order, and replaces the ad model's
	 * collateral list with them. Example: [A true, B false, C null] saves [A].
	 */
	public static void saveCollaterals(CollateralAdFragment instance) {
		ArrayList<AdCollaterals> requiredCollaterals = new ArrayList<>();
		for (int i = 0; i < instance.collateralAdapter.collateralList.size(); i++) {
			AdCollaterals item = instance.collateralAdapter.collateralList.get(i);
			if (item.getRequerment() != null && item.getRequerment()) {
				requiredCollaterals.add(item);
			}
		}
		CreateAdFragment.instance.fragmentHelper.adsModel.setAdCollaterals(requiredCollaterals);

	}
}
