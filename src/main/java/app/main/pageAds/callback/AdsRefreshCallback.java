/*
 * Replaces the fragment's ads with a fresh first page. It first resets the fragment's paging
 * counters, sets the page number to 1 and clears the adapter, then appends each returned ad. A
 * non-empty list shows the main layout, while an empty list or a missing body shows the empty
 * layout. Every path ends by hiding loading, removing the divider, showing the shimmer's content
 * and updating the empty state.
 */
package app.main.pageAds.callback;

import android.view.View;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.main.pageAds.PageAdsFragment;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;

public class AdsRefreshCallback extends ApiCallback<ListAdsModel> {
    public final PageAdsFragment fragment;

    public AdsRefreshCallback(PageAdsFragment fragment, UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ListAdsModel> call, Response<ListAdsModel> response) {
        // The reset happens before the body is checked, so even a response with no body leaves the
        // list empty and paging back at page 1.
        fragment.previousTotalItemCount = 0;
        fragment.firstVisibleItem = 0;
        fragment.visibleItemCount = 0;
        fragment.totalItemCount = 0;
        fragment.isLoading = true;
        fragment.currentPage = 1;
        fragment.adsAdapter.ads.clear();
        fragment.adsAdapter.notifyDataSetChanged();

        if (response.body() != null && response.body().getList() != null) {
            if (response.body().getList().size() != 0) {
                for (int i = 0; i < response.body().getList().size(); i++) {
                    AdsModel ad = response.body().getList().get(i);
                    fragment.adsAdapter.addAd(ad);
                    // Marks that at least one ad was added in this refresh.
                    fragment.isAdsFirstPage = false;

                }
                // After the loop the flag is false, so this branch shows the list and sets the
                // flag back to true for the next refresh.
                if (!fragment.isAdsFirstPage) {
                    fragment.emptyLayout.setVisibility(View.GONE);
                    fragment.mainLayout.setVisibility(View.VISIBLE);
                    if (fragment.getPageMain() != null)
                        fragment.getPageMain().hideLoading();
                    fragment.isAdsFirstPage = true;
                } else {
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.mainLayout.setVisibility(View.GONE);
                    if (fragment.getPageMain() != null)
                        fragment.getPageMain().hideLoading();

                }
            } else {
                // An empty list shows the empty layout and hides the page's loading.
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.mainLayout.setVisibility(View.GONE);
                if (fragment.getPageMain() != null)
                    fragment.getPageMain().hideLoading();
            }

        } else {
            // No body or no list: the cleared adapter stays empty and the empty layout is shown.
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.mainLayout.setVisibility(View.GONE);
            if (fragment.getPageMain() != null)
                fragment.getPageMain().hideLoading();
            fragment.adsRecycler.removeItemDecoration(fragment.adsDivider);
            fragment.adsShimmer.showOriginal();
        }
        fragment.adsRecycler.removeItemDecoration(fragment.adsDivider);
        fragment.adsShimmer.showOriginal();
        fragment.updateEmptyState();
    }
}
