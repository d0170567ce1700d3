/*
 * Handles a click on a reservation row by reading the ad's userName. It hands that value, together
 * with the fragment of the adapter's listener, to the static
 * PageMyAdsReservationFragment.dialPhone.
 */
package app.ads.list;

import android.view.View;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PageMyAdsReservationFragment;
import com.dratara.app.myAds.PageMyAdsReservationFragment.ReservationCallback;

/**
 * Dials the username (the owner's phone number) on a reservation row's ad.
 */
public class ShowUserClickListener implements View.OnClickListener {

    public final AdsModel ad;
    public final ReservationAdapter.ReservationViewHolder viewHolder;

    public ShowUserClickListener(ReservationAdapter.ReservationViewHolder viewHolder, AdsModel ad) {
        this.viewHolder = viewHolder;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        ReservationAdapter.ReservationListener listener = viewHolder.adapter.listener;
        String userName = ad.getUserName();
        // The cast needs the adapter's listener to be a ReservationCallback; otherwise it throws
        // ClassCastException before dialPhone runs.
        PageMyAdsReservationFragment.dialPhone(((ReservationCallback) listener).fragment, userName);
    }
}
