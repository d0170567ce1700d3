/*
 * Handles the confirm button that removes the reservation for one ad id. When the device is
 * online, it sends removeReserve with the activity's token, and AdApiResponseCallback then reports
 * the reply. When offline, it opens CheckNetworkActivity and sends nothing.
 */
package app.myads.callbacks;

import cn.pedant.SweetAlert.SweetAlertDialog;

import android.content.Intent;
import android.view.View;

import app.ads.network.AdsRepository;
import com.dratara.app.MyApp;
import com.dratara.app.myAds.PersonsReserveAdActivity;
import com.dratara.app.utility.CheckNetworkActivity;

public class ReserveAdRemoveConfirmListener implements SweetAlertDialog.OnSweetClickListener
{
    public final AdShowMoreListener owner;
    public final Integer adId;

    public ReserveAdRemoveConfirmListener(AdShowMoreListener listener, Integer adId)
    {
        this.owner = listener;
        this.adId = adId;
    }

    /**
     * Calls dismissWithAnimation(), shows loadingView, then sends removeReserve for adId. AdApiResponseCallback hides
     * loadingView again on every reply path.
     */
    @Override
    public void onClick(SweetAlertDialog dialog)
    {
        dialog.dismissWithAnimation();
        owner.activity.loadingView.setVisibility(View.VISIBLE);
        PersonsReserveAdActivity activity = this.owner.activity;
        Integer id = this.adId;
        // loadingView is already visible at this point, so the offline path must hide it again
        // before returning.
        if (!MyApp.networkChecker.isConnected(activity)) {
            activity.startActivity(new Intent(activity, CheckNetworkActivity.class));
            activity.loadingView.setVisibility(View.GONE);
            return;
        }
        AdsRepository repository = activity.adsService;
        String token = activity.apiClient.getToken();
        // The activity is passed twice, as the screen to update and as the UpdateActivity the
        // ApiCallback base takes, so PersonsReserveAdActivity must be an UpdateActivity.
        repository.api.removeReserve(token, id).enqueue(new AdApiResponseCallback(activity, activity));
    }
}
