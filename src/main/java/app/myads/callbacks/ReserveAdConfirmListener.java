/*
 * Runs when the owner confirms an action dialog. It shows the loading view, checks the connection
 * and enqueues the call built by request, which subclasses such as SendAdConfirmListener override
 * to reach a different endpoint.
 */
package app.myads.callbacks;

import cn.pedant.SweetAlert.SweetAlertDialog;

import android.content.Intent;
import android.view.View;

import com.dratara.app.MyApp;
import com.dratara.app.myAds.PersonsReserveAdActivity;
import com.dratara.app.utility.CheckNetworkActivity;

/**
 * Approves the reservation adOrderId of the shown ad (chip action 1). AdApiResponseCallback shows the server's message and hides loadingView.
 */
public class ReserveAdConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    public final AdShowMoreListener owner;
    public final Integer adOrderId;

    public ReserveAdConfirmListener(AdShowMoreListener listener, Integer adOrderId) {
        this.owner = listener;
        this.adOrderId = adOrderId;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
        PersonsReserveAdActivity activity = owner.activity;
        activity.loadingView.setVisibility(View.VISIBLE);
        // When offline, the network screen opens and the loading view is hidden again, since no
        // callback will run to hide it.
        if (!MyApp.networkChecker.isConnected(activity)) {
            activity.startActivity(new Intent(activity, CheckNetworkActivity.class));
            activity.loadingView.setVisibility(View.GONE);
            return;
        }
        request(activity).enqueue(new AdApiResponseCallback(activity, activity));
    }

    /** The owner's answer this confirmation sends. */
    public retrofit2.Call<com.dratara.app.ad.model.AdApiModel> request(PersonsReserveAdActivity activity) {
        // adOrderId may be null, in which case Retrofit leaves the query parameter out.
        return activity.adsService.adsApi.confirmReserve(activity.apiClient.getToken(), adOrderId);
    }
}
