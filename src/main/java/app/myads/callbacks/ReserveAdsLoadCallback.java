/*
 * Rebuilds the reserve-ads list from a fresh reply. It first resets every paging field
 * ReserveAdsScrollListener reads and empties personalReserveAdapter, then adds each returned item.
 * With items, the main view replaces the empty view. With a null body, null list or empty list,
 * the empty view is shown instead. Every path ends by removing dividerDecoration and calling
 * shimmerLayout.showOriginal().
 */
package app.myads.callbacks;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.myAds.PersonsReserveAdActivity;

public class ReserveAdsLoadCallback extends ApiCallback<ListAdsModel>
{
    public final PersonsReserveAdActivity activity;

    public ReserveAdsLoadCallback(PersonsReserveAdActivity activity, UpdateActivity updateActivity)
    {
        super(updateActivity);
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<ListAdsModel> call, retrofit2.Response<ListAdsModel> response) {
        // Reset paging state and clear the list before filling it again
        this.activity.lastItemCount = 0;
        this.activity.pageOffset = 0;
        this.activity.totalPages = 0;
        this.activity.itemCount = 0;
        // With canLoadMore true and lastItemCount 0, the first bottom scroll over any items
        // records the count and arms the next-page request.
        this.activity.canLoadMore = true;
        // Starting from 1 means the scroll listener's ++currentPage asks for page 2 next.
        this.activity.currentPage = 1;
        this.activity.personalReserveAdapter.ads.clear();
        // Notifying right after clear lets the RecyclerView drop the old rows before addAd inserts
        // the new ones.
        this.activity.personalReserveAdapter.notifyDataSetChanged();
        // There is no isSuccessful check; a non-2xx reply has a null body in Retrofit and lands in
        // the empty-view path.
        if (response.body() != null) {
            if (response.body().getItem() != null) {
                if (response.body().getItem().size() != 0) {
                    for (int i = 0; i < response.body().getItem().size(); ++i) {
                        final AdsModel model = response.body().getItem().get(i);
                        this.activity.personalReserveAdapter.addAd(model);
                        // Any added item clears firstLoad, and the branch below sets it back to
                        // true once the views are switched. 8 is View.GONE and 0 is View.VISIBLE.
                        this.activity.firstLoad = false;
                    }
                    if (!this.activity.firstLoad) {
                        this.activity.emptyView.setVisibility(8);
                        this.activity.mainView.setVisibility(0);
                        this.activity.loadMoreProgress.setVisibility(8);
                        this.activity.firstLoad = true;
                    } else {
                        this.activity.emptyView.setVisibility(0);
                        this.activity.mainView.setVisibility(8);
                        this.activity.loadMoreProgress.setVisibility(8);
                    }
                } else {
                    // Unlike the null-list and null-body paths, an empty list leaves
                    // loadMoreProgress and the decoration to the common steps at the end.
                    this.activity.emptyView.setVisibility(0);
                    this.activity.mainView.setVisibility(8);
                }
            } else {
                this.activity.emptyView.setVisibility(0);
                this.activity.mainView.setVisibility(8);
                this.activity.loadMoreProgress.setVisibility(8);
                this.activity.reserveRecyclerView.removeItemDecoration(this.activity.dividerDecoration);
                this.activity.shimmerLayout.showOriginal();
            }
        } else {
            this.activity.emptyView.setVisibility(0);
            this.activity.mainView.setVisibility(8);
            this.activity.loadMoreProgress.setVisibility(8);
            this.activity.reserveRecyclerView.removeItemDecoration(this.activity.dividerDecoration);
            this.activity.shimmerLayout.showOriginal();
        }
        // Repeated after all branches, so the shimmer gives way to the real layout even when items
        // were shown.
        this.activity.reserveRecyclerView.removeItemDecoration(this.activity.dividerDecoration);
        this.activity.shimmerLayout.showOriginal();
    }

}
