/*
 * Reloads the reservation list from the first page. Paging state on PageMyAdsReservationFragment
 * is reset and the adapter is emptied before the body is read. So every outcome, failed ones
 * included, leaves a list holding only this response and paging ready to resume at page 1. Each
 * path ends with dividerDecoration removed from adsRecyclerView and shimmerLayout showing its
 * original content.
 */
package app.myads.callbacks;

import android.view.View;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.myAds.PageMyAdsReservationFragment;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Callback for refreshing the reservations list
 */
public class ReservationRefreshCallback extends ApiCallback<ListAdsModel> {

    public final PageMyAdsReservationFragment fragment;

    public ReservationRefreshCallback(PageMyAdsReservationFragment fragment, UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ListAdsModel> call, Response<ListAdsModel> response) {

        // The four scroll counters go back to 0 and currentPage to 1, so the fragment's paging
        // counts from a fresh list; canLoadMore is opened again.
        fragment.lastItemCount = 0;
        fragment.lastVisiblePosition = 0;
        fragment.visibleItemCount = 0;
        fragment.totalItemCount = 0;
        fragment.canLoadMore = true;
        fragment.currentPage = 1;

        // notifyDataSetChanged after clear tells the RecyclerView that all old rows are gone
        // before addAd inserts new ones.
        fragment.adapter.ads.clear();
        fragment.adapter.notifyDataSetChanged();

        if (response.body() != null) {
            if (response.body().getList() != null) {
                if (response.body().getList().size() != 0) {
                    for (int i = 0; i < response.body().getList().size(); i++) {
                        AdsModel ad = response.body().getList().get(i);

                        fragment.adapter.addAd(ad);
                        // firstLoad goes false with each added ad, so after a non-empty loop the
                        // branch below shows mainView.
                        fragment.firstLoad = false;
                    }
                    if (!fragment.firstLoad) {
                        fragment.emptyView.setVisibility(View.GONE);
                        fragment.mainView.setVisibility(View.VISIBLE);

                        fragment.loadMoreProgress.setVisibility(View.GONE);
                        // firstLoad is restored to true after the views switch, so it ends this
                        // path true.
                        fragment.firstLoad = true;
                    } else {
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.mainView.setVisibility(View.GONE);
                        fragment.loadMoreProgress.setVisibility(View.GONE);
                    }
                } else {
                    // For an empty page only emptyView and mainView change; loadMoreProgress is
                    // left as it was.
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.mainView.setVisibility(View.GONE);
                }

                fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
                fragment.shimmerLayout.showOriginal();

            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.mainView.setVisibility(View.GONE);
                fragment.loadMoreProgress.setVisibility(View.GONE);
                fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
                fragment.shimmerLayout.showOriginal();
            }
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.mainView.setVisibility(View.GONE);
            fragment.loadMoreProgress.setVisibility(View.GONE);
            fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
            fragment.shimmerLayout.showOriginal();
        }

        fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
        fragment.shimmerLayout.showOriginal();
    }

}
