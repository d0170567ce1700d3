/*
 * Relays a tap on a banner image to the owning BannerSliderAdapter's callback, with the ad bound
 * to that banner; the callback is read at tap time, so it must be set by then.
 */
package app.main.onePage.ads;

import android.view.View;

import com.dratara.app.main.pageAds.model.AdsModel;

public class BannerClickListener implements View.OnClickListener {

    public final BannerSliderAdapter.BannerHolder holder;
    public final AdsModel model;

    public BannerClickListener(BannerSliderAdapter.BannerHolder holder, AdsModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        holder.getOuter().listener.onAdsClick(model);
    }
}
