/*
 * Runs when the user confirms a reservation dialog: it dismisses the dialog, shows the fragment's
 * loadingView and, when a connection exists, enqueues isAdReceived for adId with the client's
 * token. ReservationResponseCallback then hides loadingView and toasts the result.
 */
package app.myads.callbacks;

import android.content.Intent;
import android.view.View;

import com.dratara.app.MyApp;
import com.dratara.app.myAds.PageMyAdsReservationFragment;
import com.dratara.app.utility.CheckNetworkActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Dialog listener that sends the request for the given ad id
 */
public class ReservationDeleteListener implements SweetAlertDialog.OnSweetClickListener {

    /**
     * The boxed id is passed to the request as it is; this listener does not check it.
     */
    public final Integer adId;
    public final PageMyAdsReservationFragment.ReservationCallback owner;

    public ReservationDeleteListener(PageMyAdsReservationFragment.ReservationCallback owner, Integer adId) {
        this.owner = owner;
        this.adId = adId;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {

        dialog.dismissWithAnimation();

        // loadingView is shown before the network check, so the offline path and the callback are
        // each left to hide it.
        owner.fragment.loadingView.setVisibility(View.VISIBLE);

        // With no connection this opens CheckNetworkActivity, and the request below is not
        // sent.
        if (!MyApp.networkChecker.isConnected(owner.fragment.getHostActivity())) {
            owner.fragment.startActivity(new Intent(owner.fragment.getHostActivity(), CheckNetworkActivity.class));
            owner.fragment.loadingView.setVisibility(View.GONE);
            return;
        }

        owner.fragment.reserveHelper.api
                .isAdReceived(owner.fragment.apiClient.getToken(), adId)
                .enqueue(new ReservationResponseCallback(owner.fragment, owner.fragment.getHostActivity()));
    }

}
