/*
 * Appends a further page of the user's ads to the PageMyAdsFragment adapter when a load-more
 * request answers. It reads and writes that fragment's public views and adapter directly, so it
 * must run on the UI thread while the fragment's views exist. Every outcome ends with
 * loadMoreLayout hidden and itemDecoration removed from adList.
 */
package app.myads.callbacks;

import android.view.View;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.myAds.PageMyAdsFragment;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Callback for loading more user ads
 */
public class AdsListCallback extends ApiCallback<ListAdsModel> {

    public final PageMyAdsFragment fragment;

    public AdsListCallback(PageMyAdsFragment fragment, UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ListAdsModel> call, Response<ListAdsModel> response) {

        // Retrofit gives a null body for non-2xx codes, so a failed request takes the outer else
        // branch and only hides the loader and drops the decoration.
        if (response.body() != null) {
            if (response.body().getList() != null) {
                // An empty page adds nothing and leaves emptyLayout and mainLayout as they were.
                if (response.body().getList().size() != 0) {
                    for (int i = 0; i < response.body().getList().size(); i++) {
                        AdsModel ad = response.body().getList().get(i);
                        fragment.adsAdapter.addAd(ad);
                    }
                    fragment.emptyLayout.setVisibility(View.GONE);
                    fragment.mainLayout.setVisibility(View.VISIBLE);

                    fragment.loadMoreLayout.setVisibility(View.GONE);
                }

            } else {

                fragment.loadMoreLayout.setVisibility(View.GONE);
            }
        } else {

            fragment.loadMoreLayout.setVisibility(View.GONE);
        }

        fragment.adList.removeItemDecoration(fragment.itemDecoration);
        fragment.loadMoreLayout.setVisibility(View.GONE);
    }

}
