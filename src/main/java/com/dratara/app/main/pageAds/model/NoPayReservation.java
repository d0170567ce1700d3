/*
 * Holds one reservation's order id, send-type id, price sum, balance, approval and payment flags,
 * and four moments (request, start, end, pay). Each moment is stored twice, as TimeX and
 * TimeXString, and both are plain strings that nothing here parses or keeps in step.
 */
package com.dratara.app.main.pageAds.model;

import proguard.annotation.Keep;

@Keep
@proguard.annotation.KeepClassMembers
public class NoPayReservation
{
    /**
     * Primitive int, so it reads 0 until set rather than null; TypeSendID behaves the same way.
     */
    public int AdOrderID;
    public String TimeEnd;
    public String TimePay;
    public String TimeRequest;
    public String TimeStart;
    /**
     * These String variants are separate fields: setting TimeEnd leaves TimeEndString untouched,
     * and the reverse also holds.
     */
    public String TimeEndString;
    public String TimePayString;
    public String TimeRequestString;
    public String TimeStartString;
    /**
     * Boxed Booleans, null until set. The accessors drop the "Is" prefix: getApprove and
     * setApprove use IsApprove, and getPaid and setPaid use IsPaid.
     */
    public Boolean IsApprove;
    public Boolean IsPaid;
    public Long PriceSum;
    /**
     * Lower-case, unlike the other fields, and reached through getBalance and setBalance; Long, so
     * null until set.
     */
    public Long balance;
    public int TypeSendID;

    public int getAdOrderID() {
        return AdOrderID;
    }

    /**
     * Returns the boxed value; using it directly as a condition throws NullPointerException when
     * IsApprove is null.
     */
    public Boolean getApprove() {
        return IsApprove;
    }

    public Long getBalance() {
        return balance;
    }

    public Boolean getPaid() {
        return IsPaid;
    }

    public Long getPriceSum() {
        return PriceSum;
    }

    public String getTimeEnd() {
        return TimeEnd;
    }

    public String getTimeEndString() {
        return TimeEndString;
    }

    public String getTimePay() {
        return TimePay;
    }

    public String getTimePayString() {
        return TimePayString;
    }

    public String getTimeRequest() {
        return TimeRequest;
    }

    public String getTimeRequestString() {
        return TimeRequestString;
    }

    public String getTimeStart() {
        return TimeStart;
    }

    public String getTimeStartString() {
        return TimeStartString;
    }

    /**
     * Returns 0 when TypeSendID was never set, which cannot be told apart from a real id of 0.
     */
    public int getTypeSendID() {
        return TypeSendID;
    }

    public void setAdOrderID(int adOrderID) {
        AdOrderID = adOrderID;
    }

    public void setApprove(Boolean approve) {
        IsApprove = approve;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public void setPaid(Boolean paid) {
        IsPaid = paid;
    }

    public void setPriceSum(Long priceSum) {
        PriceSum = priceSum;
    }

    public void setTimeEnd(String timeEnd) {
        TimeEnd = timeEnd;
    }

    public void setTimeEndString(String timeEndString) {
        TimeEndString = timeEndString;
    }

    public void setTimePay(String timePay) {
        TimePay = timePay;
    }

    public void setTimePayString(String timePayString) {
        TimePayString = timePayString;
    }

    public void setTimeRequest(String timeRequest) {
        TimeRequest = timeRequest;
    }

    public void setTimeRequestString(String timeRequestString) {
        TimeRequestString = timeRequestString;
    }

    public void setTimeStart(String timeStart) {
        TimeStart = timeStart;
    }

    public void setTimeStartString(String timeStartString) {
        TimeStartString = timeStartString;
    }

    public void setTypeSendID(int typeSendID) {
        TypeSendID = typeSendID;
    }
}
