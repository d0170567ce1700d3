/*
 * Keeps a persisted InteractionStats per message id and the launcher badge total.
 * NotificationController calls onNotificationPublished after a notification is shown, and
 * toNotificationData turns a message into the listener-facing NotificationData.
 */
package app.notification;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.messaging.Messenger;
import app.utils.PersistedMap;
import app.utils.SdkStorage;
import app.utils.Time;
import co.brimevio.plus.notification.InteractionStats;
import co.brimevio.plus.notification.messages.downstream.NotificationButton;
import co.brimevio.plus.notification.messages.downstream.NotificationMessage;
import common.ext.Extensions;

/** Keeps what happened to each shown notification and reports clicks and dismissals upstream. */
public final class NotificationInteractionReporter {
    public final Messenger messenger;
    public final NotificationSettings settings;
    public final NotificationStorage notificationStorage;
    public final PersistedMap<InteractionStats> interactionStats;

    public NotificationInteractionReporter(Messenger messenger, NotificationSettings settings, SdkStorage storage,
                                           NotificationStorage notificationStorage) {
        this.messenger = messenger;
        this.settings = settings;
        this.notificationStorage = notificationStorage;
        this.interactionStats = storage.createStoredMap("notif_interactions", InteractionStats.class, null, Extensions.toTime(7L));
    }

    public InteractionStats getInteractionStats(String messageId) {
        return interactionStats.get(messageId);
    }

    /** A notification was shown: its time is kept and the badge counts it. */
    public void onNotificationPublished(NotificationMessage message) {
        // put replaces any earlier entry for the same message id; the shown time is now and the
        // two other fields start null.
        interactionStats.put(message.id, new InteractionStats(message.id,
                new Time(System.currentTimeMillis(), TimeUnit.MILLISECONDS), null, null));
        // The badge grows by the message's badgeCount, or by 1 without one: a stored 2 plus a
        // badgeCount of 3 gives 5, while a message with none gives 3.
        notificationStorage.setBadgeCount(notificationStorage.getBadgeCount()
                + (message.badgeCount != null ? message.badgeCount : 1));
        // Read back after saving, so the launcher badge shows the new total.
        Extensions.updateBadge(settings.context, notificationStorage.getBadgeCount());
    }

    public NotificationData toNotificationData(NotificationMessage message) {
        // Buttons are copied into a new list in message order, keeping only id, text and icon.
        List<NotificationButtonData> buttons = new ArrayList<>();
        for (NotificationButton button : message.buttons) {
            buttons.add(new NotificationButtonData(button.id, button.text, button.icon));
        }
        return new NotificationData(message.id, message.title, message.content, buttons);
    }
}
