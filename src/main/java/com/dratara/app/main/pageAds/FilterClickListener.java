package com.dratara.app.main.pageAds;

import android.view.View;

import com.dratara.app.main.pageAds.dialogFilter.DialogFilter;

import com.google.gson.Gson;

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
        String categoryJson = new Gson().toJson(fragment.categoryMenu);
        // The current selections go to the dialog as JSON. A menu never chosen is still a fresh
        // ItemMenuModel, not null.
        String provinceJson = new Gson().toJson(fragment.provinceMenu);
        String cityJson = new Gson().toJson(fragment.cityMenu);

        // Show the filter dialog
        DialogFilter.newInstance(categoryJson, provinceJson, cityJson, new FilterResultListener(this))
                .show(fragment.getPageMain().getSupportFragmentManager(), null);
    }
}
