/*
 * Moshi adapter factory that supplies the generated adapters for notification buttons and
 * notification messages. It declines every other type, so Moshi consults its remaining factories.
 */
package app.notification;

import co.brimevio.plus.notification.messages.downstream.NotificationButton;
import co.brimevio.plus.notification.messages.downstream.NotificationButtonJsonAdapter;
import co.brimevio.plus.notification.messages.downstream.NotificationMessage;
import co.brimevio.plus.notification.messages.downstream.NotificationMessageJsonAdapter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * Generates moshi adapters for classes in the notification package
 */
public final class NotificationJsonAdapterFactory implements JsonAdapter.Factory {

    @Override
    public final JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        // Returning null is Moshi's signal that this factory cannot handle the requested type.
        JsonAdapter<?> adapter = null;

        // Matching uses exact class equality and ignores the annotation set, so annotated requests
        // for these classes still get the plain adapter.
        if (type != null && type.equals(NotificationButton.class)) {
            adapter = new NotificationButtonJsonAdapter(moshi);
        } else if (type != null && type.equals(NotificationMessage.class)) {
            adapter = new NotificationMessageJsonAdapter(moshi);
        }

        return adapter;
    }

    /**
     * Shared instance, so callers can register a single factory object with a Moshi builder.
     */
    public static final NotificationJsonAdapterFactory factory = new NotificationJsonAdapterFactory();
}
