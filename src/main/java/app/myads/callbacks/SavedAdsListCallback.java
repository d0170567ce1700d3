/*
 * Fills the saved-ads list in PageSaveAdsFragment from a load response, adding ads to
 * saveAdsAdapter without clearing it first or touching the paging counters. Whether emptyView or
 * mainView is shown depends on whether the response carried any ads. Every path hides
 * loadMoreProgress, removes dividerDecoration from adsRecyclerView and calls
 * shimmerLayout.showOriginal(); the last two steps run once more at the end of the method.
 */
package app.myads.callbacks;

import android.view.View;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.myAds.PageSaveAdsFragment;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Callback for loading saved ads list
 */
public class SavedAdsListCallback extends ApiCallback<ListAdsModel> {

    public final PageSaveAdsFragment fragment;

    public SavedAdsListCallback(PageSaveAdsFragment fragment, UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ListAdsModel> call, Response<ListAdsModel> response) {

        if (response.body() != null) {
            if (response.body().getList() != null) {
                if (response.body().getList().size() != 0) {
                    for (int i = 0; i < response.body().getList().size(); i++) {
                        AdsModel ad = response.body().getList().get(i);
                        // firstLoad is cleared before each addAd, so any non-empty page makes the
                        // check below take the mainView branch.
                        fragment.firstLoad = false;
                        fragment.saveAdsAdapter.addAd(ad);
                    }
                    if (!fragment.firstLoad) {
                        fragment.emptyView.setVisibility(View.GONE);
                        fragment.mainView.setVisibility(View.VISIBLE);

                        fragment.loadMoreProgress.setVisibility(View.GONE);
                        fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
                        fragment.shimmerLayout.showOriginal();
                        // This branch leaves firstLoad true when it ends, as the refresh callback
                        // does.
                        fragment.firstLoad = true;
                    } else {
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.mainView.setVisibility(View.GONE);
                        fragment.loadMoreProgress.setVisibility(View.GONE);

                        fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
                        fragment.shimmerLayout.showOriginal();
                    }

                    fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
                    fragment.shimmerLayout.showOriginal();
                } else {
                    // A zero-length list counts as empty: after the decoration and shimmer are
                    // reset, emptyView is shown and mainView hidden.
                    fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
                    fragment.shimmerLayout.showOriginal();
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.mainView.setVisibility(View.GONE);
                    fragment.loadMoreProgress.setVisibility(View.GONE);
                }
            } else {
                // A null list inside a non-null body also shows emptyView.
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.mainView.setVisibility(View.GONE);
                fragment.loadMoreProgress.setVisibility(View.GONE);

                fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
                fragment.shimmerLayout.showOriginal();
            }
        } else {
            // A null body, which Retrofit returns for non-2xx codes, is shown the same way as an
            // empty list.
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.mainView.setVisibility(View.GONE);
            fragment.loadMoreProgress.setVisibility(View.GONE);
            fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
            fragment.shimmerLayout.showOriginal();
        }
        // These steps run on every path, so the divider is removed and the shimmer shows its
        // original content whatever the response was.
        fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
        fragment.shimmerLayout.showOriginal();
    }

}
