/*
 * Defers builder.build() into a Callable, so the Notification is built only when called; used with
 * Single.fromCallable, an exception from build() becomes that Single's error.
 */
package app.notification;

import android.app.Notification;

import java.util.concurrent.Callable;

/** The finalize step: builds the Notification from its builder. */
public final class FinalizeCallable<T> implements Callable<Notification> {
    public final FinalizeNotification<?, ?> parent;
    public final Notification.Builder builder;

    public FinalizeCallable(FinalizeNotification<?, ?> parent, Notification.Builder builder) {
        this.parent = parent;
        this.builder = builder;
    }

    @Override
    public Notification call() {
        return builder.build();
    }
}
