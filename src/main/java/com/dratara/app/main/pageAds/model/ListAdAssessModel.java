/*
 * Wraps a ListAdAssess payload together with a Message and a State flag.
 */
package com.dratara.app.main.pageAds.model;

import proguard.annotation.Keep;

@Keep
@proguard.annotation.KeepClassMembers
public class ListAdAssessModel
{
    public String Message;
    public Boolean State;
    public ListAdAssess List;

    public ListAdAssess getList() {
        return List;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Returns the boxed Boolean, which is null when State was never set; unboxing it in a
     * condition then throws NullPointerException.
     */
    public Boolean isState() {
        return State;
    }

    public void setList(ListAdAssess list) {
        List = list;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setState(Boolean state) {
        State = state;
    }
}
