/*
 * SDK component that holds the notification settings, the post office used for messaging and the
 * Moshi wrapper. All three are fixed at construction as public final fields for other code to
 * read.
 */
package app.notification;

import android.content.Context;

import app.sdk.core.internal.SdkComponent;
import app.internal.MoshiWrapper;
import app.sdk.core.messaging.PostOffice;

public final class NotificationDispatcher implements SdkComponent {

    public NotificationDispatcher(Context context, NotificationSettings notificationSettings, PostOffice postOffice,
                                  MoshiWrapper moshi) {
        this.notificationSettings = notificationSettings;
        this.postOffice = postOffice;
        this.moshi = moshi;
    }

    public final NotificationSettings notificationSettings;

    public final PostOffice postOffice;

    public final MoshiWrapper moshi;


}
