/*
 * Callable that handles a user's response to a shown notification, taken from the Bundle's
 * response_action. For "clicked" it sends a CLICKED action message through the reporter's
 * Messenger, stores a click time in the reporter's interaction stats, lowers the stored badge
 * count and notifies the listener, passing a button when button_id is present. For "dismissed" it
 * sends DISMISSED, drops the message's stats, notifies the listener and lowers the badge. Any
 * other value, including a missing one, is only logged as a warning. The service's
 * notificationInteractionReporter must be set before call() runs, or it throws.
 */
package app.notification;

import android.content.Context;
import android.os.Bundle;

import app.messaging.Messenger;
import app.utils.Time;
import app.utils.logging.Logging;
import co.brimevio.plus.notification.InteractionStats;
import co.brimevio.plus.notification.NotificationActionService;
import co.brimevio.plus.notification.messages.downstream.NotificationMessage;
import co.brimevio.plus.notification.messages.upstream.NotificationActionMessage;
import common.ext.Extensions;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class HandleNotificationAction<V> implements Callable<Object> {
    public final NotificationActionService service;
    public final Bundle bundle;
    public final NotificationMessage message;

    @Override
    public Object call() {
        // A missing key gives null, which matches neither literal below and ends in the warning
        // branch.
        String action = bundle.getString("response_action");
        String buttonId = null;
        // containsKey tells a button click from a body click: a present key holding null still
        // yields "" through the default, so buttonId is non-null, while an absent key leaves it
        // null.
        if (bundle.containsKey("button_id")) {
            buttonId = bundle.getString("button_id", "");
        }

        // Comparing from the literal keeps a null action from throwing here.
        if ("clicked".equals(action)) {
            NotificationInteractionReporter reporter = service.notificationInteractionReporter;
            // An unset reporter throws UninitializedPropertyAccessException; the following throw
            // null is never reached.
            if (reporter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("notificationInteractionReporter");
                throw null;
            }

            Context context = service.getServiceContext();
            NotificationMessage notification = message;
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(notification, "notification");
            String messageId = notification.id;
            Logging.logger.trace("Notification", "Notification Action", "Sending notification clicked event to server",
                    new Pair<>("Message Id", messageId), buttonId != null ? new Pair<>("Button Id", buttonId) : null);

            // Earlier stats, if any, supply the publishedAt sent with the action message; without
            // them it is sent as null.
            InteractionStats stats = reporter.getInteractionStats(messageId);
            NotificationActionMessage clickActionMessage = new NotificationActionMessage(messageId,
                    NotificationActionMessage.Type.CLICKED, buttonId, stats != null ? stats.publishedAt : null);
            Messenger.sendMessage$default(reporter.messenger, clickActionMessage, null, false, false, null, null, 62);

            // Existing stats are copied with only the click time replaced by the current time;
            // without stats, a new entry holding just the id and click time is created.
            reporter.interactionStats.put(messageId,
                    stats != null
                    ? InteractionStats.copy$default(stats, null, null,
                    new Time(System.currentTimeMillis(), TimeUnit.MILLISECONDS), null, 11)
                    : new InteractionStats(messageId, null,
                    new Time(System.currentTimeMillis(), TimeUnit.MILLISECONDS), null, 10));

            NotificationStorage storage = reporter.notificationStorage;
            int currentCount = storage.getBadgeCount();
            Integer badgeCount = notification.badgeCount;
            // The badge drops by the message's badgeCount, or by 1 when unset; e.g. stored 2 with
            // badgeCount 5 gives -3.
            storage.setBadgeCount(currentCount - (badgeCount != null ? badgeCount.intValue() : 1));
            // Clamps a negative result to 0, so the -3 from the example above is stored as 0.
            if (reporter.notificationStorage.getBadgeCount() < 0) {
                reporter.notificationStorage.setBadgeCount(0);
            }

            // The launcher badge is updated with the clamped value read back from storage.
            Extensions.updateBadge(context, reporter.notificationStorage.getBadgeCount());
            // With no button id the body-click callback is used; otherwise the button callback
            // below. Neither runs when no listener is registered, and both are handed to
            // Extensions.dispatch.
            if (buttonId == null) {
                if (reporter.settings.listener != null) {
                    Logging.logger.trace("Notification", "Notification Action",
                            "Delivering notification click event to notification listener",
                            new Pair<>("Message Id", notification.id));
                    NotificationListener listener = reporter.settings.listener;
                    NotificationData data = reporter.toNotificationData(notification);
                    Extensions.dispatch(new NotificationClickCallback(listener, data));
                }
            } else if (reporter.settings.listener != null) {
                Logging.logger.trace("Notification", "Notification Action",
                        "Delivering notification button click event to notification listener",
                        new Pair<>("Message Id", notification.id), new Pair<>("Button Id", buttonId));
                NotificationListener listener = reporter.settings.listener;
                NotificationData data = reporter.toNotificationData(notification);

                // Use the button from the notification data, or a bare one carrying only the clicked id
                NotificationButtonData button = null;
                // The first button whose id equals buttonId wins; areEqual also handles a null
                // candidate id.
                for (NotificationButtonData candidate : data.buttons) {
                    if (Intrinsics.areEqual(candidate.id, buttonId)) {
                        button = candidate;
                        break;
                    }
                }
                NotificationButtonData clickedButton = button == null ? new NotificationButtonData(buttonId, null, null) : button;
                Extensions.dispatch(new ButtonClickCallback(listener, clickedButton, data));
            }
        } else if ("dismissed".equals(action)) {
            NotificationInteractionReporter reporter = service.notificationInteractionReporter;
            if (reporter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("notificationInteractionReporter");
                throw null;
            }

            Context context = service.getServiceContext();
            NotificationMessage notification = message;
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(notification, "notification");
            String messageId = notification.id;
            Logging.logger.trace("Notification", "Notification Action", "Sending notification dismissed event to server",
                    new Pair<>("Message Id", messageId));

            InteractionStats stats = reporter.getInteractionStats(messageId);
            NotificationActionMessage dismissActionMessage = new NotificationActionMessage(messageId,
                    NotificationActionMessage.Type.DISMISSED, null, stats != null ? stats.publishedAt : null);
            Messenger.sendMessage$default(reporter.messenger, dismissActionMessage, null, false, false, null, null, 62);

            // Drops the message's stats entry instead of stamping a time, so later lookups for
            // this id find no stats.
            reporter.interactionStats.remove(messageId);
            if (reporter.settings.listener != null) {
                Logging.logger.trace("Notification", "Notification Action",
                        "Delivering notification dismiss event to notification listener",
                        new Pair<>("Message Id", notification.id));

                NotificationListener listener = reporter.settings.listener;
                NotificationData data = reporter.toNotificationData(notification);

                Extensions.dispatch(new NotificationDismissCallback(listener, data));
            }

            NotificationStorage storage = reporter.notificationStorage;
            int currentCount = storage.getBadgeCount();
            Integer badgeCount = notification.badgeCount;
            // Same badge arithmetic and zero clamp as the click branch.
            storage.setBadgeCount(currentCount - (badgeCount != null ? badgeCount.intValue() : 1));
            if (reporter.notificationStorage.getBadgeCount() < 0) {
                reporter.notificationStorage.setBadgeCount(0);
            }

            Extensions.updateBadge(context, reporter.notificationStorage.getBadgeCount());
        } else {
            // Reached for any unknown or missing action; nothing is sent, stored or dispatched.
            Logging.logger.warn("Notification", "Notification Action", "Invalid notification action " + "received in Action Service: " + action);
        }

        return Unit.INSTANCE;
    }

    public HandleNotificationAction(NotificationActionService service, Bundle bundle, NotificationMessage message) {
        this.service = service;
        this.bundle = bundle;
        this.message = message;
    }
}
