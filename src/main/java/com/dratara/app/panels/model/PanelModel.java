/*
 * Carries one panel's data as public boxed fields: a title and image, three paired times and
 * prices for the immediate, special and ladder options, a commission percent, a panel price, a
 * colour, a type id and comments. Every getter and setter only reads or writes its matching field,
 * so any value can be null and nothing checks ranges or signs. The Keep annotations keep the class
 * and its member names through ProGuard shrinking, so code that looks members up by name still
 * finds them.
 */
package com.dratara.app.panels.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class PanelModel {
    //Panel Name
    public String   PanelTitle;
    public String   PanelImage;

    //Panel PA Time
    public Integer  ImmediateTime;
    public Integer  SpecialTime;
    public Integer  LadderTime;

    //Panel PA Cost
    public Long ImmediatePrice;
    /**
     * The three option prices are Long while PanelPrice and the times are Integer, so arithmetic
     * or comparison across them mixes widths and must unbox each value, which throws on null.
     */
    public Long SpecialPrice;
    public Long LadderPrice;

    //Panel Commission
    public Integer  CommissionPercent;

    //General Panel Info
    public Integer  PanelPrice;
    public String   PanelColor;
    /**
     * PanelTypeID is a boxed Integer; comparing two ids with == compares objects, which only
     * matches reliably inside the small cached range of -128 to 127, so use equals.
     */
    public Integer  PanelTypeID;

    //Comment
    public String   Comments;

    public String getComments() {
        return Comments;
    }

    public Integer getCommissionPercent() {
        return CommissionPercent;
    }

    public Long getImmediatePrice() {
        return ImmediatePrice;
    }

    public Integer getImmediateTime() {
        return ImmediateTime;
    }

    public Long getLadderPrice() {
        return LadderPrice;
    }

    public Integer getLadderTime() {
        return LadderTime;
    }

    public String getPanelColor() {
        return PanelColor;
    }

    public String getPanelImage() {
        return PanelImage;
    }

    /**
     * Returns the stored Integer as is, so it can be null; it does not unbox the way
     * PaymentModel.getPrice does.
     */
    public Integer getPanelPrice() {
        return PanelPrice;
    }

    public String getPanelTitle() {
        return PanelTitle;
    }

    public Integer getPanelTypeID() {
        return PanelTypeID;
    }

    public Long getSpecialPrice() {
        return SpecialPrice;
    }

    public Integer getSpecialTime() {
        return SpecialTime;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public void setCommissionPercent(Integer commissionPercent) {
        CommissionPercent = commissionPercent;
    }

    public void setImmediatePrice(Long immediatePrice) {
        ImmediatePrice = immediatePrice;
    }

    public void setImmediateTime(Integer immediateTime) {
        ImmediateTime = immediateTime;
    }

    public void setLadderPrice(Long ladderPrice) {
        LadderPrice = ladderPrice;
    }

    public void setLadderTime(Integer ladderTime) {
        LadderTime = ladderTime;
    }

    public void setPanelColor(String panelColor) {
        PanelColor = panelColor;
    }

    public void setPanelImage(String panelImage) {
        PanelImage = panelImage;
    }

    public void setPanelPrice(Integer panelPrice) {
        PanelPrice = panelPrice;
    }

    public void setPanelTitle(String panelTitle) {
        PanelTitle = panelTitle;
    }

    public void setPanelTypeID(Integer panelTypeID) {
        PanelTypeID = panelTypeID;
    }

    public void setSpecialPrice(Long specialPrice) {
        SpecialPrice = specialPrice;
    }

    public void setSpecialTime(Integer specialTime) {
        SpecialTime = specialTime;
    }
}
