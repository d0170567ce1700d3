/*
 * Response holder for a single ad: a status flag, a message, the ad itself and a balance. The
 * ProGuard Keep annotations preserve the class and its member names through shrinking.
 */
package com.dratara.app.ad.model;

import com.dratara.app.main.pageAds.model.AdsModel;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class AdApiModel {

    public Boolean State;
    public String Message;
    public AdsModel Ads;
    public Long Balance;

    public Long getBalance() {
        return Balance;
    }

    public void setBalance(Long balance) {
        Balance = balance;
    }

    public Boolean getState() {
        return State;
    }

    public void setState(Boolean state) {
        State = state;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * getItem and setItem read and write the Ads field.
     */
    public AdsModel getItem() {
        return Ads;
    }

    public void setItem(AdsModel ad) {
        Ads = ad;
    }
}
