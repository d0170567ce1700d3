/*
 * Records the error in the tracker, then sends a map-shaped report through the Messenger with
 * type, message id, error name and that error's count for the message.
 */
package app.notification;

import java.util.LinkedHashMap;
import java.util.Map;

import app.messaging.Messenger;
import co.brimevio.plus.notification.messages.downstream.NotificationMessage;

/** Counts a build error for the message and reports it upstream. */
public final class NotificationErrorReporter implements NotificationErrorHandler {
    public final Messenger messenger;
    public final NotificationErrorTracker errorTracker;

    public NotificationErrorReporter(Messenger messenger, NotificationErrorTracker errorTracker) {
        this.messenger = messenger;
        this.errorTracker = errorTracker;
    }

    @Override
    public void report(NotificationMessage message, BuildError error) {
        // Recorded before the stats are read, so the count sent is the one after this call's
        // recording.
        errorTracker.recordError(message, error);
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("type", "notification_build_error");
        report.put("message_id", message.id);
        report.put("error", error.name());
        report.put("stats", errorTracker.statsFor(message).errorCounts.get(error));
        messenger.sendMessage(report);
    }
}
