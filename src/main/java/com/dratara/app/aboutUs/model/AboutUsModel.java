/*
 * Holds the about-us content: string fields for image path, title, comment, contact, domain and
 * law, plus two lists of SocialNetwork entries, each readable through a getter. The ProGuard Keep
 * annotations keep these members and their names when the app is shrunk. SocialNetworkList has
 * both a getter and a setter, while SocialNetworks has only a getter.
 */
package com.dratara.app.aboutUs.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class AboutUsModel {

    public String ImagePath;

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String Comment;

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String Contact;

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public String Domain;

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String domain) {
        Domain = domain;
    }

    public String Law;

    public String getLaw() {
        return Law;
    }

    public void setLaw(String law) {
        Law = law;
    }

    public java.util.List<SocialNetwork> SocialNetworkList;

    public java.util.List<SocialNetwork> getSocialNetworkList() {
        return SocialNetworkList;
    }

    public void setSocialNetworkList(java.util.List<SocialNetwork> socialNetworkList) {
        SocialNetworkList = socialNetworkList;
    }

    /**
     * With no setter, this list can only be written through the public field itself; it is a
     * separate field from SocialNetworkList, not a view of it.
     */
    public java.util.List<SocialNetwork> SocialNetworks;

    public java.util.List<SocialNetwork> getSocialNetworks() {
        return SocialNetworks;
    }
}
