/*
 * Fills the reservation list of the my-ads reservation page from one server response and switches
 * the page between its list and empty views. Each ad in a non-empty response is appended to the
 * fragment's adapter, and the fragment's firstLoad flag records whether this response produced
 * content. A null body, a null list or an empty list each show the empty view and hide the main
 * view. On every path the load-more progress is hidden, the divider decoration is removed and the
 * shimmer layout returns to its original content.
 */
package app.myads.callbacks;

import android.view.View;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.myAds.PageMyAdsReservationFragment;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

public class AdsReservationCallback extends ApiCallback<ListAdsModel> {

    /**
     * The callback reads and writes this fragment's views, adapter, decoration and firstLoad flag
     * directly.
     */
    private final PageMyAdsReservationFragment fragment;

    public AdsReservationCallback(PageMyAdsReservationFragment fragment, UpdateActivity updateActivity) {
        super(updateActivity);
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ListAdsModel> call, Response<ListAdsModel> response) {
        // The HTTP status is not checked here; only a present body and a non-empty list decide
        // what is shown.
        if (response.body() != null) {
            if (response.body().getList() != null) {
                if (response.body().getList().size() != 0) {
                    AdsModel ad;
                    // Ads are appended in response order, and nothing here clears the adapter
                    // first, so each response adds to what earlier ones added.
                    for (int i = 0; i < response.body().getList().size(); i++) {
                        ad = response.body().getList().get(i);
                        // Set to false for each ad added, marking that this response produced
                        // content.
                        fragment.firstLoad = false;
                        fragment.adapter.addAd(ad);
                    }
                    if (fragment.firstLoad) {
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.mainView.setVisibility(View.GONE);
                        fragment.loadMoreProgress.setVisibility(View.GONE);
                        fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
                        fragment.shimmerLayout.showOriginal();
                    } else {
                        // With content present, the list is shown and the empty view hidden.
                        fragment.emptyView.setVisibility(View.GONE);
                        fragment.mainView.setVisibility(View.VISIBLE);
                        fragment.loadMoreProgress.setVisibility(View.GONE);
                        fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
                        fragment.shimmerLayout.showOriginal();
                        // firstLoad is set back to true once the list is shown, ready for the next
                        // response.
                        fragment.firstLoad = true;
                    }
                    fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);

                    fragment.shimmerLayout.showOriginal();
                } else {
                    // An empty list is handled like a missing one: empty view on, main view and
                    // load-more progress off.
                    fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);

                    fragment.shimmerLayout.showOriginal();
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.mainView.setVisibility(View.GONE);
                    fragment.loadMoreProgress.setVisibility(View.GONE);
                }
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.mainView.setVisibility(View.GONE);
                fragment.loadMoreProgress.setVisibility(View.GONE);
                fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);

                fragment.shimmerLayout.showOriginal();
            }
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.mainView.setVisibility(View.GONE);
            fragment.loadMoreProgress.setVisibility(View.GONE);
            fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);

            fragment.shimmerLayout.showOriginal();
        }
        // Runs on every path; RecyclerView.removeItemDecoration does nothing for a decoration that
        // is not attached, so repeating it after the branches leaves the state unchanged.
        fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);

        fragment.shimmerLayout.showOriginal();
    }

}
