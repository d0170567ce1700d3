/*
 * Opens PersonsReserveAdActivity for the ad of a my-ads row, passing the ad id as a string under
 * "idAd" and the ad title under "titleAd". The host must be an AdsAdapterListener; its fragment
 * starts the activity and applies the fade transition.
 */
package app.ads.list;

import android.content.Intent;
import android.view.View;

import com.dratara.app.R;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.AdsAdapterListener;
import com.dratara.app.myAds.PersonsReserveAdActivity;

public class ShowReservationsClickListener implements View.OnClickListener {

    public final AdsModel ad;
    public final MyAdsAdapter.MyAdsViewHolder viewHolder;

    public ShowReservationsClickListener(MyAdsAdapter.MyAdsViewHolder viewHolder, AdsModel ad) {
        this.viewHolder = viewHolder;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        AdsAdapterListener listener = (AdsAdapterListener) viewHolder.adapter.host;
        Intent intent = new Intent(listener.fragment.getActivity(), PersonsReserveAdActivity.class);
        intent.putExtra("idAd", String.valueOf(ad.getAdsID()));
        intent.putExtra("titleAd", ad.getTitle());
        listener.fragment.startActivity(intent);
        listener.fragment.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
