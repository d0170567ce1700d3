package com.dratara.app.main.pageAds;

import com.dratara.app.main.pageAds.dialogFilter.DialogFilter;
import com.dratara.app.main.pageAds.model.ItemMenuModel;
import com.google.gson.Gson;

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

    /**
     * Opens the ads list again with the chosen category, province and city, keeping the keyword.
     * A city left unchosen (null) is sent as no city.
     */
    @Override
    public void onSubmitFilter(ItemMenuModel category, ItemMenuModel province, ItemMenuModel city)
    {
        PageAdsFragment fragment = clickListener.fragment;
        Gson gson = new Gson();
        PageAdsFragment.showChildFragment(fragment, PageAdsFragment.newInstance(fragment.categorySJson, fragment.idCategory,
                fragment.keyword, "", gson.toJson(category), gson.toJson(province), city == null ? "" : gson.toJson(city)));
    }
}
