/*
 * Holds one price option for an ad: the amount, its title, the ad id and the price-type id.
 */
package com.dratara.app.main.pageAds.model;

import proguard.annotation.Keep;

@Keep
@proguard.annotation.KeepClassMembers
public class PriceType
{
    public Long Price;
    /**
     * Exposed through getPriceTitle and setPriceTitle, not through accessors named after the
     * field.
     */
    public String PriceTypeTitle;
    public Integer AdsID;
    public Integer AdPriceTypeID;

    public Integer getAdPriceTypeID() {
        return AdPriceTypeID;
    }

    public Integer getAdsID() {
        return AdsID;
    }

    /**
     * Long, so it may return null; unboxing it into a long then throws NullPointerException.
     */
    public Long getPrice() {
        return Price;
    }

    public String getPriceTitle() {
        return PriceTypeTitle;
    }

    public void setAdPriceTypeID(Integer adPriceTypeID) {
        AdPriceTypeID = adPriceTypeID;
    }

    public void setAdsID(Integer adsID) {
        AdsID = adsID;
    }

    public void setPrice(Long price) {
        Price = price;
    }

    public void setPriceTitle(String priceTitle) {
        PriceTypeTitle = priceTitle;
    }
}
