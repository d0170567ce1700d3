package app.myads.callbacks;

import android.view.View;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.myAds.PageMyAdsFragment;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import c0.d;
import c0.g0;

/**
 * Callback for refreshing the user ads list
 */
public class AdsRefreshCallback extends ApiCallback<ListAdsModel> {

    public final PageMyAdsFragment fragment;

    public AdsRefreshCallback(PageMyAdsFragment fragment, UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    /**
     * Replaces the list with the first page. The paging counters and adsAdapter are reset before
     * the body is checked, so a null body or list ends with an empty adapter behind emptyLayout.
     */
    @Override
    public void a(d<ListAdsModel> call, g0<ListAdsModel> response) {


        // Reset so the next scroll-triggered load starts again from page 1 with loading allowed.
        fragment.previousTotal = 0;
        fragment.lastVisibleItem = 0;
        fragment.visibleChildCount = 0;
        fragment.totalItemCount = 0;
        fragment.canLoadMore = true;
        fragment.pageNumber = 1;

        fragment.adsAdapter.ads.clear();
        fragment.adsAdapter.a_4.b();

        if (response.b != null) {
            if (response.b.getList() != null) {
                if (response.b.getList().size() != 0) {
                    for (int i = 0; i < response.b.getList().size(); i++) {
                        AdsModel ad = response.b.getList().get(i);

                        fragment.adsAdapter.addAd(ad);
                        // Each added ad sets isEmpty false, which picks the filled branch below.
                        // That branch sets isEmpty to true, so it ends true after a non-empty
                        // list.
                        fragment.isEmpty = false;
                    }
                    if (!fragment.isEmpty) {
                        fragment.emptyLayout.setVisibility(View.GONE);
                        fragment.mainLayout.setVisibility(View.VISIBLE);

                        fragment.loadMoreLayout.setVisibility(View.GONE);
                        fragment.isEmpty = true;
                    } else {
                        fragment.emptyLayout.setVisibility(View.VISIBLE);
                        fragment.mainLayout.setVisibility(View.GONE);
                        fragment.loadMoreLayout.setVisibility(View.GONE);
                    }
                } else {
                    // An empty list leaves loadMoreLayout's visibility unchanged.
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.mainLayout.setVisibility(View.GONE);
                }

                fragment.adList.g0(fragment.itemDecoration);
                fragment.shimmerFrame.b();

            } else {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.mainLayout.setVisibility(View.GONE);
                fragment.loadMoreLayout.setVisibility(View.GONE);
                fragment.adList.g0(fragment.itemDecoration);
                fragment.shimmerFrame.b();
            }
        } else {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.mainLayout.setVisibility(View.GONE);
            fragment.loadMoreLayout.setVisibility(View.GONE);
            fragment.adList.g0(fragment.itemDecoration);
            fragment.shimmerFrame.b();
        }

        // Repeated so these two calls run on every path.
        fragment.adList.g0(fragment.itemDecoration);
        fragment.shimmerFrame.b();
    }

}
