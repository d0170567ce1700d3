/*
 * Plain data holder for one comment on an ad: the ad id, the author's full name and user name, the
 * text, two date strings, a rate, a type, and a per-entry message and state. Every field is a
 * boxed or reference type, so values absent from the source stay null and must be checked before
 * unboxing. @Keep and @KeepClassMembers keep the class and its member names through ProGuard.
 */
package com.dratara.app.ad.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class AdCommentModel {
    public Integer AdsId;
    public String FullName;
    public String UserName;
    public String Comment;
    /**
     * Both dates are kept as strings; nothing here parses or converts between DateInsert and
     * DateInsertString.
     */
    public String DateInsert;
    public String DateInsertString;
    public Integer Rate;
    public Integer Type;
    public String Message;
    public Boolean State;

    public Integer getAdsId() {
        return AdsId;
    }

    public void setAdsId(Integer adsId) {
        AdsId = adsId;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getDateInsert() {
        return DateInsert;
    }

    public void setDateInsert(String dateInsert) {
        DateInsert = dateInsert;
    }

    public String getDateInsertString() {
        return DateInsertString;
    }

    public void setDateInsertString(String dateInsertString) {
        DateInsertString = dateInsertString;
    }

    public Integer getRate() {
        return Rate;
    }

    public void setRate(Integer rate) {
        Rate = rate;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Boolean getState() {
        return State;
    }

    public void setState(Boolean state) {
        State = state;
    }
}
