/*
 * Opens the ad detail screen from a row of the reservation list. The adapter's listener must be a
 * ReservationCallback, whose fragment starts PageAd with the ad id as an "idAd" string extra and
 * then applies a fade transition.
 */
package app.ads.list;

import android.content.Intent;
import android.view.View;

import com.dratara.app.R;
import com.dratara.app.ad.PageAd;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PageMyAdsReservationFragment.ReservationCallback;

public class OpenReservationAdClickListener implements View.OnClickListener {

    public final AdsModel ad;
    public final ReservationAdapter.ReservationViewHolder viewHolder;

    public OpenReservationAdClickListener(ReservationAdapter.ReservationViewHolder viewHolder, AdsModel ad) {
        this.viewHolder = viewHolder;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        ReservationCallback callback = (ReservationCallback) viewHolder.adapter.listener;
        // requireActivity throws IllegalStateException when the fragment is not attached, whereas
        // the my-ads version uses getActivity.
        Intent intent = new Intent(new Intent(callback.fragment.requireActivity(), PageAd.class));
        intent.putExtra("idAd", String.valueOf(ad.getAdsID()));
        callback.fragment.startActivity(intent);
        callback.fragment.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
