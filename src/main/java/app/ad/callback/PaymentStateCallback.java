/*
 * Checks a payment's final state for PageAd and then reloads the ad identified by MyApp.adsModel.
 * The showError flag given at construction decides whether a failed or unknown state shows
 * error_payEnd through PageAd.showPaymentError before the reload.
 */
package app.ad.callback;

import retrofit2.Response;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.ad.PageAd;
import com.dratara.app.payment.model.PaymentModel;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import retrofit2.Call;

public class PaymentStateCallback extends ApiCallback<PaymentModel> {

    public final PageAd ad;
    /**
     * When false, each failure path reloads the ad without showing error_payEnd.
     */
    public final boolean showError;

    public PaymentStateCallback(final PageAd ad, final UpdateActivity hostActivity, final boolean showError) {
        super(hostActivity);
        this.ad = ad;
        this.showError = showError;
    }

    @Override
    public void onResponse(Call<PaymentModel> call, final Response<PaymentModel> response) {

        // Every branch ends by reloading the ad from MyApp.adsModel with the same arguments. Only
        // a reply whose state is true skips the error message. A null body, a null state and a
        // false response.isSuccessful() are all treated like a false state.
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // getState() is checked for null before it is unboxed, so a missing state takes
                // the error path instead of throwing.
                if (response.body().getState() != null) {

                    if (response.body().getState()) {
                        // A true state shows no message, and the reload is its only effect.
                        ad.loadAd(String.valueOf(MyApp.adsModel.getAdsID()), 1);
                    } else {
                        if (showError){
                            PageAd.showPaymentError(ad, ad.getString(R.string.error_payEnd), false);
                        }
                        ad.loadAd(String.valueOf(MyApp.adsModel.getAdsID()), 1);
                    }
                } else {
                    if (showError){
                        PageAd.showPaymentError(ad, ad.getString(R.string.error_payEnd), false);
                    }
                    ad.loadAd(String.valueOf(MyApp.adsModel.getAdsID()), 1);
                }
            } else {
                if (showError){
                    PageAd.showPaymentError(ad, ad.getString(R.string.error_payEnd), false);
                }
                ad.loadAd(String.valueOf(MyApp.adsModel.getAdsID()), 1);
            }
        } else {
            if (showError){
                PageAd.showPaymentError(ad, ad.getString(R.string.error_payEnd), false);
            }
            ad.loadAd(String.valueOf(MyApp.adsModel.getAdsID()), 1);
        }
    }
}
