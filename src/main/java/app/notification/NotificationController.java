package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.utils.logging.Logging;
import co.brimevio.plus.notification.messages.downstream.NotificationMessage;
import kotlin.Pair;

/** Takes each notification message: keeps it back for the app's next start or builds and shows it. */
public final class NotificationController {
    /** delay_until value of a message to be shown when the app next starts. */
    public static final String DELAY_UNTIL_APP_START = "open_app";

    public final NotificationDependencies dependencies;
    public final NotificationStorage storage;
    public final NotificationErrorTracker errorTracker;
    public final NotificationInteractionReporter interactionReporter;

    public NotificationController(NotificationDependencies dependencies, NotificationStorage storage,
                                  NotificationErrorTracker errorTracker, NotificationInteractionReporter interactionReporter) {
        this.dependencies = dependencies;
        this.storage = storage;
        this.errorTracker = errorTracker;
        this.interactionReporter = interactionReporter;
    }

    public void handle(NotificationMessage message) {
        if (DELAY_UNTIL_APP_START.equals(message.delayUntil)) {
            storage.storeDelayedNotification(message);
            return;
        }
        publish(message);
    }

    /** Builds and shows the notification; a failed build shows nothing (its error was tracked and reported). */
    public void publish(NotificationMessage message) {
        Notification notification;
        try {
            notification = new NotificationBuildProcess(dependencies, errorTracker, message).build().blockingGet();
        } catch (RuntimeException e) {
            Logging.logger.warn("Notification", "Notification build failed", new Pair<>("Message Id", message.id), e);
            return;
        }
        NotificationManager manager = (NotificationManager) dependencies.context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(message.id, 0, notification);
        interactionReporter.onNotificationPublished(message);
    }
}
