/*
 * Adds the ads in a reply to personalReserveAdapter without resetting paging fields or clearing
 * the adapter, so new rows follow the existing ones. If at least one item arrived, the main view
 * replaces the empty view and firstLoad ends true. A null body, null list or empty list shows the
 * empty view and hides the main view, whatever rows the adapter still holds. For example, with 5
 * rows already present, an empty reply still switches to the empty view. Every path ends by hiding
 * loadMoreProgress, removing dividerDecoration and calling shimmerLayout.showOriginal().
 */
package app.myads.callbacks;

import android.view.View;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.myAds.PersonsReserveAdActivity;

public class ReserveAdsRefreshCallback extends ApiCallback<ListAdsModel>
{
    public final PersonsReserveAdActivity activity;

    public ReserveAdsRefreshCallback(PersonsReserveAdActivity activity, UpdateActivity updateActivity)
    {
        super(updateActivity);
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<ListAdsModel> call, retrofit2.Response<ListAdsModel> response) {
        // There is no isSuccessful check; a non-2xx reply has a null body in Retrofit and reaches
        // the empty-view branch.
        if (response.body() != null) {
            if (response.body().getItem() != null) {
                if (response.body().getItem().size() != 0) {
                    for (int i = 0; i < response.body().getItem().size(); ++i) {
                        final AdsModel model = response.body().getItem().get(i);
                        // firstLoad is cleared for each item added, so after a non-empty list it
                        // is false when checked below.
                        this.activity.firstLoad = false;
                        this.activity.personalReserveAdapter.addAd(model);
                    }

                    // Reached with firstLoad false after at least one item; it shows the list and
                    // then sets firstLoad to true again.
                    if (!this.activity.firstLoad) {
                        this.activity.emptyView.setVisibility(View.GONE);
                        this.activity.mainView.setVisibility(View.VISIBLE);
                        this.activity.loadMoreProgress.setVisibility(View.GONE);
                        this.activity.reserveRecyclerView.removeItemDecoration(this.activity.dividerDecoration);
                        this.activity.shimmerLayout.showOriginal();
                        this.activity.firstLoad = true;
                    } else {
                        this.activity.emptyView.setVisibility(View.VISIBLE);
                        this.activity.mainView.setVisibility(View.GONE);
                        this.activity.loadMoreProgress.setVisibility(View.GONE);
                        this.activity.reserveRecyclerView.removeItemDecoration(this.activity.dividerDecoration);
                        this.activity.shimmerLayout.showOriginal();
                    }

                    this.activity.reserveRecyclerView.removeItemDecoration(this.activity.dividerDecoration);
                    this.activity.shimmerLayout.showOriginal();
                } else {
                    // A list that is present but empty clears the shimmer and decoration, then
                    // shows the empty view.
                    this.activity.reserveRecyclerView.removeItemDecoration(this.activity.dividerDecoration);
                    this.activity.shimmerLayout.showOriginal();
                    this.activity.emptyView.setVisibility(View.VISIBLE);
                    this.activity.mainView.setVisibility(View.GONE);
                    this.activity.loadMoreProgress.setVisibility(View.GONE);
                }
            } else {
                this.activity.emptyView.setVisibility(View.VISIBLE);
                this.activity.mainView.setVisibility(View.GONE);
                this.activity.loadMoreProgress.setVisibility(View.GONE);
                this.activity.reserveRecyclerView.removeItemDecoration(this.activity.dividerDecoration);
                this.activity.shimmerLayout.showOriginal();
            }
        } else {
            this.activity.emptyView.setVisibility(View.VISIBLE);
            this.activity.mainView.setVisibility(View.GONE);
            this.activity.loadMoreProgress.setVisibility(View.GONE);
            this.activity.reserveRecyclerView.removeItemDecoration(this.activity.dividerDecoration);
            this.activity.shimmerLayout.showOriginal();
        }
        // Runs on every path, so decoration removal and showOriginal happen even where a branch
        // already did them.
        this.activity.reserveRecyclerView.removeItemDecoration(this.activity.dividerDecoration);
        this.activity.shimmerLayout.showOriginal();
    }

}
