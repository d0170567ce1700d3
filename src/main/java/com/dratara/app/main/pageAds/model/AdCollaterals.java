/*
 * Carries one record as five public nullable wrapper fields, each with a getter and setter that
 * read or write it directly. The keep annotations leave the field names, capitals included, as
 * written.
 */
package com.dratara.app.main.pageAds.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class AdCollaterals {

    public Integer AdsCollateralID;
    public String AdsCollateralTitle;
    public Integer AdsCollateralTypeID;
    public Integer AdsID;
    /**
     * A Boolean, so an absent value stays null and unboxing it in a condition throws
     * NullPointerException; getRequerment and setRequerment drop the Is prefix but still reach
     * this field.
     */
    public Boolean IsRequerment;

    public Integer getAdsCollateralID() {
        return AdsCollateralID;
    }

    public String getAdsCollateralTitle() {
        return AdsCollateralTitle;
    }

    public Integer getAdsCollateralTypeID() {
        return AdsCollateralTypeID;
    }

    public Integer getAdsID() {
        return AdsID;
    }

    public Boolean getRequerment() {
        return IsRequerment;
    }

    public void setAdsCollateralID(Integer adsCollateralID) {
        AdsCollateralID = adsCollateralID;
    }

    public void setAdsCollateralTitle(String adsCollateralTitle) {
        AdsCollateralTitle = adsCollateralTitle;
    }

    public void setAdsCollateralTypeID(Integer adsCollateralTypeID) {
        AdsCollateralTypeID = adsCollateralTypeID;
    }

    public void setAdsID(Integer adsID) {
        AdsID = adsID;
    }

    public void setRequerment(Boolean requerment) {
        IsRequerment = requerment;
    }
}
