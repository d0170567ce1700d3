/*
 * Chains a Maybe that loads the kept-back message, logs it, waits, logs again, then drops the
 * stored copy and publishes it; the returned Disposable cancels the wait. RxJava's delay runs on
 * its computation scheduler by default, so publishing, including NotificationController's blocking
 * build, happens on that thread. Errors anywhere in the chain are only logged.
 */
package app.notification;

import java.util.concurrent.TimeUnit;

import app.utils.logging.Logging;
import co.brimevio.plus.notification.messages.downstream.NotificationMessage;
import io.reactivex.Maybe;
import io.reactivex.disposables.Disposable;

/** Shows the notification kept back for the app's next start, 15 seconds after the start. */
public final class DelayedNotificationManager {
    public final NotificationStorage notificationStorage;
    public final NotificationController controller;

    public DelayedNotificationManager(NotificationStorage notificationStorage, NotificationController controller) {
        this.notificationStorage = notificationStorage;
        this.controller = controller;
    }

    @SuppressWarnings("unchecked")
    public Disposable publishDelayedNotification() {
        return Maybe.fromCallable(new LoadDelayedMessage<NotificationMessage>(this))
                .doOnSuccess(LogDelayedNotification.INSTANCE)
                .delay(15, TimeUnit.SECONDS)
                .doOnSuccess(LogPublishingNotification.INSTANCE)
                .subscribe(message -> {
                    // Dropped before publish runs, so a later app start does not show this message
                    // again.
                    notificationStorage.clearDelayedNotification();
                    controller.publish((NotificationMessage) message);
                }, error -> Logging.logger.error("Notification", "Delayed notification failed", error));
    }
}
