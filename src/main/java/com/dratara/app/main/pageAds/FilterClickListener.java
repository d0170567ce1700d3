package com.dratara.app.main.pageAds;

import android.view.View;

import com.dratara.app.main.pageAds.dialogFilter.DialogFilter;

import r.j.d.k_2;

// Handles clicks on the filter button
public class FilterClickListener implements View.OnClickListener
{
    public final PageAdsFragment fragment;

    // Constructor with fragment reference
    public FilterClickListener(PageAdsFragment fragment)
    {
        this.fragment = fragment;
    }

    // When filter button is clicked
    @Override
    public void onClick(View v)
    {
        // Convert to json
        String categoryJson = new k_2().l(fragment.categoryMenu);
        // The current selections go to the dialog as JSON. A menu never chosen is still a fresh
        // ItemMenuModel, not null.
        String provinceJson = new k_2().l(fragment.provinceMenu);
        String cityJson = new k_2().l(fragment.cityMenu);

        // Show the filter dialog
        DialogFilter.newInstance(categoryJson, provinceJson, cityJson, new FilterResultListener(this))
                .m(fragment.getPageMain().getSupportFragmentManager(), null);
    }
}
