package app.myads.callbacks;

import cn.pedant.SweetAlert.SweetAlertDialog;

import android.content.Intent;
import android.view.View;

import com.dratara.app.MyApp;
import com.dratara.app.myAds.PersonsReserveAdActivity;
import com.dratara.app.utility.CheckNetworkActivity;

/**
 * Marks the reservation adOrderId as sent to the renter (chip action 2). AdApiResponseCallback shows the server's message and hides loadingView.
 */
public class SendAdConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    public final AdShowMoreListener owner;
    public final Integer adOrderId;

    public SendAdConfirmListener(AdShowMoreListener listener, Integer adOrderId) {
        this.owner = listener;
        this.adOrderId = adOrderId;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
        PersonsReserveAdActivity activity = owner.activity;
        activity.loadingView.setVisibility(View.VISIBLE);
        if (!MyApp.networkChecker.isConnected(activity)) {
            activity.startActivity(new Intent(activity, CheckNetworkActivity.class));
        }
        activity.adsService.adsApi.sendAd(activity.apiClient.getToken(), adOrderId)
                .enqueue(new AdApiResponseCallback(activity, activity));
    }
}
