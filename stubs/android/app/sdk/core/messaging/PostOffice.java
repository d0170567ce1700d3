// Stand-in for the push SDK's post office (app.sdk.core.messaging, not served): parses each downstream message by its type
// number and hands it to the component that subscribed to that type.
package app.sdk.core.messaging;

import com.squareup.moshi.Moshi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.utils.logging.Logging;
import core.internal.base.messaging.MessageFactory;
import io.reactivex.functions.Consumer;

public final class PostOffice {
    private final Moshi moshi;
    private final Map<Integer, Subscription<?>> subscriptions = new ConcurrentHashMap<>();

    public PostOffice(Moshi moshi) {
        this.moshi = moshi;
    }

    public <T> void subscribe(MessageFactory<T> factory, Consumer<T> receiver) {
        subscriptions.put(factory.messageType, new Subscription<>(factory, receiver));
    }

    /** Parses and delivers one downstream message; a message of no subscribed type or that fails to parse is dropped. */
    public void deliver(int type, String json) {
        Subscription<?> subscription = subscriptions.get(type);
        if (subscription == null) {
            Logging.logger.warn("Messaging", "No handler for downstream message type " + type);
            return;
        }
        try {
            subscription.deliver(moshi, json);
        } catch (Exception e) {
            Logging.logger.error("Messaging", "Downstream message of type " + type + " could not be handled", e);
        }
    }

    private static final class Subscription<T> {
        final MessageFactory<T> factory;
        final Consumer<T> receiver;

        Subscription(MessageFactory<T> factory, Consumer<T> receiver) {
            this.factory = factory;
            this.receiver = receiver;
        }

        void deliver(Moshi moshi, String json) throws Exception {
            receiver.accept(factory.parse(moshi, json));
        }
    }
}
