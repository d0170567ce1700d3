/*
 * Holds a login-style response: a message, a token, a success flag, the user's profile and the
 * current panel, using capitalized public field names kept by the annotations for JSON mapping.
 */
package com.dratara.app.account.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class UserApiModel {
    public String Message, Token;
    public UserModel Profile;
    public Boolean State;
    public CurrentPanelModel CurrentPanel;


    public CurrentPanelModel getCurrentPanel() {
        return CurrentPanel;
    }

    public void setCurrentPanel(CurrentPanelModel currentPanel) {
        CurrentPanel = currentPanel;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public UserModel getProfile() {
        return Profile;
    }

    public void setProfile(UserModel profile) {
        Profile = profile;
    }

    /**
     * Returns a boxed Boolean: when State is missing it is null, and using it directly in a
     * condition throws NullPointerException.
     */
    public Boolean isState() {
        return State;
    }

    public void setState(Boolean state) {
        State = state;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

}
