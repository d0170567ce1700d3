package app.ads.list;

import android.view.View;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PersonsReserveAdActivity;

import app.myads.callbacks.AdShowMoreListener;

public class ReserverClickListener implements View.OnClickListener {
    public final AdsAdapter.AdsViewHolder holder;
    public final AdsModel ad;

    public ReserverClickListener(AdsAdapter.AdsViewHolder holder, AdsModel ad) {
        this.holder = holder;
        this.ad = ad;
    }

    /**
     * Dials this ad's user name (the renter's phone number), from the activity held by the
     * adapter's listener, which must be an AdShowMoreListener.
     */
    @Override
    public void onClick(View v) {
        String userName = ad.getUserName();
        PersonsReserveAdActivity.dialPhone(((AdShowMoreListener) holder.adapter.listener).activity, userName);
    }
}
