/*
 * Reloads the more-ads list from scratch. Before looking at the response, it resets the fragment's
 * scroll counters to 0, sets readyToLoadMore to true and currentPage to 1, and clears the
 * adapter's ads. A null body, a null list or an empty list therefore end with an empty adapter and
 * the empty layout shown. A non-empty list is added in order and shown, using the same isInitial
 * flag pattern as the first load. Every path removes the divider decoration and shows the
 * shimmer's original content.
 */
package app.showmore.callbacks;

import android.view.View;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.main.showMore.PageMoreAdsFragment;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;

public class AdsRefreshCallback extends ApiCallback<ListAdsModel> {
    public final PageMoreAdsFragment fragment;

    public AdsRefreshCallback(PageMoreAdsFragment fragment,
                              UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ListAdsModel> call, Response<ListAdsModel> response) {
        // The reset runs whatever the response holds, so paging restarts at page 1 even when
        // nothing comes back.
        fragment.lastTotalItemCount = 0;
        fragment.firstVisibleItem = 0;
        fragment.visibleItemCount = 0;
        fragment.totalItemCount = 0;
        fragment.readyToLoadMore = true;
        fragment.currentPage = 1;

        // The list is cleared and the adapter notified before new ads are added, so the
        // RecyclerView does not keep rows for positions that are no longer in the list.
        fragment.adsAdapter.ads.clear();
        fragment.adsAdapter.notifyDataSetChanged();
        if (response.body() != null) {
            if (response.body().getList() != null) {
                if (response.body().getList().size() != 0) {
                    for (int i = 0; i < response.body().getList().size(); i++) {
                        AdsModel adsModel = response.body().getList().get(i);
                        fragment.adsAdapter.addAd(adsModel);
                        // Set after each ad; with at least one ad the flag is false when the loop
                        // ends, which selects the list branch below.
                        fragment.isInitial = false;
                    }
                    if (!fragment.isInitial) {
                        //show ads list
                        fragment.emptyLayout.setVisibility(View.GONE);
                        fragment.mainLayout.setVisibility(View.VISIBLE);
                        if(fragment.getPageMain()!=null) {
                            fragment.getPageMain().hideLoading();
                        }
                        // Returns the flag to true for the next response.
                        fragment.isInitial =true;
                    } else {
                        //show empty info
                        fragment.emptyLayout.setVisibility(View.VISIBLE);
                        fragment.mainLayout.setVisibility(View.GONE);
                        if(fragment.getPageMain()!=null) {
                            fragment.getPageMain().hideLoading();
                        }
                    }
                } else {
                    //show empty info
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.mainLayout.setVisibility(View.GONE);
                    if(fragment.getPageMain()!=null) {
                        fragment.getPageMain().hideLoading();
                    }
                }
            } else {
                //show empty info
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.mainLayout.setVisibility(View.GONE);
                if(fragment.getPageMain()!=null) {
                    fragment.getPageMain().hideLoading();
                }
            }
            // The body-present branches end the shimmer here; the null-body branch does it on its
            // own path.
            fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
            fragment.adsShimmer.showOriginal();
        } else {
            //show empty info
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.mainLayout.setVisibility(View.GONE);
            if(fragment.getPageMain()!=null) {
                fragment.getPageMain().hideLoading();
            }
            fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
            fragment.adsShimmer.showOriginal();
        }
        // Runs on every path once more after the branch-specific calls.
        fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
        fragment.adsShimmer.showOriginal();
    }

}
