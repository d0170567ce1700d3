/*
 * Appends a further page of reserve ads, requested by ReserveAdsScrollListener, to
 * personalReserveAdapter without clearing what it already holds. Each returned item is added in
 * order. If at least one item arrived, the empty view is hidden and the main view shown. A null
 * body, null list or empty list leaves the rows and views as they were. On every path
 * loadMoreProgress ends hidden and dividerDecoration is removed from reserveRecyclerView.
 */
package app.myads.callbacks;

import android.view.View;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.myAds.PersonsReserveAdActivity;

public class ReserveAdsAppendCallback extends ApiCallback<ListAdsModel>
{
    public final PersonsReserveAdActivity activity;

    public ReserveAdsAppendCallback(PersonsReserveAdActivity activity, UpdateActivity updateActivity)
    {
        super(updateActivity);
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<ListAdsModel> call, retrofit2.Response<ListAdsModel> resp) {
        // Success status is not checked here; Retrofit gives a null body for a non-2xx reply, so
        // such replies only hide the progress.
        if (resp.body() != null) {
            if (resp.body().getItem() != null) {
                if (resp.body().getItem().size() != 0) {
                    for (int i = 0; i < resp.body().getItem().size(); ++i) {
                        final AdsModel model = resp.body().getItem().get(i);
                        this.activity.personalReserveAdapter.addAd(model);
                    }

                    this.activity.emptyView.setVisibility(View.GONE);
                    this.activity.mainView.setVisibility(View.VISIBLE);
                    this.activity.loadMoreProgress.setVisibility(View.GONE);
                }
            } else {
                this.activity.loadMoreProgress.setVisibility(View.GONE);
            }
        } else {
            this.activity.loadMoreProgress.setVisibility(View.GONE);
        }
        // Runs after every branch, so the decoration is gone and the progress is hidden after any
        // append reply.
        this.activity.reserveRecyclerView.removeItemDecoration(this.activity.dividerDecoration);
        this.activity.loadMoreProgress.setVisibility(View.GONE);
    }
}
