/*
 * Carries a support ticket to the API. TicketActivity fills ContactTitle and ContactMessage from
 * the form, and the shown code never sets Message or State.
 */
package com.dratara.app.ticket.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * The ProGuard keep annotations stop shrinking from renaming the class or its members, so the
 * capitalized field names stay as written.
 */
@Keep
@KeepClassMembers
public class TicketModel {

    public String ContactTitle;
    public String getContactTitle() {
        return this.ContactTitle;
    }
    public void setContactTitle(String ContactTitle) {
        this.ContactTitle = ContactTitle;
    }

    public String ContactMessage;
    public String getContactMessage() {
        return this.ContactMessage;
    }
    public void setContactMessage(String ContactMessage) {
        this.ContactMessage = ContactMessage;
    }

    public String Message;
    public String getMessage() {
        return this.Message;
    }
    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Boxed, so it stays null until it is set.
     */
    public Boolean State;
    public Boolean getState() {
        return this.State;
    }
    public void setState(Boolean State) {
        this.State = State;
    }
}
