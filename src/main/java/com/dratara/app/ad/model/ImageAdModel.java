/*
 * Holds an image address and a flag for whether it is shown; the flag is a primitive, so it reads
 * false until set.
 */
package com.dratara.app.ad.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ImageAdModel {
    public String address;
    public boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
