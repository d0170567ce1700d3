package app.main.onePage.ads;

import android.view.View;

import com.dratara.app.main.onePage.PageOne.AdsActionHandler;
import com.dratara.app.main.pageAds.model.AdsModel;

/**
 * when user click on a banner, opens the ad, its app form
 * or its link.
 */
public class AdsLinkClickListener implements View.OnClickListener {

    public final AdsModel ad;

    public final BigBannerAdapter.BannerViewHolder holder;

    public AdsLinkClickListener(BigBannerAdapter.BannerViewHolder holder, AdsModel ad) {
        this.holder = holder;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        // This cast needs the banner adapter's listener to be a PageOneAdsListenerAdapter whose
        // target's adapter's adsListener is a PageOne.AdsActionHandler.
        PageOneAdsListenerAdapter handler = (PageOneAdsListenerAdapter) holder.adapter.listener;
        // A null or empty URL opens the ad by ID. With openInApp true, a URL containing
        // "Ads/Details" opens the ad and any other URL opens the app form. Otherwise the URL is
        // opened.
        if (ad.getUrl() != null && !ad.getUrl().isEmpty()) {

            if (ad.getOpenInApp() != null && ad.getOpenInApp()) {
                if (ad.getUrl().contains("Ads/Details")) {
                    ((AdsActionHandler) handler.target.getOuter().adsListener).openAdDetails(ad.getAdsID());
                } else {
                    ((AdsActionHandler) handler.target.getOuter().adsListener).openAppForm(ad.getAppFormName());
                }

            } else {
                ((AdsActionHandler) handler.target.getOuter().adsListener).openUrl(ad.getUrl());
            }

        } else {
            ((AdsActionHandler) handler.target.getOuter().adsListener).openAdDetails(ad.getAdsID());

        }
    }
}
