package app.main.pageAds.callback;

import android.view.View;

import c0.d;
import c0.g0;

import com.dratara.app.main.pageAds.PageAdsFragment;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;

/**
 * Appends one page of ads to the existing list. Unlike the refresh callback, it clears nothing and
 * resets no paging counters.
 */
public class AdsLoadCallback extends ApiCallback<ListAdsModel> {
    public final PageAdsFragment fragment;

    public AdsLoadCallback(PageAdsFragment fragment, UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onResponse(d<ListAdsModel> call, g0<ListAdsModel> response) {

        // A null body or null list adds nothing. An empty list leaves the empty and main layouts
        // as they were.
        if (response.b != null && response.b.getList() != null) {
            if (response.b.getList().size() != 0) {
                for (int i = 0; i < response.b.getList().size(); i++) {
                    AdsModel ad = response.b.getList().get(i);
                    fragment.adsAdapter.addAd(ad);

                }
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.mainLayout.setVisibility(View.VISIBLE);
                if (fragment.getPageMain() != null)
                    fragment.getPageMain().refresh();
            }
        } else {
            if (fragment.getPageMain() != null)
                fragment.getPageMain().refresh();
        }
        // This runs on every response, whatever the list held, so the page refresh and
        // updateEmptyState always come last.
        if (fragment.getPageMain() != null)
            fragment.getPageMain().refresh();
        fragment.adsRecycler.g0(fragment.adsDivider);
        fragment.adsShimmer.b();
        fragment.updateEmptyState();
    }
}
