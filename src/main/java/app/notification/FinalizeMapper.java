/*
 * Identity map over a built Notification whose only effect is a trace log of the message id,
 * reached through the parent's stepRunner; the notification passes through unchanged.
 */
package app.notification;

import android.app.Notification;

import app.utils.logging.Logging;
import io.reactivex.functions.Function;
import kotlin.Pair;

public final class FinalizeMapper<T, R> implements Function<Notification, Notification> {
    public final FinalizeNotification<?, ?> parent;

    public FinalizeMapper(FinalizeNotification<?, ?> parent) {
        this.parent = parent;
    }

    @Override
    public Notification apply(Notification notification) {
        Logging.logger.trace("Notification", "Notification built", new Pair<>("Message Id", parent.stepRunner.message.id));
        return notification;
    }
}
