/*
 * Holds one panel-list response: a Boolean State, a Message, a list of PanelModel entries and the
 * user's CurrentPanelModel. Each getter and setter just reads or writes its field, with no checks.
 * The ProGuard Keep annotations keep the class and member names, so code that finds them by name
 * still sees them after shrinking.
 */
package com.dratara.app.panels.model;

import com.dratara.app.account.model.CurrentPanelModel;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ListPanelModel {
    /**
     * State is a boxed Boolean, so getState returns null until it is set, and unboxing it without
     * a check throws.
     */
    public Boolean  State;
    public String   Message;
    public List<PanelModel> List;
    public CurrentPanelModel UserPanel;

    public List<PanelModel> getList() {
        return List;
    }

    public String getMessage() {
        return Message;
    }

    public Boolean getState() {
        return State;
    }

    public CurrentPanelModel getUserPanel() {
        return UserPanel;
    }

    public void setList(List<PanelModel> list) {
        List = list;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setState(Boolean state) {
        State = state;
    }

    public void setUserPanel(CurrentPanelModel userPanel) {
        UserPanel = userPanel;
    }
}
