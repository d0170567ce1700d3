/*
 * Holds one node of a menu tree: a title, an id, and child nodes of the same type in citys, so
 * entries can nest to any depth.
 */
package com.dratara.app.main.pageAds.model;

import java.util.List;

import proguard.annotation.Keep;

@Keep
@proguard.annotation.KeepClassMembers
public class ItemMenuModel {

    public String Title;
    public Integer id;
    /**
     * Null until set; each child can carry its own citys list in turn.
     */
    public List<ItemMenuModel> citys;

    public List<ItemMenuModel> getCitys() {
        return citys;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return Title;
    }

    public void setCitys(List<ItemMenuModel> citys) {
        this.citys = citys;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
