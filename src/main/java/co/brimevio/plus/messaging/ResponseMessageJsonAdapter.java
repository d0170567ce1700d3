/*
 * Reads and writes ResponseMessage as a JSON object with status and error keys. The constructor
 * resolves a Status adapter and a String adapter from Moshi once, and fromJson and toJson reuse
 * them. Reading requires status, treats a missing error as an empty string, rejects a JSON null
 * for either key and skips unknown keys. Writing names both keys in the same order, and checked
 * exceptions from the reader or writer pass through sneakyThrow unchanged.
 */
package co.brimevio.plus.messaging;

import com.squareup.moshi.JsonAdapter;

import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

/**
 * JsonAdapter for {@link ResponseMessage}.
 */
public final class ResponseMessageJsonAdapter extends JsonAdapter<ResponseMessage> {
    /**
     * Index 0 is status and index 1 is error; the branches in fromJson depend on this order.
     */
    public final JsonReader.Options options;

    /**
     * Obtained from Moshi for the Status type, so how codes decode depends on the adapters
     * registered with that Moshi instance.
     */
    public final JsonAdapter<ResponseMessage.Status> statusAdapter;
    public final JsonAdapter<String> stringAdapter;

    public ResponseMessageJsonAdapter(Moshi moshi) {
        if (moshi == null) {
            Intrinsics.checkParameterIsNotNull(moshi, "moshi");
            throw null;
        }
        JsonReader.Options readerOptions = JsonReader.Options.of("status", "error");
        Intrinsics.checkExpressionValueIsNotNull(readerOptions, "JsonReader.Options.of(\"status\", \"error\")");
        this.options = readerOptions;

        JsonAdapter<ResponseMessage.Status> statusJsonAdapter = moshi.adapter(ResponseMessage.Status.class, Collections.emptySet(), "status");
        Intrinsics.checkExpressionValueIsNotNull(statusJsonAdapter, "moshi.adapter<ResponseMe\u2026ons.emptySet(), \"status\")");
        this.statusAdapter = statusJsonAdapter;

        JsonAdapter<String> errorAdapter = moshi.adapter(String.class, Collections.emptySet(), "error");
        Intrinsics.checkExpressionValueIsNotNull(errorAdapter, "moshi.adapter<String>(St\u2026ions.emptySet(), \"error\")");
        this.stringAdapter = errorAdapter;
    }

    @Override
    public ResponseMessage fromJson(JsonReader reader) {
        try {
            if (reader == null) {
                Intrinsics.checkParameterIsNotNull(reader, "reader");
                throw null;
            }
            reader.beginObject();

            ResponseMessage.Status status = null;
            String error = null;
            while (reader.hasNext()) {
                // selectName yields -1 for unknown names and otherwise the options index; the
                // nested ifs cover -1, 0 and 1. A repeated key overwrites the earlier value.
                int n0 = reader.selectName(this.options);
                if (n0 != -1) {
                    if (n0 != 0) {
                        if (n0 == 1) {
                            error = this.stringAdapter.fromJson(reader);
                            if (error == null) {
                                throw new JsonDataException("Non-null value 'error' was null at " + reader.getPath());
                            }
                        }
                    } else {
                        status = this.statusAdapter.fromJson(reader);
                        if (status == null) {
                            throw new JsonDataException("Non-null value 'status' was null at " + reader.getPath());
                        }
                    }
                } else {
                    // Skipping both the name and its full value keeps the reader aligned on the
                    // next key.
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();

            // Only status is required. An absent status fails here, whereas an explicit null
            // already failed inside the loop with a different message.
            if (status == null) {
                throw new JsonDataException("Required property 'status' missing at " + reader.getPath());
            }

            //Fill defaults for optional fields
            ResponseMessage defaults = new ResponseMessage(status, "");

            // For example, an input with only status 0 gets the empty error text from the defaults
            // instance, while error: oops keeps oops.
            String errorValue = error != null ? error : defaults.error;

            // A second instance is built because defaults served only to supply the empty error
            // text.
            return new ResponseMessage(status, errorValue);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void toJson(JsonWriter writer, ResponseMessage value) {
        try {
            if (writer == null) {
                Intrinsics.checkParameterIsNotNull(writer, "writer");
                throw null;
            }
            if (value == null) {
                throw new NullPointerException("value was null! Wrap in .nullSafe() to write " +
                    "nullable values.");
            }
            writer.beginObject();
            writer.name("status");
            // status goes through the same Status adapter used when reading, so the written code
            // matches what fromJson expects back.
            this.statusAdapter.toJson(writer, value.status);
            writer.name("error");
            this.stringAdapter.toJson(writer, value.error);
            writer.endObject();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public String toString() {
        // Fixed label that names the target type when the adapter is printed.
        return "GeneratedJsonAdapter(ResponseMessage)";
    }

    // Rethrows checked exceptions of the reader and writer without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked, erased cast rethrows the original throwable unchanged, and the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
