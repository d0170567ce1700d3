/*
 * Handles the reply to an ad payment request made from PageAd. When the reply's state is true,
 * payment type 0 completes at once: the ad is updated and a success dialog is shown. Other payment
 * types store the returned order id in the shared MyApp.paymentModel and start the payment for
 * adsId with message. Failures appear as a toast or a result dialog, and every path ends with the
 * loading view hidden.
 */
package app.ad.callback;

import android.view.View;
import android.widget.Toast;

import retrofit2.Response;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.ad.PageAd;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.payment.model.PaymentModel;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;

import java.io.IOException;
import retrofit2.Call;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.gson.Gson;

/**
 * Handles the response of an ad payment request.
 */
public class PageAdPaymentCallback extends ApiCallback<AdsModel> {
    public final PageAd page;
    public final AdsModel model;
    public final Long adsId;
    public final String message;

    public PageAdPaymentCallback(PageAd page, UpdateActivity activity, AdsModel model, Long adsId, String message) {
        super(activity);
        this.page = page;
        this.model = model;
        this.adsId = adsId;
        this.message = message;
    }

    @Override
    public void onResponse(Call<AdsModel> call, Response<AdsModel> response) {
        // response.body() is dereferenced below, so both checks must pass before any branch reads it.
        if (response.isSuccessful() && response.body() != null) {
            if (response.body().getState()) {
                page.loadingView.setVisibility(View.GONE);
                // Type 0 takes the ad id from the global MyApp.adsModel rather than the adsId
                // field. After showing the dialog, it replaces MyApp.paymentModel with a new
                // PaymentModel.
                if (model.getTypePeyment() == 0) {
                    page.updateAd(String.valueOf(MyApp.adsModel.getAdsID()), 1);
                    // 2: success dialog
                    SweetAlertDialog pDialog = new SweetAlertDialog(page, 2);
                    pDialog.setTitleText(page.getString(R.string.message_paymentSuccessful));
                    pDialog.setContentText("\u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0632 \u06a9\u06cc\u0641 \u067e\u0648\u0644 \u0634\u0645\u0627 \u067e\u0631\u062f\u0627\u062e\u062a \u0634\u062f");
                    pDialog.setConfirmText(page.getString(R.string.label_oky));
                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
                    pDialog.show();
                    MyApp.paymentModel = new PaymentModel();
                } else {
                    // Other payment types need an order id from the server; it is written into the
                    // shared MyApp.paymentModel before startPayment is called.
                    if (response.body().getAdOrderId() != null) {
                        MyApp.paymentModel.setOrderId(response.body().getAdOrderId());
                        page.startPayment(adsId, message);
                    } else {
                        PageAd.showResultDialog(page, page.getString(R.string.error_message_upgradeAd), false);
                        page.loadingView.setVisibility(View.GONE);
                    }
                }
            } else {
                // A false state shows the server's own message in a short toast.
                page.loadingView.setVisibility(View.GONE);
                Toast.makeText(page, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            String msg = "";
            try {
                // Reached for a non-2xx reply or a 2xx reply with no body. A null error body or
                // unparsable JSON throws a RuntimeException that is caught, so the toast shows
                // empty text.
                msg = new Gson().fromJson(
                        response.errorBody().string(), AdsModel.class
                ).getMessage();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
            page.loadingView.setVisibility(View.GONE);
            Toast.makeText(page, msg, Toast.LENGTH_SHORT).show();
        }
        // Runs after every branch, so the loading view ends hidden even on paths that already hid
        // it.
        page.loadingView.setVisibility(View.GONE);
    }
}
