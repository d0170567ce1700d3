/*
 * Wraps the adapter Moshi would pick for NotificationButton after NotificationJsonAdapterFactory,
 * which keeps the factory from handing this adapter back to itself. It adds a btn_id check on
 * reading and passes writing through unchanged.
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

/** JsonAdapter for {@link NotificationButton}: btn_id is required. */
public final class NotificationButtonJsonAdapter extends JsonAdapter<NotificationButton> {
    private final JsonAdapter<NotificationButton> fields;

    public NotificationButtonJsonAdapter(Moshi moshi) {
        fields = moshi.nextAdapter(NotificationJsonAdapterFactory.factory, NotificationButton.class, Collections.emptySet());
    }

    @Override
    public NotificationButton fromJson(JsonReader reader) throws IOException {
        NotificationButton button = fields.fromJson(reader);
        // A JSON null is returned as null without the check. An object with a missing or null
        // btn_id throws JsonDataException, which ends the whole enclosing parse, not just this
        // button.
        if (button != null && button.id == null) {
            throw new JsonDataException("Required property 'btn_id' missing at " + reader.getPath());
        }
        return button;
    }

    @Override
    public void toJson(JsonWriter writer, NotificationButton value) throws IOException {
        fields.toJson(writer, value);
    }
}
