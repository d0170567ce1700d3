/*
 * Handles the reply to the panel payment request that PaymentSheetCallback enqueues. When the
 * server accepts it, type code 0 is finished by this reply alone: the panel list is fetched again,
 * a success dialog is shown, and the shared MyApp.paymentModel is replaced by a fresh one. Any
 * other type code needs an order id from the reply. That id is written into MyApp.paymentModel
 * before the purchase is handed to an external flow with a ZarinpalResultListener. Rejections,
 * missing bodies and HTTP failures go to PanelActivity.showPanelResult and hide the loading
 * layout.
 */
package app.panel;

import android.view.View;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.panels.PanelActivity;
import com.dratara.app.payment.model.PaymentModel;

import app.common.TextUtils2;
import app.network.api.ApiCallback;
import app.network.api.ApiConfig;
import app.update.UpdateActivity;

public class PaymentCallback extends ApiCallback<PaymentModel> {
    public final PanelActivity activity;
    public final String description;
    public final Long amount;
    /**
     * The payment type chosen in the sheet. 0 selects the branch that completes without the
     * external purchase flow.
     */
    public final int typeCode;

    public PaymentCallback(PanelActivity activity, UpdateActivity updateActivity, int typeCode, Long amount, String description) {
        super(updateActivity);
        this.activity = activity;
        this.typeCode = typeCode;
        this.amount = amount;
        this.description = description;
    }

    @Override
    public void onResponse(Call<PaymentModel> call, Response<PaymentModel> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                if (response.body().getState()) {
                    activity.loadingLayout.setVisibility(View.GONE);
                    if (typeCode == 0) {
                        activity.fetchPanels(1,false,"");
                        cn.pedant.SweetAlert.SweetAlertDialog sDialogSuc = new cn.pedant.SweetAlert.SweetAlertDialog(activity, 2);
                        sDialogSuc.setTitleText(activity.getString(R.string.message_paymentSuccessful));
                        sDialogSuc.setContentText("با موفقیت از کیف پول شما پرداخت شد");
                        sDialogSuc.setConfirmText(activity.getString(R.string.label_oky));
                        sDialogSuc.setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        });
                        sDialogSuc.show();
                        // A fresh model drops the type, price and order id that
                        // PaymentSheetCallback stored, so the next sheet selection starts from an
                        // empty model.
                        MyApp.paymentModel = new PaymentModel();
                    } else {
                        // Without an order id the external purchase is not started, and the
                        // generic error_getPanel text is shown instead.
                        if (response.body().getOrderId() != null) {
                            MyApp.paymentModel.setOrderId(response.body().getOrderId());
                            // hand the payment over to Zarinpal; its listener hides the loading view
                            r.t.a.a.g purchase = r.t.a.a.g.a(activity);
                            r.t.a.a.f request = new r.t.a.a.f();
                            // The request is filled from ApiConfig.merchantId, the amount and
                            // description captured at construction, and a fixed return URI. The
                            // description is first wrapped in the pay_by format string.
                            request.a = ApiConfig.merchantId;
                            request.c = String.format(activity.getString(R.string.pay_by), TextUtils2.formatText(description));
                            request.b = amount;
                            request.d = "return://zarinpalpayment.example";
                            purchase.b(request, new ZarinpalResultListener(activity));
                        } else {
                            PanelActivity.showPanelResult(activity, activity.getString(R.string.error_getPanel), false);
                            activity.loadingLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A rejection with an empty server message falls back to error_getPanel.
                    // Otherwise the server's own message is shown.
                    if (response.body().getMessage().isEmpty()) {
                        PanelActivity.showPanelResult(activity, activity.getString(R.string.error_getPanel), false);
                    } else {
                        PanelActivity.showPanelResult(activity, response.body().getMessage(), false);
                    }
                    activity.loadingLayout.setVisibility(View.GONE);
                }
            } else {
                PanelActivity.showPanelResult(activity, activity.getString(R.string.error_getPanel), false);

                activity.loadingLayout.setVisibility(View.GONE);
            }
        } else {
            PanelActivity.showPanelResult(activity, activity.getString(R.string.error_getPanel), false);

            activity.loadingLayout.setVisibility(View.GONE);
        }
    }
}
