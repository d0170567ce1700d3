/*
 * Describes one social network entry: string id, name and icon fields and an int t, each exposed
 * as a public field with a getter and setter. The ProGuard Keep annotations keep the class and its
 * members under their names when the app is shrunk.
 */
package com.dratara.app.aboutUs.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class SocialNetwork {

    public String idNetwork;

    public String getIdNetwork() {
        return idNetwork;
    }

    public void setIdNetwork(String idNetwork) {
        this.idNetwork = idNetwork;
    }

    public String nameNetwork;

    public String getNameNetwork() {
        return nameNetwork;
    }

    public void setNameNetwork(String nameNetwork) {
        this.nameNetwork = nameNetwork;
    }

    public String iconNetwork;

    public String getIconNetwork() {
        return iconNetwork;
    }

    public void setIconNetwork(String iconNetwork) {
        this.iconNetwork = iconNetwork;
    }

    public int t;

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }
}
