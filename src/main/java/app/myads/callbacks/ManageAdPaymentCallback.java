package app.myads.callbacks;

import com.dratara.app.R;
import com.dratara.app.myAds.ManageAdActivity;
import com.dratara.app.payment.model.PaymentModel;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Callback for ad payment status check
 */
public class ManageAdPaymentCallback extends ApiCallback<PaymentModel> {

    /**
     * Kept so the dialog can be shown on this activity. The separate hostActivity goes only to the
     * ApiCallback superclass.
     */
    public final ManageAdActivity activity;
    /**
     * When false, no outcome shows anything, the success case included.
     */
    public final boolean showErrors;

    public ManageAdPaymentCallback(ManageAdActivity activity, UpdateActivity hostActivity, boolean showErrors) {
        super(hostActivity);
        this.activity = activity;
        this.showErrors = showErrors;
    }

    @Override
    public void onResponse(Call<PaymentModel> call, Response<PaymentModel> response) {

        // Only this path shows the success dialog: response.isSuccessful() true, a non-null body and
        // getState() true. That dialog has an empty message. Any other outcome (state false or
        // null, null body, or response.isSuccessful() false) shows error_payEnd with false.
        if (response.isSuccessful()) {
            if (response.body() != null) {
                if (response.body().getState() != null) {
                    if (!response.body().getState()) {
                        if (showErrors) {
                            ManageAdActivity.showPaymentDialog(activity, activity.getString(R.string.error_payEnd), false);
                        }
                    }
                    else {
                        if (showErrors) {
                            ManageAdActivity.showPaymentDialog(activity, "", true);
                        }
                    }
                }
                else {
                    if (showErrors) {
                        ManageAdActivity.showPaymentDialog(activity, activity.getString(R.string.error_payEnd), false);
                    }
                }
            }
            else {
                if (showErrors) {
                    ManageAdActivity.showPaymentDialog(activity, activity.getString(R.string.error_payEnd), false);
                }
            }
        }
        else {
            if (showErrors) {
                ManageAdActivity.showPaymentDialog(activity, activity.getString(R.string.error_payEnd), false);
            }
        }
    }

}
