/*
 * Opens the ad detail screen for the ad bound to a my-ads row when the row is clicked. The
 * adapter's host is cast to AdsAdapterListener to reach its fragment, and that fragment starts
 * PageAd.
 */
package app.ads.list;

import android.content.Intent;
import android.view.View;

import com.dratara.app.R;
import com.dratara.app.ad.PageAd;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.AdsAdapterListener;

public class AdDetailClickListener implements View.OnClickListener {

    public final AdsModel ad;
    public final MyAdsAdapter.MyAdsViewHolder viewHolder;

    public AdDetailClickListener(MyAdsAdapter.MyAdsViewHolder viewHolder, AdsModel ad) {
        this.viewHolder = viewHolder;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        AdsAdapterListener listener = (AdsAdapterListener) viewHolder.adapter.host;
        Intent intent = new Intent(new Intent(listener.fragment.getActivity(), PageAd.class));
        // The id travels as a String under "idAd", the same key the reservation-list detail click
        // and ShowReservationsClickListener use.
        intent.putExtra("idAd", String.valueOf(ad.getAdsID()));
        listener.fragment.startActivity(intent);
        listener.fragment.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
