/*
 * RxJava consumer that ignores its input and logs at debug level that a delayed notification
 * exists; the 15-second figure is only message text and no delay is applied here.
 */
package app.notification;

import app.utils.logging.Logging;
import io.reactivex.functions.Consumer;

public final class LogDelayedNotification<T> implements Consumer {
    public static final LogDelayedNotification INSTANCE = new LogDelayedNotification<>();

    @Override
    public void accept(Object o) {
        Logging.logger.debug("Notification", "Delayed notification exists and will be published in 15 " + "seconds");
    }
}
