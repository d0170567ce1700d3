/*
 * Handles the reply to reserving an ad order for PageAd and picks the next step from the payment
 * type of the AdsModel captured at construction. Type 0 treats the payment as done: the ad is
 * reloaded from MyApp.adsModel, a success dialog is shown and MyApp.paymentModel is replaced with
 * a fresh PaymentModel. Any other type stores the returned order id on MyApp.paymentModel and
 * continues with payAd, so that shared model must exist before this reply arrives. Failures show a
 * message through PageAd.showMessage and hide the loading bar.
 */
package app.ad.callback;

import android.view.View;

import retrofit2.Response;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.ad.PageAd;
import com.dratara.app.main.pageAds.model.AdsModel;
import app.network.api.ApiCallback;
import com.dratara.app.payment.model.PaymentModel;
import app.update.UpdateActivity;
import retrofit2.Call;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class AdOrderCallback extends ApiCallback<AdsModel> {

    public final PageAd ad;
    public final AdsModel adsModel;
    /**
     * Boxed amount passed unchanged to payAd on the non-zero payment type path.
     */
    public final Long amount;
    public final String description;

    public AdOrderCallback(final PageAd ad, final UpdateActivity hostActivity, final AdsModel adsModel, final Long amount, final String description) {
        super(hostActivity);
        this.ad = ad;
        this.adsModel = adsModel;
        this.amount = amount;
        this.description = description;
    }

    @Override
    public void onResponse(Call<AdsModel> call, final Response<AdsModel> response) {

        if (response.isSuccessful()) {
            if (response.body() != null) {

                if (response.body().getState()) {
                    ad.loadingBar.setVisibility(View.GONE);

                    if (adsModel.getTypePeyment() == 0) {
                        // Uses the id from the shared MyApp.adsModel, not from adsModel, so the ad
                        // reloaded is whichever one the global holds.
                        ad.loadAd(String.valueOf(MyApp.adsModel.getAdsID()), 1);
                        final SweetAlertDialog dialog = new SweetAlertDialog(ad, 2);
                        dialog.setTitleText(ad.getString(R.string.message_paymentSuccessful));
                        dialog.setContentText("با موفقیت از کیف پول شما پرداخت شد");
                        dialog.setConfirmText(ad.getString(R.string.label_oky));
                        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                        dialog.show();
                        // Replaces the shared payment state, so a later order starts without the
                        // previous order id.
                        MyApp.paymentModel = new PaymentModel();
                    } else {
                        if (response.body().getOrderId() != null) {

                            // The order id is stored before payAd runs, so it is already on
                            // MyApp.paymentModel when payAd is called.
                            MyApp.paymentModel.setOrderId(response.body().getOrderId());
                            ad.payAd(amount, description);
                        } else {
                            PageAd.showMessage(ad, ad.getString(R.string.error_reserveAdGetOrderId), false);
                            ad.loadingBar.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // getMessage() must be non-null here; an empty one falls back to
                    // error_reserveAdGetOrderId.
                    if (response.body().getMessage().isEmpty()) {
                        PageAd.showMessage(ad, ad.getString(R.string.error_reserveAdGetOrderId), false);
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
