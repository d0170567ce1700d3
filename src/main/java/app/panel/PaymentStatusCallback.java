/*
 * Handles the payment status reply and reports it through PanelActivity.showPayResult, but only
 * when isShown is true. A state of true shows an empty success message. A false or missing state,
 * a missing body or an unsuccessful reply each shows error_payEnd. After any outcome it calls
 * PanelActivity.reloadPanels with 2, the isShown flag and the stored message.
 */
package app.panel;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.panels.PanelActivity;
import com.dratara.app.payment.model.PaymentModel;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;

public class PaymentStatusCallback extends ApiCallback<PaymentModel> {
    public final PanelActivity activity;
    /**
     * Not read here except to pass it on to reloadPanels.
     */
    public final String message;
    public final boolean isShown;

    public PaymentStatusCallback(PanelActivity activity, UpdateActivity updateActivity, boolean isShown, String message) {
        super(updateActivity);
        this.activity = activity;
        this.isShown = isShown;
        this.message = message;
    }

    @Override
    public void onResponse(Call<PaymentModel> call, Response<PaymentModel> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // The Boolean state is checked for null before it is unboxed, so a missing state
                // counts as failure rather than throwing.
                if (response.body().getState() != null) {
                    if (response.body().getState()) {
                        if (isShown) {
                            PanelActivity.showPayResult(activity, "", true);
                        }
                    } else {
                        if (isShown) {
                            PanelActivity.showPayResult(activity, activity.getString(R.string.error_payEnd), false);
                        }
                    }
                } else {
                    if (isShown) {
                        PanelActivity.showPayResult(activity, activity.getString(R.string.error_payEnd), false);
                    }
                }
            } else {
                if (isShown) {
                    PanelActivity.showPayResult(activity, activity.getString(R.string.error_payEnd), false);
                }
            }
        } else {
            if (isShown) {
                PanelActivity.showPayResult(activity, activity.getString(R.string.error_payEnd), false);
            }
        }
        PanelActivity.reloadPanels(activity, 2, isShown, message);
    }
}
