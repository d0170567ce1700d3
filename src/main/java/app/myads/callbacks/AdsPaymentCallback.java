/*
 * Handles the server's answer to an ad payment request from the my-ads page and decides how the
 * payment finishes. When the server accepts it, payment type 0 ends with a success dialog and a
 * fresh shared PaymentModel. Any other type stores the returned order id on MyApp.paymentModel and
 * hands a request built from amount and description to g, with a PaymentResultCallback for the
 * same fragment. Rejections and error responses show the server's message in a toast, and the
 * loading layout is hidden on every path.
 */
package app.myads.callbacks;

import android.view.View;
import android.widget.Toast;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PageMyAdsFragment;
import com.dratara.app.payment.model.PaymentModel;

import app.update.UpdateActivity;
import app.common.TextUtils2;
import app.network.api.ApiCallback;
import app.network.api.ApiConfig;
import retrofit2.Call;
import retrofit2.Response;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.gson.Gson;
import r.t.a.a.f;
import r.t.a.a.g;

import java.io.IOException;

public class AdsPaymentCallback extends ApiCallback<AdsModel> {

    /**
     * The ad being paid for; only its payment type is read here, to choose between the
     * confirmation path and the request path.
     */
    private final AdsModel ad;
    private final Long amount;
    /**
     * Run through TextUtils2.formatText and inserted into the pay_by string to form the request's
     * c field; unused when the payment type is 0.
     */
    private final String description;
    private final PageMyAdsFragment fragment;

    public AdsPaymentCallback(PageMyAdsFragment fragment, UpdateActivity updateActivity, AdsModel ad, Long amount, String description) {
        super(updateActivity);
        this.fragment = fragment;
        this.ad = ad;
        this.amount = amount;
        this.description = description;
    }

    @Override
    public void onResponse(Call<AdsModel> call, Response<AdsModel> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // getState() false means the server refused the payment, and the else branch below
                // shows its message.
                if (response.body().getState()) {
                    fragment.loadingLayout.setVisibility(View.GONE);

                    // Type 0 needs no further step here and only shows a confirmation; any other
                    // type continues with the order id returned by the server.
                    if (ad.getTypePeyment() == 0) {
                        // dialog type 2: success
                        SweetAlertDialog pDialog = new SweetAlertDialog(fragment.getManageActivity(), 2);
                        pDialog.setTitleText(fragment.getString(R.string.message_paymentSuccessful));
                        pDialog.setContentText("با موفقیت از کیف پول شما پرداخت شد");
                        pDialog.setConfirmText(fragment.getString(R.string.label_oky));
                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                        pDialog.show();
                        // Replaces the shared payment model with an empty one, so no order id from
                        // this payment is left on it.
                        MyApp.paymentModel = new PaymentModel();
                    } else {

                        // Without an order id no request is started; the loading layout is hidden
                        // and an upgrade error toast is shown instead.
                        if (response.body().getAdOrderId() != null) {

                            // Expects MyApp.paymentModel to be non-null here; the order id is
                            // stored before the request is handed to g.
                            MyApp.paymentModel.setOrderId(response.body().getAdOrderId());

                            // zarrinPall payment method
                            g zarrinPal = g.a(fragment.getManageActivity());
                            // Filled as a from ApiConfig.clientId, c from the formatted
                            // description, b from amount and d from a fixed return URI string,
                            // then passed to g.b.
                            f request = new f();
                            request.a = ApiConfig.clientId;
                            request.c = String.format(fragment.getString(R.string.pay_by), TextUtils2.formatText(description));
                            request.b = amount;
                            request.d = "return://zarinpalpaymentexample";
                            zarrinPal.b(request, new PaymentResultCallback(fragment));

                        } else {
                            fragment.loadingLayout.setVisibility(View.GONE);
                            Toast.makeText(fragment.getManageActivity(), fragment.getString(R.string.error_message_upgradeAd), Toast.LENGTH_SHORT).show();
                        }

                    }

                } else {
                    fragment.loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(fragment.getManageActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // If errorBody() is null or its text does not parse as AdsModel, the exception is
                // caught, messageError stays empty and the toast shows no text.
                String messageError = "";
                try {
                    messageError = new Gson().fromJson(response.errorBody().string(), AdsModel.class).getMessage();
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
                fragment.loadingLayout.setVisibility(View.GONE);
                Toast.makeText(fragment.getManageActivity(), messageError, Toast.LENGTH_SHORT).show();

            }
        } else {
            String messageError = "";
            try {
                messageError = new Gson().fromJson(response.errorBody().string(), AdsModel.class).getMessage();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
            fragment.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(fragment.getManageActivity(), messageError, Toast.LENGTH_SHORT).show();

        }
        // Runs after every branch, so the loading layout ends hidden even after the payment
        // request has just been handed to g.
        fragment.loadingLayout.setVisibility(View.GONE);

    }


}
