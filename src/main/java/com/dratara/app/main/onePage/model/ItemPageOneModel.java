/*
 * Holds one category returned for the first page: its ID, type, title, icon, order and the list of
 * ads it contains, as AdsModel items. The @Keep and @KeepClassMembers annotations stop ProGuard
 * from removing or renaming the class and its public fields.
 */
package com.dratara.app.main.onePage.model;

import com.dratara.app.main.pageAds.model.AdsModel;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * PageOne
 * This is the model class of a category item with its ads
 */
@Keep
@KeepClassMembers
public class ItemPageOneModel {
    /**
     * The fields are public and can also be reached through the setters and getters below, which
     * add no checks. Because the types are boxed, each value stays null until it is set.
     */
    public Integer AdsCategoryID;
    public Integer Type;
    public String CategoryTitle;
    public String CategoryIcon;
    public List<AdsModel> ListAdsItem;
    public Integer Order;

    //Constructor
    public ItemPageOneModel() {}

    //Setter Methods

    public void setAdsCategoryID( Integer AdsCategoryID ) {
        this.AdsCategoryID = AdsCategoryID;
    }

    public void setType( Integer Type ) {
        this.Type = Type;
    }

    public void setCategoryTitle( String CategoryTitle ) {
        this.CategoryTitle = CategoryTitle;
    }

    public void setCategoryIcon( String CategoryIcon ) {
        this.CategoryIcon = CategoryIcon;
    }

    public void setListAdsItem( List<AdsModel> ListAdsItem ) {
        this.ListAdsItem = ListAdsItem;
    }

    public void setOrder( Integer Order ) {
        this.Order = Order;
    }



    //Getter Methods

    public Integer getAdsCategoryID() {
        return AdsCategoryID;
    }

    public Integer getType() {
        return Type;
    }

    public String getCategoryTitle() {
        return CategoryTitle;
    }

    public String getCategoryIcon() {
        return CategoryIcon;
    }

    public List<AdsModel> getListAdsItem() {
        return ListAdsItem;
    }

    public Integer getOrder() {
        return Order;
    }
}
