package app.main.onePage.ads;

/**
 * Banner listener of the big slider; the banner click listener
 * reaches the slider's adapter through its holder.
 */
public class PageOneAdsListenerAdapter implements BigBannerAdapter.BannerActionListener {

    /**
     * AdsLinkClickListener reads target.getOuter().adsListener and casts it to PageOne.AdsActionHandler.
     */
    public final ItemPageOneAdapter.BigSliderHolder target;

    public PageOneAdsListenerAdapter(ItemPageOneAdapter.BigSliderHolder target) {
        this.target = target;
    }
}
