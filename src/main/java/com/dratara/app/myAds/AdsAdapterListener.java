/*
 * Host object for MyAdsAdapter that holds the ads fragment it reports to.
 */
package com.dratara.app.myAds;

import app.ads.list.MyAdsAdapter;

public class AdsAdapterListener implements MyAdsAdapter.MyAdsHost {

    public final PageMyAdsFragment fragment;

    public AdsAdapterListener(PageMyAdsFragment base) {
        this.fragment = base;
    }
}
