/*
 * Replaces the user's ads list with the first page returned by a refresh request. The paging
 * counters on PageMyAdsFragment are reset first, then the adapter is cleared, and only then are
 * the new ads added, so a later load-more starts from page 1 of a list that holds just this
 * response. Each outcome ends with itemDecoration removed and shimmerFrame showing its original
 * content.
 */
package app.myads.callbacks;

import android.view.View;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.myAds.PageMyAdsFragment;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Callback for refreshing the user ads list
 */
public class AdsRefreshCallback extends ApiCallback<ListAdsModel> {

    public final PageMyAdsFragment fragment;

    public AdsRefreshCallback(PageMyAdsFragment fragment, UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ListAdsModel> call, Response<ListAdsModel> response) {


        // These are reset before the body is inspected, so even a failed or empty refresh leaves
        // paging at page 1 with canLoadMore true.
        fragment.previousTotal = 0;
        fragment.lastVisibleItem = 0;
        fragment.visibleChildCount = 0;
        fragment.totalItemCount = 0;
        fragment.canLoadMore = true;
        fragment.pageNumber = 1;

        // The adapter is cleared and notified before any ads are added, so old rows never mix with
        // the refreshed page; on a null body or a null list the list stays empty.
        fragment.adsAdapter.ads.clear();
        fragment.adsAdapter.notifyDataSetChanged();

        if (response.body() != null) {
            if (response.body().getList() != null) {
                if (response.body().getList().size() != 0) {
                    for (int i = 0; i < response.body().getList().size(); i++) {
                        AdsModel ad = response.body().getList().get(i);

                        fragment.adsAdapter.addAd(ad);
                        // The flag is cleared for each added ad, so with a non-empty list it is
                        // false when the loop ends and the check below shows mainLayout.
                        fragment.isEmpty = false;
                    }
                    if (!fragment.isEmpty) {
                        fragment.emptyLayout.setVisibility(View.GONE);
                        fragment.mainLayout.setVisibility(View.VISIBLE);

                        fragment.loadMoreLayout.setVisibility(View.GONE);
                        // The flag is set back to true once the layouts are switched, so it leaves
                        // this method true along this path.
                        fragment.isEmpty = true;
                    } else {
                        fragment.emptyLayout.setVisibility(View.VISIBLE);
                        fragment.mainLayout.setVisibility(View.GONE);
                        fragment.loadMoreLayout.setVisibility(View.GONE);
                    }
                } else {
                    // An empty page shows emptyLayout but, unlike the null cases below, leaves
                    // loadMoreLayout as it was.
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.mainLayout.setVisibility(View.GONE);
                }

                fragment.adList.removeItemDecoration(fragment.itemDecoration);
                fragment.shimmerFrame.showOriginal();

            } else {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.mainLayout.setVisibility(View.GONE);
                fragment.loadMoreLayout.setVisibility(View.GONE);
                fragment.adList.removeItemDecoration(fragment.itemDecoration);
                fragment.shimmerFrame.showOriginal();
            }
        } else {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.mainLayout.setVisibility(View.GONE);
            fragment.loadMoreLayout.setVisibility(View.GONE);
            fragment.adList.removeItemDecoration(fragment.itemDecoration);
            fragment.shimmerFrame.showOriginal();
        }

        fragment.adList.removeItemDecoration(fragment.itemDecoration);
        fragment.shimmerFrame.showOriginal();
    }

}
