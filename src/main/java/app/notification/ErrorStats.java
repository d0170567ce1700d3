/*
 * Per-message failure counters: reasonCounts per build step and errorCounts per BuildError kind.
 * The nested Moshi adapter turns them into one JSON object with a "reasons" and an "errors" member
 * and back, delegating each map to a Moshi map adapter keyed by the enum.
 */
package app.notification;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Failed attempts of a message's build steps and its build errors, by kind. */
public final class ErrorStats {
    public final Map<NotificationKey, Integer> reasonCounts;
    public final Map<BuildError, Integer> errorCounts;

    public ErrorStats(Map<NotificationKey, Integer> reasonCounts, Map<BuildError, Integer> errorCounts) {
        this.reasonCounts = reasonCounts;
        this.errorCounts = errorCounts;
    }

    /** Stores ErrorStats as {"reasons": {...}, "errors": {...}}. */
    public static final class Factory extends JsonAdapter<ErrorStats> {
        private final JsonAdapter<Map<NotificationKey, Integer>> reasonsAdapter;
        private final JsonAdapter<Map<BuildError, Integer>> errorsAdapter;

        public Factory(Moshi moshi) {
            // Both map adapters are looked up once per Factory and reused for every read and
            // write.
            reasonsAdapter = moshi.adapter(Types.newParameterizedType(Map.class, NotificationKey.class, Integer.class));
            errorsAdapter = moshi.adapter(Types.newParameterizedType(Map.class, BuildError.class, Integer.class));
        }

        @Override
        public ErrorStats fromJson(JsonReader reader) throws IOException {
            // Reads start from empty maps, so a member missing from the JSON yields an empty map
            // rather than null.
            Map<NotificationKey, Integer> reasons = new LinkedHashMap<>();
            Map<BuildError, Integer> errors = new LinkedHashMap<>();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("reasons")) {
                    // putAll merges, so if the name repeats, the later counts overwrite earlier
                    // ones for the same key.
                    reasons.putAll(reasonsAdapter.fromJson(reader));
                } else if (name.equals("errors")) {
                    errors.putAll(errorsAdapter.fromJson(reader));
                } else {
                    // Any other member is skipped whole, keeping the reader in step for the next
                    // name.
                    reader.skipValue();
                }
            }
            reader.endObject();
            return new ErrorStats(reasons, errors);
        }

        @Override
        public void toJson(JsonWriter writer, ErrorStats value) throws IOException {
            writer.beginObject();
            writer.name("reasons");
            reasonsAdapter.toJson(writer, value.reasonCounts);
            writer.name("errors");
            errorsAdapter.toJson(writer, value.errorCounts);
            writer.endObject();
        }
    }
}
