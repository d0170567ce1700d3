package com.dratara.app.main.pageAds;

import com.dratara.app.main.pageAds.dialogFilter.DialogFilter;

// Callback handed to the filter dialog
public class FilterResultListener implements DialogFilter.FilterCallback
{
    /**
     * The FilterClickListener whose fragment field leads back to the PageAdsFragment.
     */
    public final FilterClickListener clickListener;

    // Constructor
    public FilterResultListener(FilterClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
}
