/*
 * Wraps persisted items: a badge count starting at 0, and a single slot for one kept-back message
 * plus the time it was stored, whose default time is -1. Storing a message overwrites the slot;
 * clearing deletes both the message and its time.
 */
package app.notification;

import app.utils.ApplicationInfoHelper;
import app.utils.PersistedItem;
import app.utils.SdkStorage;
import co.brimevio.plus.notification.messages.downstream.NotificationMessage;

/** The launcher badge count and the one notification kept back until the app next starts. */
public final class NotificationStorage {
    public final ApplicationInfoHelper applicationInfoHelper;
    /**
     * Passed as the default of the delayedNotification item.
     */
    public final NotificationMessage emptyMessage = new NotificationMessage();
    public final PersistedItem<Long> delayedNotificationTime;
    public final PersistedItem<NotificationMessage> delayedNotification;
    private final PersistedItem<Integer> badgeCount;

    public NotificationStorage(ApplicationInfoHelper applicationInfoHelper, SdkStorage storage) {
        this.applicationInfoHelper = applicationInfoHelper;
        emptyMessage.id = "";
        delayedNotificationTime = storage.storedItem("delayed_notification_time", Long.class, -1L);
        delayedNotification = storage.storedItem("delayed_notification", NotificationMessage.class, emptyMessage);
        badgeCount = storage.storedItem("badge_count", Integer.class, 0);
    }

    public int getBadgeCount() {
        return badgeCount.get();
    }

    public void setBadgeCount(int count) {
        badgeCount.set(count);
    }

    /** Keeps the message, stamped with the app's version and the time, for the next start of the app. */
    public void storeDelayedNotification(NotificationMessage message) {
        // The version code is written into the message itself before saving, so it is stored along
        // with it.
        message.appVersion = ApplicationInfoHelper.getApplicationVersionCode$default(applicationInfoHelper, null, 1);
        delayedNotification.set(message);
        delayedNotificationTime.set(System.currentTimeMillis());
    }

    public void clearDelayedNotification() {
        // Both items are deleted together so a stored time never outlives its message.
        delayedNotification.delete();
        delayedNotificationTime.delete();
    }
}
