package app.notification;

import co.brimevio.plus.notification.messages.downstream.NotificationMessage;

/** The message whose default title stands in for a blank one. */
public final class DefaultTitleSource {
    public final NotificationMessage message;

    public DefaultTitleSource(NotificationMessage message) {
        this.message = message;
    }
}
