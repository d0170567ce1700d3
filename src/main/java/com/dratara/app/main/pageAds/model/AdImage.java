/*
 * Holds one image entry: an id, a name and raw bytes in Pic, each read and written straight
 * through its accessor.
 */
package com.dratara.app.main.pageAds.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class AdImage {

    public Integer AdsImagesID;
    public String ImageName ;
    public byte[] Pic;

    public Integer getAdsImagesID() {
        return AdsImagesID;
    }

    public String getImageName() {
        return ImageName;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object's bytes; setPic
     * likewise keeps the caller's array.
     */
    public byte[] getPic() {
        return Pic;
    }

    public void setAdsImagesID(Integer adsImagesID) {
        AdsImagesID = adsImagesID;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public void setPic(byte[] pic) {
        Pic = pic;
    }
}
