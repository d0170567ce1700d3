package app.panel;

import android.view.View;

import c0.d;
import c0.g0;

import com.dratara.app.R;
import com.dratara.app.account.model.UserApiModel;
import com.dratara.app.panels.PanelActivity;

import app.common.TextUtils2;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;

/**
 * Applies the panel returned after a payment. It then always shows a result dialog chosen by
 * isSuccess, not by the reply.
 */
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
    public void a(d<UserApiModel> call, g0<UserApiModel> response) {
        if (response.b()) {
            if (response.b != null) {
                // Only a true state saves the current panel. Every other outcome just hides the
                // loading layout.
                if (response.b.isState()) {
                    PanelActivity.saveCurrentPanel(activity, response.b.getCurrentPanel());
                } else {
                    activity.loadingLayout.setVisibility(View.GONE);
                }
            } else {
                activity.loadingLayout.setVisibility(View.GONE);
            }
        } else {
            activity.loadingLayout.setVisibility(View.GONE);
        }
        if (isSuccess) {
            q.b.a.j sDialogSuc = new q.b.a.j(activity, 2);
            sDialogSuc.h(activity.getString(R.string.message_paymentSuccessful));
            // refCode goes through TextUtils2.formatText before it is placed in the ref_code
            // template.
            sDialogSuc.g(String.format(activity.getString(R.string.ref_code), TextUtils2.formatText(refCode)));
            sDialogSuc.f(activity.getString(R.string.label_oky));
            // Each handler only calls c() on its dialog.
            sDialogSuc.J = new q.b.a.j.c() {
                @Override
                public void a(q.b.a.j sDialog) {
                    sDialog.c();
                }
            };
            sDialogSuc.show();
        } else {
            q.b.a.j sDialogeEr = new q.b.a.j(activity, 1);
            sDialogeEr.h(activity.getString(R.string.message_paymentFailing));
            sDialogeEr.f(activity.getString(R.string.label_oky));
            sDialogeEr.J = new q.b.a.j.c() {
                @Override
                public void a(q.b.a.j sDialog) {
                    sDialog.c();
                }
            };
            sDialogeEr.show();
        }
    }
}
