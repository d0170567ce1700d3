/*
 * Parses NotificationMessage through the next adapter after NotificationJsonAdapterFactory, then
 * requires message_id and swaps a null buttons list for an empty one, so callers can iterate it
 * without a null check. Writing is passed through.
 */
package co.brimevio.plus.notification.messages.downstream;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Collections;

import app.notification.NotificationJsonAdapterFactory;

/** JsonAdapter for {@link NotificationMessage}: the fields by their JSON names; message_id is required. */
public final class NotificationMessageJsonAdapter extends JsonAdapter<NotificationMessage> {
    private final JsonAdapter<NotificationMessage> fields;

    public NotificationMessageJsonAdapter(Moshi moshi) {
        // Skipping the factory stops Moshi from returning this same adapter, which would recurse
        // without end.
        fields = moshi.nextAdapter(NotificationJsonAdapterFactory.factory, NotificationMessage.class, Collections.emptySet());
    }

    @Override
    public NotificationMessage fromJson(JsonReader reader) throws IOException {
        NotificationMessage message = fields.fromJson(reader);
        // A top-level JSON null comes back as null. Any other message without an id throws, so the
        // buttons fix-up runs only on messages that have an id.
        if (message != null && message.id == null) {
            throw new JsonDataException("Required property 'message_id' missing at " + reader.getPath());
        }
        if (message != null && message.buttons == null) {
            message.buttons = Collections.emptyList();
        }
        return message;
    }

    @Override
    public void toJson(JsonWriter writer, NotificationMessage value) throws IOException {
        fields.toJson(writer, value);
    }
}
