/*
 * Holds one province's id and name and the CityModel entries under it in CitiesDto. Lists of this
 * type appear both in ProvinceCityListModel and in ListAdAssess.ProvinceCity.
 */
package com.dratara.app.main.pageAds.model;

import java.util.List;

import proguard.annotation.Keep;

@Keep
@proguard.annotation.KeepClassMembers
public class ProvinceModel
{
    public Integer ProvinceID;
    public String ProvinceName;
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    public List<CityModel> CitiesDto;

    public List<CityModel> getCitiesDto() {
        return CitiesDto;
    }

    public Integer getProvinceID() {
        return ProvinceID;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setCitiesDto(List<CityModel> citiesDto) {
        CitiesDto = citiesDto;
    }

    public void setProvinceID(Integer provinceID) {
        ProvinceID = provinceID;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }
}
