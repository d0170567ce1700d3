package com.dratara.app.ad.model;

/**
 * One upgrade option of an ad (1 ladder, 2 immediate, 3 ribbon): its title, price, duration in
 * days, icon (a drawable resource id written as text) and whether the user's panel offers it.
 */
public class ConditionModel {
    public Integer id;
    public Integer type;
    public String title;
    public Long price;
    public Integer time;
    public String icon;
    public boolean enable;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Long getPrice() { return price; }
    public void setPrice(Long price) { this.price = price; }
    public Integer getTime() { return time; }
    public void setTime(Integer time) { this.time = time; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public boolean isEnable() { return enable; }
    public void setEnable(boolean enable) { this.enable = enable; }
}
