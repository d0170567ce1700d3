/*
 * Holds one image reference: a string in addresImage, an optional AdsImagesID and two flags, each
 * read or written directly through its accessor.
 */
package com.dratara.app.main.pageAds.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ImageAddress {

    /**
     * Both flags are primitive booleans, so they start false and cannot be null; isDefault() and
     * isFile() return them as they stand.
     */
    public boolean isFile;
    public boolean isDefault;
    public String addresImage;
    public Integer AdsImagesID;

    public String getAddresImage() {
        return addresImage;
    }

    public Integer getAdsImagesID() {
        return AdsImagesID;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isFile() {
        return isFile;
    }

    public void setAddresImage(String addresImage) {
        this.addresImage = addresImage;
    }

    public void setAdsImagesID(Integer adsImagesID) {
        AdsImagesID = adsImagesID;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setFile(boolean file) {
        isFile = file;
    }
}
