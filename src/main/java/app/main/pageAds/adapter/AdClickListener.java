/*
 * Click handler for one ad row: it keeps the row's holder and ad, and hands the ad to the listener
 * set on the holder's adapter.
 */
package app.main.pageAds.adapter;

import android.view.View;

import com.dratara.app.main.pageAds.model.AdsModel;

public class AdClickListener implements View.OnClickListener {
    public final AdsAdapter.AdViewHolder holder;
    public final AdsModel ad;

    public AdClickListener(AdsAdapter.AdViewHolder holder, AdsModel ad) {
        this.holder = holder;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.listener.onAdClick(ad);
    }
}
