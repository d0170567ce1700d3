package app.notification;

import android.content.Context;

import app.sdk.core.common.AppStorage;

/** The app's notification settings: its listener for user actions. */
public final class NotificationSettings {
    public final Context context;
    public final AppStorage appStorage;
    public volatile NotificationListener listener;

    public NotificationSettings(Context context, AppStorage appStorage) {
        this.context = context;
        this.appStorage = appStorage;
    }
}
