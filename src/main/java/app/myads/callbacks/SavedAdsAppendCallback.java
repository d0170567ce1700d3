package app.myads.callbacks;

import android.view.View;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.myAds.PageSaveAdsFragment;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import c0.d;
import c0.g0;

/**
 * Callback for loading more saved ads
 */
public class SavedAdsAppendCallback extends ApiCallback<ListAdsModel> {

    public final PageSaveAdsFragment fragment;

    public SavedAdsAppendCallback(PageSaveAdsFragment fragment, UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    /**
     * Appends a page to saveAdsAdapter. Unlike SavedAdsListCallback, an empty list leaves
     * emptyView and mainView unchanged.
     */
    @Override
    public void a(d<ListAdsModel> call, g0<ListAdsModel> response) {

        if (response.b != null) {
            if (response.b.getList() != null) {
                if (response.b.getList().size() != 0) {
                    for (int i = 0; i < response.b.getList().size(); i++) {
                        AdsModel ad = response.b.getList().get(i);
                        fragment.saveAdsAdapter.addAd(ad);
                    }
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.mainView.setVisibility(View.VISIBLE);

                    fragment.loadMoreProgress.setVisibility(View.GONE);
                }

                // Runs for any non-null list, empty or not.
                fragment.adsRecyclerView.g0(fragment.dividerDecoration);
                fragment.shimmerLayout.b();

            } else {

                fragment.loadMoreProgress.setVisibility(View.GONE);
            }
        } else {

            fragment.loadMoreProgress.setVisibility(View.GONE);
        }

        // Runs on every path, so loadMoreProgress always ends hidden.
        fragment.adsRecyclerView.g0(fragment.dividerDecoration);
        fragment.shimmerLayout.b();
        fragment.loadMoreProgress.setVisibility(View.GONE);
    }

}
