// Stand-in for the CedarMaps SDK's reverse geocode result (renamed com.evderio.cedarmapssdk, not served).
package com.evderio.cedarmapssdk.model.geocoder.reverse;

public class ReverseGeocode {
    private final String province;
    private final String city;
    private final String address;

    public ReverseGeocode(String province, String city, String address) {
        this.province = province;
        this.city = city;
        this.address = address;
    }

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
