/*
 * Click handler for an ad row: it passes the ad and the adapter position captured at construction
 * to toggleShowMore on the adapter's listener, which must be an AdShowMoreListener or the cast
 * throws.
 */
package app.ads.list;

import android.view.View;

import com.dratara.app.main.pageAds.model.AdsModel;

import app.myads.callbacks.AdShowMoreListener;

public class AdItemClickListener implements View.OnClickListener {
    public final AdsAdapter.AdsViewHolder holder;
    public final AdsModel ad;
    public final int position;

    public AdItemClickListener(AdsAdapter.AdsViewHolder holder, AdsModel ad, int adapterPosition) {
        this.holder = holder;
        this.ad = ad;
        position = adapterPosition;
    }

    @Override
    public void onClick(View v) {
        ((AdShowMoreListener) holder.adapter.listener).toggleShowMore(ad, position);
    }
}
