package app.notification;

import co.brimevio.plus.notification.messages.downstream.NotificationMessage;

/** Where a notification's build errors are reported. */
public interface NotificationErrorHandler {
    void report(NotificationMessage message, BuildError error);
}
