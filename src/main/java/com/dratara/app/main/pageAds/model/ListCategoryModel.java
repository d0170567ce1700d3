/*
 * Holds a list of categories together with Search and ParentId values and the usual Message and
 * State flag. Every field is a boxed or reference type, so each stays null until it is set.
 */
package com.dratara.app.main.pageAds.model;

import java.util.List;

import proguard.annotation.Keep;

@Keep
@proguard.annotation.KeepClassMembers
public class ListCategoryModel
{
    public String Search;
    /**
     * Integer rather than int, so "no parent" can be null.
     */
    public Integer ParentId;
    public List<CategoryModel> List;
    public String Message;
    public Boolean State;

    public List<CategoryModel> getList() {
        return List;
    }

    public String getMessage() {
        return Message;
    }

    public Integer getParentId() {
        return ParentId;
    }

    public String getSearch() {
        return Search;
    }

    /**
     * Returns the boxed Boolean; unboxing it while it is null throws NullPointerException.
     */
    public Boolean isState() {
        return State;
    }

    public void setList(List<CategoryModel> list) {
        List = list;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setParentId(Integer parentId) {
        ParentId = parentId;
    }

    public void setSearch(String search) {
        Search = search;
    }

    public void setState(Boolean state) {
        State = state;
    }
}
