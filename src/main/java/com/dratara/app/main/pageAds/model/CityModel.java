/*
 * Holds one city entry of nullable CityID, CityName and ProvinceID, each read and written directly
 * through its getter and setter, with the keep annotations preserving the field names as written.
 */
package com.dratara.app.main.pageAds.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class CityModel {

  public Integer CityID;
  public String CityName;
  public Integer ProvinceID;

  public Integer getCityID() {
    return CityID;
  }

  public void setCityID(Integer cityID) {
    CityID = cityID;
  }

  public String getCityName() {
    return CityName;
  }

  public void setCityName(String cityName) {
    CityName = cityName;
  }

  public Integer getProvinceID() {
    return ProvinceID;
  }

  public void setProvinceID(Integer provinceID) {
    ProvinceID = provinceID;
  }
}
