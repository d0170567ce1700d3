/*
 * Carries ad lists, a message and a state flag next to keyword, city, category and page fields.
 * PageCategoriesFragment builds an empty instance and hands it to BindingAdapters.setPageState.
 * Every field is a boxed or reference type, so anything not set stays null.
 */
package com.dratara.app.main.pageAds.model;

import java.util.List;

import proguard.annotation.Keep;

@Keep
@proguard.annotation.KeepClassMembers
public class ListAdsModel
{
    public String Message;
    /**
     * Two separate ad lists: List and Item can hold different contents, and each has its own
     * getter and setter.
     */
    public List<AdsModel> List;
    public List<AdsModel> Item;
    public Integer Id;
    public Boolean State;
    public String Keyword;
    public String City;
    /**
     * Boxed Integer, so a missing category stays null instead of 0.
     */
    public Integer CategoryId;
    /**
     * A String, unlike the fragment's int pageNumber, so moving a page count between them needs an
     * explicit conversion.
     */
    public String PageNumber;

    public Integer getCategoryId() {
        return CategoryId;
    }

    public String getCity() {
        return City;
    }

    public Integer getId() {
        return Id;
    }

    public String getKeyword() {
        return Keyword;
    }

    public List<AdsModel> getItem() {
        return Item;
    }

    public List<AdsModel> getList() {
        return List;
    }

    public String getMessage() {
        return Message;
    }

    public Boolean isState() {
        return State;
    }

    public void setCategoryId(Integer categoryId) {
        CategoryId = categoryId;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public void setItem(List<AdsModel> item) {
        Item = item;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public void setList(List<AdsModel> list) {
        List = list;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setState(Boolean state) {
        State = state;
    }

    public String getPageNumber() {
        return PageNumber;
    }

    public void setPageNumber(String pageNumber) {
        PageNumber = pageNumber;
    }
}
