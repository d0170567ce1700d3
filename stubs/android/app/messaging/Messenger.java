// Stand-in for the push SDK's upstream sender (app.messaging, not served): each upstream message is written as JSON
// into the outbox that the SDK's courier sends on.
package app.messaging;

import com.squareup.moshi.Moshi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.utils.Time;
import app.utils.logging.Logging;

public final class Messenger {
    private final Moshi moshi;
    public final List<String> outbox = new CopyOnWriteArrayList<>();

    public Messenger(Moshi moshi) {
        this.moshi = moshi;
    }

    public void sendMessage(Object message) {
        String json = moshi.adapter(Object.class).toJson(message);
        outbox.add(json);
        Logging.logger.debug("Messaging", "Upstream message queued", json);
    }

    /** Kotlin's default-argument bridge of sendMessage(message, priority, persist, requiresRegistration, expireAfter, group). */
    public static void sendMessage$default(Messenger messenger, Object message, Object sendPriority, boolean persistAcrossRuns,
                                           boolean requiresRegistration, Time expireAfter, String parcelGroupKey, int mask) {
        messenger.sendMessage(message);
    }
}
