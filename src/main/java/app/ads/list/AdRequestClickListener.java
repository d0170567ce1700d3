/*
 * Fetches an ad's editable data from the server when the edit control of a my-ads row is clicked.
 * It reaches the hosting fragment through the adapter's host and shows the fragment's loading
 * layout. It then enqueues getAdForEdit with the session token and the ad id, and
 * EditAdResponseCallback receives the reply together with the fragment and its manage activity.
 */
package app.ads.list;

import android.content.Intent;
import android.view.View;

import com.dratara.app.MyApp;
import app.myads.callbacks.EditAdResponseCallback;
import app.ad.callback.ApiHolder;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PageMyAdsFragment;
import com.dratara.app.myAds.AdsAdapterListener;
import com.dratara.app.utility.CheckNetworkActivity;

public class AdRequestClickListener implements View.OnClickListener {

    public final AdsModel ad;
    public final MyAdsAdapter.MyAdsViewHolder viewHolder;

    public AdRequestClickListener(MyAdsAdapter.MyAdsViewHolder viewHolder, AdsModel ad) {
        this.viewHolder = viewHolder;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        AdsAdapterListener listener = (AdsAdapterListener) viewHolder.adapter.host;
        PageMyAdsFragment fragment = listener.fragment;
        String adId = String.valueOf(ad.getAdsID());
        // Opening the network screen returns, so no request is sent while
        // offline.
        if (!MyApp.networkChecker.isConnected(fragment.getActivity())) {
            fragment.startActivity(new Intent(fragment.getActivity(), CheckNetworkActivity.class));
            return;
        }
        // Shown only after the connectivity check passes, so the offline path never turns the
        // loading layout on.
        listener.fragment.loadingLayout.setVisibility(View.VISIBLE);
        ApiHolder apiHolder = fragment.paymentRepository;
        String token = fragment.userSession.getToken();
        // The third argument is the constant 1 on every call from here; enqueue is asynchronous,
        // so onClick returns before any response arrives.
        apiHolder.service.getAdForEdit(token, adId, 1).enqueue(new EditAdResponseCallback(fragment, fragment.getManageActivity()));
    }
}
