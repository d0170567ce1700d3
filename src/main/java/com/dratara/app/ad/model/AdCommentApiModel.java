/*
 * Response holder for ad comments: a status flag, a message, the list of AdCommentModel entries, a
 * page number kept as a String, and an id. All fields are boxed or reference types, so any value
 * left unset stays null.
 */
package com.dratara.app.ad.model;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class AdCommentApiModel {
    public Boolean State;
    public String Message;
    public List<AdCommentModel> Item;
    /**
     * Unlike Id, the page number is a String, so callers must convert it before doing arithmetic.
     */
    public String PageNumber;
    public Integer Id;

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

    public List<AdCommentModel> getItem() {
        return Item;
    }

    public void setItem(List<AdCommentModel> item) {
        Item = item;
    }

    public String getPageNumber() {
        return PageNumber;
    }

    public void setPageNumber(String pageNumber) {
        PageNumber = pageNumber;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }
}
