/*
 * Handles taps reported by the multi-slider's BannerSliderAdapter, choosing an action on the
 * page's AdsActionHandler from the ad's URL, openInApp flag and ID.
 */
package app.main.onePage.ads;

import com.dratara.app.main.onePage.PageOne;
import com.dratara.app.main.pageAds.model.AdsModel;

public class MultiSliderAdsClickListener implements BannerSliderAdapter.BannerAdsCallback {
    public final ItemPageOneAdapter.MultiSliderHolder holder;

    public MultiSliderAdsClickListener(ItemPageOneAdapter.MultiSliderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdsClick(AdsModel ad) {
        // With a non-empty URL, in-app ads open details when the URL contains "Ads/Details" and
        // the app form otherwise, while other ads open the URL. A null or empty URL opens details
        // by ID.
        if (ad.getUrl() != null && !ad.getUrl().isEmpty()) {
            if (ad.getOpenInApp()!=null&&ad.getOpenInApp()) {
                if (ad.getUrl().contains("Ads/Details")) {
                    ((PageOne.AdsActionHandler) holder.getOuter().adsListener).openAdDetails(ad.getAdsID());
                } else {
                    ((PageOne.AdsActionHandler) holder.getOuter().adsListener).openAppForm(ad.getAppFormName());
                }
            } else {
                ((PageOne.AdsActionHandler) holder.getOuter().adsListener).openUrl(ad.getUrl());
            }
        } else {
            ((PageOne.AdsActionHandler) holder.getOuter().adsListener).openAdDetails(ad.getAdsID());
        }
    }
}
