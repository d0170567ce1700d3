/*
 * Wraps a settings result: an UpdateModel under Setting, a Message string and a State flag, each
 * with a plain getter and setter.
 */
package com.dratara.app.update.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class UpdateApiModel {

    public UpdateModel Setting;
    public UpdateModel getSetting() {
        return this.Setting;
    }
    public void setSetting(UpdateModel Setting) {
        this.Setting = Setting;
    }

    public String Message;
    public String getMessage() {
        return this.Message;
    }
    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Boxed Boolean, so it is null when never set and must be checked before unboxing.
     */
    public Boolean State;
    public Boolean getState() {
        return this.State;
    }
    public void setState(Boolean State) {
        this.State = State;
    }
}
