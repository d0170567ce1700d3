package app.showmore.callbacks;

import android.view.View;

import c0.d;
import c0.g0;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.main.showMore.PageMoreAdsFragment;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;

/**
 * Appends the next page of ads to the list already shown, without clearing it.
 */
public class AdsAppendCallback extends ApiCallback<ListAdsModel> {

    public final PageMoreAdsFragment fragment;


    public AdsAppendCallback(PageMoreAdsFragment fragment,
                             UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void a(d<ListAdsModel> call, g0<ListAdsModel> response) {
        if (response.b != null) {
            if (response.b.getList() != null) {
                // An empty page leaves both layouts as they are, so ads already shown stay
                // visible. Loading is still hidden at the end.
                if (response.b.getList().size() != 0) {
                    for (int i = 0; i < response.b.getList().size(); i++) {
                        AdsModel adsModel = response.b.getList().get(i);
                        fragment.adsAdapter.addItem(adsModel);
                    }
                    fragment.emptyLayout.setVisibility(View.GONE);
                    fragment.mainLayout.setVisibility(View.VISIBLE);
                    if(fragment.getPageMain()!=null) {
                        fragment.getPageMain().hideLoading();
                    }
                }
            } else {
                if(fragment.getPageMain()!=null) {
                    fragment.getPageMain().hideLoading();
                }
            }
        } else {
            if(fragment.getPageMain()!=null) {
                fragment.getPageMain().hideLoading();
            }
        }


        // Runs on every path. hideLoading may run twice, once in a branch and once below.
        fragment.adsRecyclerView.g0(fragment.dividerDecoration);
        fragment.adsShimmer.b();
        if(fragment.getPageMain()!=null) {
            fragment.getPageMain().hideLoading();
        }
    }

}
