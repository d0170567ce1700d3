/*
 * Holds the user's current panel as it arrives in UserApiModel.CurrentPanel; DialogLogin
 * serializes it with Gson and stores it through UserPreferences.savePanelUser. Gson writes fields
 * by name, so the capitalized public field names become the JSON keys, and the keep annotations
 * stop them from being renamed in a shrunk build.
 */
package com.dratara.app.account.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class CurrentPanelModel {
    /**
     * All fields are boxed types, so any of them may be null when absent from the JSON, and
     * unboxing getActive() into a boolean then throws NullPointerException.
     */
    public Boolean IsActive;
    public Integer PanelTypeID, UserID, UserPanelID;
    /**
     * Each date comes in two string fields; nothing in this class parses or checks them.
     */
    public String Color, ExpireDate, ExpireDateString, PanelTitle, StartDate, StartDateString;

    public Boolean getActive() {
        return IsActive;
    }

    public void setActive(Boolean active) {
        IsActive = active;
    }

    public Integer getPanelTypeID() {
        return PanelTypeID;
    }

    public void setPanelTypeID(Integer panelTypeID) {
        PanelTypeID = panelTypeID;
    }

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer userID) {
        UserID = userID;
    }

    public Integer getUserPanelID() {
        return UserPanelID;
    }

    public void setUserPanelID(Integer userPanelID) {
        UserPanelID = userPanelID;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getExpireDate() {
        return ExpireDate;
    }

    public void setExpireDate(String expireDate) {
        ExpireDate = expireDate;
    }

    public String getExpireDateString() {
        return ExpireDateString;
    }

    public void setExpireDateString(String expireDateString) {
        ExpireDateString = expireDateString;
    }

    public String getPanelTitle() {
        return PanelTitle;
    }

    public void setPanelTitle(String panelTitle) {
        PanelTitle = panelTitle;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getStartDateString() {
        return StartDateString;
    }

    public void setStartDateString(String startDateString) {
        StartDateString = startDateString;
    }
}
