/*
 * Handles the first load of ads into the more-ads fragment. isInitial is shared with the fragment
 * as a flag: it becomes false for each ad added, and the branch after the loop shows the list when
 * it is false and then sets it back to true. A null body, a null list and an empty list all show
 * the empty layout and hide the main list. Ads already in the adapter are not cleared in any of
 * these cases. Every path removes the divider decoration, shows the shimmer's original content
 * and, when getPageMain is non-null, hides loading.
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

public class AdsLoadCallback extends ApiCallback<ListAdsModel> {

    public final PageMoreAdsFragment fragment;


    public AdsLoadCallback(PageMoreAdsFragment fragment,
                           UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ListAdsModel> call, Response<ListAdsModel> response) {
        if (response.body() != null) {
            if (response.body().getList() != null) {
                if (response.body().getList().size() != 0) {
                    for (int i = 0; i < response.body().getList().size(); i++) {
                        AdsModel adsModel = response.body().getList().get(i);
                        // Set on every ad; with 3 ads it is set to false three times, so the check
                        // below sees false whenever at least one ad was added.
                        fragment.isInitial = false;
                        fragment.adsAdapter.addAd(adsModel);
                    }
                    if (!fragment.isInitial) {
                        //show has adsProvide list layout
                        fragment.emptyLayout.setVisibility(View.GONE);
                        fragment.mainLayout.setVisibility(View.VISIBLE);
                        if(fragment.getPageMain()!=null) {
                            fragment.getPageMain().hideLoading();
                        }
                        fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
                        fragment.adsShimmer.showOriginal();
                        // Restores the flag to true, so the next response starts from true again.
                        fragment.isInitial =true;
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
                    // Repeats the decoration removal and shimmer end after either branch.
                    fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
                    fragment.adsShimmer.showOriginal();

                } else {
                    // An empty list takes the same visible outcome as a null list or body: empty
                    // layout shown, list hidden.
                    fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
                    fragment.adsShimmer.showOriginal();
                    //show empty info
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.mainLayout.setVisibility(View.GONE);
                    if(fragment.getPageMain()!=null) {
                        fragment.getPageMain().hideLoading();
                    }
                }
            } else {
                fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
                fragment.adsShimmer.showOriginal();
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
            fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
            fragment.adsShimmer.showOriginal();
        }
        // Runs on every path, after any branch-specific calls.
        fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
        fragment.adsShimmer.showOriginal();
    }

}
