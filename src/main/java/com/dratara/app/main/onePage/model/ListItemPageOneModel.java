package com.dratara.app.main.onePage.model;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * PageOne
 * This is the response model holding the list of category items
 */
@Keep
@KeepClassMembers
public class ListItemPageOneModel {
    /**
     * Boxed Boolean, so callers must handle null as well as true and false.
     */
    public Boolean State;
    public String Message;
    /**
     * The field named List does not hide the type java.util.List, because Java keeps type names
     * and variable names apart.
     */
    public List<ItemPageOneModel> List;

    //Constructor
    public ListItemPageOneModel() {}

    //Setter Methods

    public void setState( Boolean State ) {
        this.State = State;
    }

    public void setMessage( String Message ) {
        this.Message = Message;
    }

    public void setList( List<ItemPageOneModel> List ) {
        this.List = List;
    }

    //Getter Methods

    public Boolean getState() {
        return State;
    }

    public String getMessage() {
        return Message;
    }

    public List<ItemPageOneModel> getList() {
        return List;
    }
}
