/*
 * Gson fills the three fields from the JSON keys province, city and address, and the getters
 * return them as stored, null when a key is absent.
 */
package com.dratara.app.main.pageAds.dialogFilter.model;

import com.google.gson.annotations.SerializedName;

/**
 * The place of a reverse-geocoded point (the result of Location).
 */
public class Result {
    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;
    @SerializedName("address")
    public String address;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
