/*
 * Advances PageAd's pager one slide per run and wraps to the first slide after the last, using
 * static counters shared by all runs.
 */
package app.ad.callback;

import com.dratara.app.ad.PageAd;

public class AutoSlideRunnable implements Runnable {

    public final PageAd ad;

    public AutoSlideRunnable(final PageAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        if (PageAd.currentSlide == PageAd.slideCount) {
            PageAd.currentSlide = 0;
        }
        // Example: with slideCount 3, a counter of 3 resets to 0, slide 0 is shown with animation,
        // and the post-increment leaves the counter at 1.
        ad.viewPager.setCurrentItem(PageAd.currentSlide++, true);
    }
}
