/*
 * Holds one category row and orders categories by their Orders value through compareTo, so sorting
 * a list of them arranges it by ascending Orders; the other methods only read or write fields.
 */
package com.dratara.app.main.pageAds.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class CategoryModel implements Comparable<CategoryModel> {

  public Integer AdsCategoryID;
  public String Title;
  public String IconPath;
  public String CategoryImagePath;
  public Integer Orders;
  /**
   * A primitive boolean, so it starts false and is never null, unlike the wrapper fields above.
   */
  public boolean isSelected;

  @Override
  public int compareTo(CategoryModel t1) {
    // Compares by Orders alone: Orders 2 against 5 gives a negative result, so 2 sorts first;
    // equal Orders give 0, and a null Orders on either side throws NullPointerException.
    return this.getOrders().compareTo(t1.getOrders());
  }

  public Integer getAdsCategoryID() {
    return AdsCategoryID;
  }

  public void setAdsCategoryID(Integer adsCategoryID) {
    AdsCategoryID = adsCategoryID;
  }

  public String getTitle() {
    return Title;
  }

  public void setTitle(String title) {
    Title = title;
  }

  public String getIconPath() {
    return IconPath;
  }

  public void setIconPath(String iconPath) {
    IconPath = iconPath;
  }

  public String getCategoryImagePath() {
    return CategoryImagePath;
  }

  public void setCategoryImagePath(String categoryImagePath) {
    CategoryImagePath = categoryImagePath;
  }

  public Integer getOrders() {
    return Orders;
  }

  public void setOrders(Integer orders) {
    Orders = orders;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }
}
