/*
 * Appends another batch of ads to the more-ads fragment's adapter. If the response holds a
 * non-empty list, each ad is added in order, the empty layout is hidden and the main list shown. A
 * null body, a null list or an empty list leaves existing items and layout visibility as they
 * were. Every path then removes the divider decoration, shows the shimmer's original content, and
 * hides page loading.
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

public class AdsAppendCallback extends ApiCallback<ListAdsModel> {

    public final PageMoreAdsFragment fragment;


    public AdsAppendCallback(PageMoreAdsFragment fragment,
                             UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ListAdsModel> call, Response<ListAdsModel> response) {
        if (response.body() != null) {
            if (response.body().getList() != null) {
                // A batch of zero ads changes nothing here, so the ads already shown stay visible
                // rather than switching to the empty view.
                if (response.body().getList().size() != 0) {
                    for (int i = 0; i < response.body().getList().size(); i++) {
                        AdsModel adsModel = response.body().getList().get(i);
                        // Nothing is cleared first; ads add after those already in the adapter.
                        fragment.adsAdapter.addAd(adsModel);
                    }
                    fragment.emptyLayout.setVisibility(View.GONE);
                    fragment.mainLayout.setVisibility(View.VISIBLE);
                    // hideLoading is called only when getPageMain returns non-null.
                    if(fragment.getPageMain()!=null) {
                        fragment.getPageMain().hideLoading();
                    }
                }
            } else {
                if(fragment.getPageMain()!=null) {
                    fragment.getPageMain().hideLoading();
                }
            }
        } else {
            if(fragment.getPageMain()!=null) {
                fragment.getPageMain().hideLoading();
            }
        }


        // Runs on every path, so the shimmer placeholder ends even when no ads were added.
        fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
        fragment.adsShimmer.showOriginal();
        if(fragment.getPageMain()!=null) {
            fragment.getPageMain().hideLoading();
        }
    }

}
