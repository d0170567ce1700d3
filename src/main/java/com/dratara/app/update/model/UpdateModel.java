/*
 * Holds version data for the app: a version string, whether the download is forced, a download
 * link and a version description. Each is a public field with a getter and setter.
 */
package com.dratara.app.update.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Kept from ProGuard renaming so the field names stay exactly as written.
 */
@Keep
@KeepClassMembers
public class UpdateModel {

    public String AppVersion;

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String AppVersion) {
        this.AppVersion = AppVersion;
    }

    /**
     * Boxed Boolean, so it is null rather than false when unset, and unboxing it directly would
     * then throw.
     */
    public Boolean ForceDownloadApp;

    public Boolean getForceDownloadApp() {
        return ForceDownloadApp;
    }

    public void setForceDownloadApp(Boolean ForceDownloadApp) {
        this.ForceDownloadApp = ForceDownloadApp;
    }

    public String LinkDownloadApp;

    public String getLinkDownloadApp() {
        return LinkDownloadApp;
    }

    public void setLinkDownloadApp(String LinkDownloadApp) {
        this.LinkDownloadApp = LinkDownloadApp;
    }

    public String DescriptionVersion;

    public String getDescriptionVersion() {
        return DescriptionVersion;
    }

    public void setDescriptionVersion(String DescriptionVersion) {
        this.DescriptionVersion = DescriptionVersion;
    }
}
