/*
 * Carries one about-us response: an AboutUsModel payload under List, a Boolean State and a
 * Message. Each is a public field with a plain getter and setter. The ProGuard Keep annotations
 * keep the class and its members from being removed or renamed when the app is shrunk.
 */
package com.dratara.app.aboutUs.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class AboutUsApi {

    public AboutUsModel List;

    public AboutUsModel getList() {
        return List;
    }

    public void setList(AboutUsModel list) {
        List = list;
    }

    public Boolean State;

    public Boolean getState() {
        return State;
    }

    public void setState(Boolean state) {
        State = state;
    }

    public String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

}
