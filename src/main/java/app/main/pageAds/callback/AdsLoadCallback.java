/*
 * Appends a returned page of ads to the fragment's adapter without clearing it; when at least one
 * ad arrives, the empty layout is hidden and the main one shown. Every response, including an
 * empty or missing list, ends by hiding the page's loading, removing the divider, showing the
 * shimmer's original content and updating the empty state.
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

public class AdsLoadCallback extends ApiCallback<ListAdsModel> {
    public final PageAdsFragment fragment;

    public AdsLoadCallback(PageAdsFragment fragment, UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ListAdsModel> call, Response<ListAdsModel> response) {

        if (response.body() != null && response.body().getList() != null) {
            // An empty list leaves the existing ads and the layout visibility as they are.
            if (response.body().getList().size() != 0) {
                for (int i = 0; i < response.body().getList().size(); i++) {
                    AdsModel ad = response.body().getList().get(i);
                    fragment.adsAdapter.addAd(ad);

                }
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.mainLayout.setVisibility(View.VISIBLE);
                if (fragment.getPageMain() != null)
                    fragment.getPageMain().hideLoading();
            }
        } else {
            if (fragment.getPageMain() != null)
                fragment.getPageMain().hideLoading();
        }
        // Runs on every path, after the list is applied.
        if (fragment.getPageMain() != null)
            fragment.getPageMain().hideLoading();
        fragment.adsRecycler.removeItemDecoration(fragment.adsDivider);
        fragment.adsShimmer.showOriginal();
        fragment.updateEmptyState();
    }
}
