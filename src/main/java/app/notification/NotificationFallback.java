package app.notification;

import android.app.Notification;

import io.reactivex.functions.Function;

/** On a failed optional step, the notification as it was. */
public final class NotificationFallback<T> implements Function<Throwable, Notification> {
    public final Notification notification;

    public NotificationFallback(Notification notification) {
        this.notification = notification;
    }

    @Override
    public Notification apply(Throwable error) {
        return notification;
    }
}
