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
 * Callback for loading saved ads list
 */
public class SavedAdsListCallback extends ApiCallback<ListAdsModel> {

    public final PageSaveAdsFragment fragment;

    public SavedAdsListCallback(PageSaveAdsFragment fragment, UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    /**
     * Adds to saveAdsAdapter without clearing it or resetting paging state, so ads already present
     * stay and new ones follow them.
     */
    @Override
    public void a(d<ListAdsModel> call, g0<ListAdsModel> response) {

        if (response.b != null) {
            if (response.b.getList() != null) {
                if (response.b.getList().size() != 0) {
                    for (int i = 0; i < response.b.getList().size(); i++) {
                        AdsModel ad = response.b.getList().get(i);
                        // Any added ad sets firstLoad false, which picks the filled branch below.
                        // That branch sets it back to true, so a non-empty list leaves it true.
                        fragment.firstLoad = false;
                        fragment.saveAdsAdapter.addAd(ad);
                    }
                    if (!fragment.firstLoad) {
                        fragment.emptyView.setVisibility(View.GONE);
                        fragment.mainView.setVisibility(View.VISIBLE);

                        fragment.loadMoreProgress.setVisibility(View.GONE);
                        fragment.adsRecyclerView.g0(fragment.dividerDecoration);
                        fragment.shimmerLayout.b();
                        fragment.firstLoad = true;
                    } else {
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.mainView.setVisibility(View.GONE);
                        fragment.loadMoreProgress.setVisibility(View.GONE);

                        fragment.adsRecyclerView.g0(fragment.dividerDecoration);
                        fragment.shimmerLayout.b();
                    }

                    fragment.adsRecyclerView.g0(fragment.dividerDecoration);
                    fragment.shimmerLayout.b();
                } else {
                    // An empty list shows the empty view and hides mainView even when the adapter
                    // already holds ads. The same happens for a null list or null body.
                    fragment.adsRecyclerView.g0(fragment.dividerDecoration);
                    fragment.shimmerLayout.b();
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.mainView.setVisibility(View.GONE);
                    fragment.loadMoreProgress.setVisibility(View.GONE);
                }
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.mainView.setVisibility(View.GONE);
                fragment.loadMoreProgress.setVisibility(View.GONE);

                fragment.adsRecyclerView.g0(fragment.dividerDecoration);
                fragment.shimmerLayout.b();
            }
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.mainView.setVisibility(View.GONE);
            fragment.loadMoreProgress.setVisibility(View.GONE);
            fragment.adsRecyclerView.g0(fragment.dividerDecoration);
            fragment.shimmerLayout.b();
        }
        // Repeated so these two calls run on every path, some of them more than once.
        fragment.adsRecyclerView.g0(fragment.dividerDecoration);
        fragment.shimmerLayout.b();
    }

}
