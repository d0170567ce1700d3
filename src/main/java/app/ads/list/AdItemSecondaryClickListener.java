/*
 * Second click handler for an ad row with the same behavior as AdItemClickListener: it passes the
 * ad and the position captured at construction to toggleShowMore on the adapter's listener, cast
 * to AdShowMoreListener.
 */
package app.ads.list;

import android.view.View;

import com.dratara.app.main.pageAds.model.AdsModel;

import app.myads.callbacks.AdShowMoreListener;

public class AdItemSecondaryClickListener implements View.OnClickListener {
    public final AdsAdapter.AdsViewHolder holder;
    public final AdsModel ad;
    public final int position;

    public AdItemSecondaryClickListener(AdsAdapter.AdsViewHolder holder, AdsModel ad, int adapterPosition) {
        this.holder = holder;
        this.ad = ad;
        position = adapterPosition;
    }

    @Override
    public void onClick(View v) {
        ((AdShowMoreListener) holder.adapter.listener).toggleShowMore(ad, position);
    }
}
