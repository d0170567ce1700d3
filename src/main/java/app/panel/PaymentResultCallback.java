/*
 * Handles the reply fetched after an external payment and then reports the payment outcome. A
 * successful reply whose state is true passes the current panel to PanelActivity.saveCurrentPanel.
 * Every other reply hides the loading layout. Whatever that reply says, the dialog shown depends
 * only on the isSuccess flag given at construction.
 */
package app.panel;

import android.view.View;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.account.model.UserApiModel;
import com.dratara.app.panels.PanelActivity;

import app.common.TextUtils2;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;

public class PaymentResultCallback extends ApiCallback<UserApiModel> {
    public final PanelActivity activity;
    public final boolean isSuccess;
    public final String refCode;

    public PaymentResultCallback(PanelActivity activity, UpdateActivity updateActivity, boolean isSuccess, String refCode) {
        super(updateActivity);
        this.activity = activity;
        this.isSuccess = isSuccess;
        this.refCode = refCode;
    }

    @Override
    public void onResponse(Call<UserApiModel> call, Response<UserApiModel> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // This path does not hide the loading layout here.
                if (response.body().isState()) {
                    PanelActivity.saveCurrentPanel(activity, response.body().getCurrentPanel());
                } else {
                    activity.loadingLayout.setVisibility(View.GONE);
                }
            } else {
                activity.loadingLayout.setVisibility(View.GONE);
            }
        } else {
            activity.loadingLayout.setVisibility(View.GONE);
        }
        // The dialog is chosen after the reply is handled. A failed reply therefore still shows
        // the success dialog when isSuccess is true.
        if (isSuccess) {
            cn.pedant.SweetAlert.SweetAlertDialog sDialogSuc = new cn.pedant.SweetAlert.SweetAlertDialog(activity, 2);
            sDialogSuc.setTitleText(activity.getString(R.string.message_paymentSuccessful));
            // refCode passes through TextUtils2.formatText before it is placed into the ref_code
            // format string.
            sDialogSuc.setContentText(String.format(activity.getString(R.string.ref_code), TextUtils2.formatText(refCode)));
            sDialogSuc.setConfirmText(activity.getString(R.string.label_oky));
            sDialogSuc.setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sDialog) {
                    sDialog.dismissWithAnimation();
                }
            });
            sDialogSuc.show();
        } else {
            // The failure dialog is built with type 1 instead of 2 and carries only a title, with
            // no content text.
            cn.pedant.SweetAlert.SweetAlertDialog sDialogeEr = new cn.pedant.SweetAlert.SweetAlertDialog(activity, 1);
            sDialogeEr.setTitleText(activity.getString(R.string.message_paymentFailing));
            sDialogeEr.setConfirmText(activity.getString(R.string.label_oky));
            sDialogeEr.setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sDialog) {
                    sDialog.dismissWithAnimation();
                }
            });
            sDialogeEr.show();
        }
    }
}
