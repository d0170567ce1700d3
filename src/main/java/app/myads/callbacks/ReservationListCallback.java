/*
 * Appends a further page of reservation ads to the PageMyAdsReservationFragment adapter after a
 * load-more request. A non-empty page switches from emptyView to mainView. Every outcome ends with
 * loadMoreProgress hidden and dividerDecoration removed from adsRecyclerView. The paging counters
 * on the fragment are not touched here.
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
 * Callback for loading more reservations list
 */
public class ReservationListCallback extends ApiCallback<ListAdsModel> {

    public final PageMyAdsReservationFragment fragment;

    public ReservationListCallback(PageMyAdsReservationFragment fragment, UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ListAdsModel> call, Response<ListAdsModel> response) {

        // Retrofit returns a null body for non-2xx codes, so a failed request only hides the
        // progress indicator and drops the decoration.
        if (response.body() != null) {
            if (response.body().getList() != null) {
                // A zero-length page adds nothing and leaves emptyView and mainView unchanged.
                if (response.body().getList().size() != 0) {
                    for (int i = 0; i < response.body().getList().size(); i++) {
                        AdsModel ad = response.body().getList().get(i);
                        fragment.adapter.addAd(ad);
                    }
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.mainView.setVisibility(View.VISIBLE);

                    fragment.loadMoreProgress.setVisibility(View.GONE);
                }

            } else {

                fragment.loadMoreProgress.setVisibility(View.GONE);
            }
        } else {

            fragment.loadMoreProgress.setVisibility(View.GONE);
        }

        fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
        fragment.loadMoreProgress.setVisibility(View.GONE);
    }

}
