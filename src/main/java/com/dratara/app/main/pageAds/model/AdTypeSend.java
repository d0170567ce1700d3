/*
 * Holds one entry of four nullable wrapper fields (an id, a price, a title and a Checked flag),
 * each accessed straight through its getter or setter.
 */
package com.dratara.app.main.pageAds.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class AdTypeSend {

    public Integer TypeSendID;
    public Integer TypeSendPrice;
    public String TypeSendTitle;
    /**
     * Read and written through getCheck and setCheck, not getChecked; a null here means unset and
     * must be tested before unboxing to boolean.
     */
    public Boolean Checked;

    public Boolean getCheck() {
        return Checked;
    }

    public Integer getTypeSendID() {
        return TypeSendID;
    }

    public Integer getTypeSendPrice() {
        return TypeSendPrice;
    }

    public String getTypeSendTitle() {
        return TypeSendTitle;
    }

    public void setCheck(Boolean check) {
        Checked = check;
    }

    public void setTypeSendID(Integer typeSendID) {
        TypeSendID = typeSendID;
    }

    public void setTypeSendPrice(Integer typeSendPrice) {
        TypeSendPrice = typeSendPrice;
    }

    public void setTypeSendTitle(String typeSendTitle) {
        TypeSendTitle = typeSendTitle;
    }
}
