/*
 * Handles a state-change reply for the ad shown in PageAd. A true state keeps the loading bar
 * visible and reloads that ad by its id. Any other outcome shows a message and hides the bar.
 */
package app.ad.callback;

import android.view.View;

import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.ad.PageAd;
import com.dratara.app.main.pageAds.model.AdsModel;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import retrofit2.Call;

public class AdsStateCallback extends ApiCallback<AdsModel> {

    public final PageAd ad;

    public AdsStateCallback(final PageAd ad, final UpdateActivity hostActivity) {
        super(hostActivity);
        this.ad = ad;
    }

    @Override
    public void onResponse(Call<AdsModel> call, final Response<AdsModel> response) {

        if (response.isSuccessful()) {
            if (response.body() != null) {

                if (response.body().getState()) {
                    // The bar is set visible while loadAd starts, unlike every other branch here,
                    // which hides it.
                    ad.loadingBar.setVisibility(View.VISIBLE);

                    // Reloads the ad held on PageAd itself (ad.ad), not the global MyApp.adsModel
                    // that the order and payment callbacks use.
                    ad.loadAd(String.valueOf(ad.ad.getAdsID()), 1);

                } else {
                    // getMessage() must be non-null here. An empty message falls back to
                    // error_request, while a null body and a false response.isSuccessful() use
                    // error_reserveAdGetOrderId.
                    if (response.body().getMessage().isEmpty()) {
                        PageAd.showMessage(ad, ad.getString(R.string.error_request), false);
                    } else {
                        PageAd.showMessage(ad, response.body().getMessage(), false);
                    }
                    ad.loadingBar.setVisibility(View.GONE);
                }
            } else {
                PageAd.showMessage(ad, ad.getString(R.string.error_reserveAdGetOrderId), false);
                ad.loadingBar.setVisibility(View.GONE);
            }
        } else {
            PageAd.showMessage(ad, ad.getString(R.string.error_reserveAdGetOrderId), false);
            ad.loadingBar.setVisibility(View.GONE);
        }
    }
}
