/*
 * Holds one row of a view report: a count and a date, each stored as plain text.
 */
package com.dratara.app.main.pageAds.model;

import proguard.annotation.Keep;

@Keep
@proguard.annotation.KeepClassMembers
public class ReportView
{
    /**
     * A String rather than a number, so it must be parsed before any arithmetic.
     */
    public String Count;
    public String Date;
    /**
     * Set on its own; nothing here derives it from Date or keeps the two in step.
     */
    public String DateString;

    public String getCount() {
        return Count;
    }

    public String getDate() {
        return Date;
    }

    public String getDateString() {
        return DateString;
    }

    public void setCount(String count) {
        Count = count;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setDateString(String dateString) {
        DateString = dateString;
    }
}
