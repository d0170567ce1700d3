/*
 * Replaces the saved-ads list with the first page from a refresh request. Before the body is
 * examined, the paging fields on PageSaveAdsFragment are zeroed, currentPage is set to 1,
 * canLoadMore is opened again and saveAdsAdapter is cleared. So even a failed refresh leaves an
 * empty list ready to page from the start. Each outcome ends with dividerDecoration removed and
 * shimmerLayout.showOriginal() called.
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
 * Callback for refreshing the saved ads list
 */
public class SavedAdsRefreshCallback extends ApiCallback<ListAdsModel> {

    public final PageSaveAdsFragment fragment;

    public SavedAdsRefreshCallback(PageSaveAdsFragment fragment, UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ListAdsModel> call, Response<ListAdsModel> response) {

        // The four scroll counters go to 0 here, before any branch, so no path keeps values
        // counted against the old list.
        fragment.lastItemCount = 0;
        fragment.lastVisiblePosition = 0;
        fragment.visibleItemCount = 0;
        fragment.totalItemCount = 0;
        fragment.canLoadMore = true;
        fragment.currentPage = 1;

        // clear followed by notifyDataSetChanged empties the RecyclerView before addAd inserts the
        // new page.
        fragment.saveAdsAdapter.ads.clear();
        fragment.saveAdsAdapter.notifyDataSetChanged();

        if (response.body() != null) {
            if (response.body().getList() != null) {
                if (response.body().getList().size() != 0) {
                    for (int i = 0; i < response.body().getList().size(); i++) {
                        AdsModel ad = response.body().getList().get(i);

                        fragment.saveAdsAdapter.addAd(ad);
                        // firstLoad is set false for each added ad, so a non-empty page reaches
                        // the mainView branch below.
                        fragment.firstLoad = false;
                    }
                    if (!fragment.firstLoad) {
                        fragment.emptyView.setVisibility(View.GONE);
                        fragment.mainView.setVisibility(View.VISIBLE);

                        fragment.loadMoreProgress.setVisibility(View.GONE);
                        // firstLoad is true again when this branch finishes.
                        fragment.firstLoad = true;
                    } else {
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.mainView.setVisibility(View.GONE);
                        fragment.loadMoreProgress.setVisibility(View.GONE);
                    }
                } else {
                    // For an empty page only emptyView and mainView change; loadMoreProgress keeps
                    // its state.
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
            // A null body, which Retrofit returns for non-2xx codes, shows the empty state with
            // the progress indicator hidden.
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
