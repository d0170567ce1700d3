/*
 * RxJava consumer that logs at info level the id of the delayed NotificationMessage about to be
 * published. A null input is logged with a null id, and any other type fails the cast.
 */
package app.notification;

import app.utils.logging.Logging;
import co.brimevio.plus.notification.messages.downstream.NotificationMessage;
import io.reactivex.functions.Consumer;
import kotlin.Pair;

public final class LogPublishingNotification<T> implements Consumer {
    public static final LogPublishingNotification INSTANCE = new LogPublishingNotification<>();

    @Override
    public void accept(Object o) {
        NotificationMessage msg = (NotificationMessage) o;
        Logging.logger.info("Notification", "Publishing delayed notification", new Pair<>("Message Id", msg != null ? msg.id : null));
    }
}
