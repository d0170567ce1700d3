/*
 * Plain data holder for balance values, with public fields and matching getters and setters. The
 * Keep annotations stop ProGuard from renaming or removing its names.
 */
package com.dratara.app.myWallet.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class MyBalanceModel {
    /**
     * Separate from the lowercase state below: getStateM and setStateM access this field, and
     * getState and setState access the other.
     */
    public Boolean State;
    public String Message;
    public Long money;
    public Boolean state;
    public Long balance;

    public Boolean getStateM() {
        return State;
    }

    public void setStateM(Boolean state) {
        State = state;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Long getMoney() {
        return money;
    }

    public void setMoney(Long money) {
        this.money = money;
    }

    public Boolean getState() {
        return state;
    }

    public void setState(Boolean state) {
        this.state = state;
    }

    public Long getBalance() {
        return balance;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }
}
