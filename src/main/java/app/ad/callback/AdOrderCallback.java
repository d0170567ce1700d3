package app.ad.callback;

import android.view.View;

import c0.g0;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.ad.PageAd;
import com.dratara.app.main.pageAds.model.AdsModel;
import app.network.api.ApiCallback;
import com.dratara.app.payment.model.PaymentModel;
import app.update.UpdateActivity;

public class AdOrderCallback extends ApiCallback<AdsModel> {

    public final PageAd ad;
    public final AdsModel adsModel;
    public final Long amount;
    public final String description;

    /**
     * The amount and description are used only when the payment type is not 0 and the server
     * returns an order id.
     */
    public AdOrderCallback(final PageAd ad, final UpdateActivity hostActivity, final AdsModel adsModel, final Long amount, final String description) {
        super(hostActivity);
        this.ad = ad;
        this.adsModel = adsModel;
        this.amount = amount;
        this.description = description;
    }

    @Override
    public void a(c0.d<AdsModel> call, final g0<AdsModel> response) {

        if (response.b()) {
            if (response.b != null) {

                if (response.b.getState()) {
                    ad.loadingBar.setVisibility(View.GONE);

                    // A payment type of 0 completes the purchase here: the ad is reloaded, a
                    // success dialog is shown, and the shared MyApp.paymentModel is replaced with
                    // a new empty PaymentModel.
                    if (adsModel.getTypePeyment() == 0) {
                        ad.loadAd(String.valueOf(MyApp.adsModel.getAdsID()), 1);
                        final q.b.a.j dialog = new q.b.a.j(ad, 2);
                        dialog.h(ad.getString(R.string.message_paymentSuccessful));
                        dialog.g("با موفقیت از کیف پول شما پرداخت شد");
                        dialog.f(ad.getString(R.string.label_oky));
                        dialog.J = new q.b.a.j.c() {
                            @Override
                            public void a(q.b.a.j sweetAlertDialog) {
                                sweetAlertDialog.c();
                            }
                        };
                        dialog.show();
                        MyApp.paymentModel = new PaymentModel();
                    } else {
                        // The order id is stored on the shared MyApp.paymentModel before payAd is
                        // called. Without an order id no payment is started and
                        // error_reserveAdGetOrderId is shown.
                        if (response.b.getOrderId() != null) {

                            MyApp.paymentModel.setOrderId(response.b.getOrderId());
                            ad.payAd(amount, description);
                        } else {
                            PageAd.showMessage(ad, ad.getString(R.string.error_reserveAdGetOrderId), false);
                            ad.loadingBar.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // getMessage() must be non-null when the state is false. An empty message
                    // falls back to error_reserveAdGetOrderId.
                    if (response.b.getMessage().isEmpty()) {
                        PageAd.showMessage(ad, ad.getString(R.string.error_reserveAdGetOrderId), false);
                    } else {
                        PageAd.showMessage(ad, response.b.getMessage(), false);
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
