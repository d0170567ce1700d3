/*
 * Carries a message, a primitive State flag and a nullable Boolean result as public fields with
 * accessors; the ProGuard keep annotations stop the class and its members being removed or
 * renamed.
 */
package com.dratara.app.main.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class StateReserveBySitemModel {
    public String Message;
    public boolean State;
    public Boolean result;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public boolean isState() {
        return State;
    }

    public void setState(boolean state) {
        State = state;
    }
}
