/*
 * Wraps a list of provinces, each with its nested cities, together with a State flag and a
 * Message.
 */
package com.dratara.app.main.pageAds.model;

import java.util.List;

import proguard.annotation.Keep;

@Keep
@proguard.annotation.KeepClassMembers
public class ProvinceCityListModel
{
    public List<ProvinceModel> List;
    public Boolean State;
    public String Message;

    public List<ProvinceModel> getList() {
        return List;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Named getState here, while sibling wrappers use isState for the same kind of flag.
     */
    public Boolean getState() {
        return State;
    }

    public void setList(List<ProvinceModel> list) {
        List = list;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setState(Boolean state) {
        State = state;
    }
}
