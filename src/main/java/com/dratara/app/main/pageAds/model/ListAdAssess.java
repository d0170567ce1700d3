/*
 * Groups four lookup lists in one object: collaterals, send types, categories, and provinces with
 * their cities. ListAdAssessModel carries it in its List field next to a message and a state flag.
 */
package com.dratara.app.main.pageAds.model;

import java.util.List;

import proguard.annotation.Keep;

@Keep
@proguard.annotation.KeepClassMembers
public class ListAdAssess
{
    public List<AdCollaterals> Collaterals;
    public List<AdTypeSend> TypeSends;
    public List<CategoryModel> Category;
    /**
     * Uses the same ProvinceModel type as ProvinceCityListModel, so each entry brings its nested
     * city list.
     */
    public List<ProvinceModel> ProvinceCity;

    /**
     * Each getter returns the stored list itself, so changing that list also changes this object.
     */
    public List<CategoryModel> getCategory() {
        return Category;
    }

    public List<AdCollaterals> getCollaterals() {
        return Collaterals;
    }

    public List<ProvinceModel> getProvinceCity() {
        return ProvinceCity;
    }

    public List<AdTypeSend> getTypeSends() {
        return TypeSends;
    }

    public void setCategory(List<CategoryModel> category) {
        Category = category;
    }

    public void setCollaterals(List<AdCollaterals> collaterals) {
        Collaterals = collaterals;
    }

    public void setProvinceCity(List<ProvinceModel> provinceCity) {
        ProvinceCity = provinceCity;
    }

    public void setTypeSends(List<AdTypeSend> typeSends) {
        TypeSends = typeSends;
    }
}
