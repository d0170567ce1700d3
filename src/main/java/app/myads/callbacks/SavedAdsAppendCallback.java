/*
 * Appends another page of saved ads to the PageSaveAdsFragment adapter after a load-more request.
 * A non-empty page switches emptyView off and mainView on; an empty page changes neither. Every
 * outcome ends with loadMoreProgress hidden, dividerDecoration removed from adsRecyclerView and
 * shimmerLayout showing its original content.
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
 * Callback for loading more saved ads
 */
public class SavedAdsAppendCallback extends ApiCallback<ListAdsModel> {

    public final PageSaveAdsFragment fragment;

    public SavedAdsAppendCallback(PageSaveAdsFragment fragment, UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ListAdsModel> call, Response<ListAdsModel> response) {

        // A null body, which Retrofit gives for non-2xx codes, or a null list skips the adapter
        // and goes straight to the shared steps at the end.
        if (response.body() != null) {
            if (response.body().getList() != null) {
                if (response.body().getList().size() != 0) {
                    for (int i = 0; i < response.body().getList().size(); i++) {
                        AdsModel ad = response.body().getList().get(i);
                        fragment.saveAdsAdapter.addAd(ad);
                    }
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.mainView.setVisibility(View.VISIBLE);

                    fragment.loadMoreProgress.setVisibility(View.GONE);
                }

                // These run for any non-null list, an empty one included, before the same steps
                // repeat at the end.
                fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
                fragment.shimmerLayout.showOriginal();

            } else {

                fragment.loadMoreProgress.setVisibility(View.GONE);
            }
        } else {

            fragment.loadMoreProgress.setVisibility(View.GONE);
        }

        fragment.adsRecyclerView.removeItemDecoration(fragment.dividerDecoration);
        fragment.shimmerLayout.showOriginal();
        fragment.loadMoreProgress.setVisibility(View.GONE);
    }

}
