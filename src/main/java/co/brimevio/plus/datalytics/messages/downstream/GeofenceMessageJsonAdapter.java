/*
 * Converts geofence messages between JSON objects and GeofenceMessage instances using Moshi. The
 * constructor gets one delegate adapter per value type from the given Moshi instance and stores
 * them with the table of JSON key names. fromJson and toJson then use only those stored adapters,
 * so one instance can serve any number of calls. Reading accepts keys in any order, skips unknown
 * ones, and fills absent optional values from a GeofenceMessage built from the required values
 * alone. Writing walks all thirteen keys in a fixed order, and checked I/O exceptions in either
 * direction reach the caller unwrapped through sneakyThrow.
 */
package co.brimevio.plus.datalytics.messages.downstream;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Types;

import core.internal.base.utils.Millis;
import app.utils.Time;

import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.Map;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

/**
 * JsonAdapter for {@link GeofenceMessage}.
 */
public final class GeofenceMessageJsonAdapter extends JsonAdapter<GeofenceMessage> {
    /**
     * Key names in the order that gives each its index: selectName returns 0 for message_id
     * through 12 for message. fromJson's case labels depend on this order, so inserting a key in
     * the middle shifts every later case.
     */
    public final JsonReader.Options options;

    /**
     * Shared by message_id and id.
     */
    public final JsonAdapter<String> stringAdapter;
    /**
     * Shared by lat and long.
     */
    public final JsonAdapter<Double> doubleAdapter;
    public final JsonAdapter<Float> floatAdapter;
    /**
     * Used only for expiration_date, whose JSON null is kept as null rather than rejected.
     */
    public final JsonAdapter<Date> nullableDateAdapter;
    public final JsonAdapter<Integer> intAdapter;
    /**
     * Used only for trigger_on_init, whose JSON null is kept as null rather than rejected.
     */
    public final JsonAdapter<Boolean> nullableBooleanAdapter;
    // Its qualifier annotation is looked up by field name in the constructor.
    @Millis
    public final JsonAdapter<Time> nullableTimeAtMillisAdapter;
    /**
     * Looked up for the boxed Integer type, separately from intAdapter's primitive int, and used
     * only for limit.
     */
    public final JsonAdapter<Integer> nullableIntAdapter;
    /**
     * Used for the message payload, typed as Map<String, Object> so nested JSON keeps whatever
     * shape it has.
     */
    public final JsonAdapter<Map<String, Object>> mapOfStringAnyAdapter;

    /**
     * Resolves every delegate adapter once, passing Moshi a property name with each lookup for its
     * error and debug text.
     */
    public GeofenceMessageJsonAdapter(Moshi moshi) {
        if (moshi == null) {
            // checkParameterIsNotNull throws for the null argument, so the throw null after it is
            // never reached; a non-null moshi skips the whole block.
            Intrinsics.checkParameterIsNotNull(moshi, "moshi");
            throw null;
        }
        JsonReader.Options readerOptions = JsonReader.Options.of("message_id", "id", "lat", "long", "radius",
            "expiration_date", "trigger", "trigger_on_init", "dwell_time", "responsiveness",
            "limit", "rate_limit", "message");
        // Guards the factory result against null with an IllegalStateException; the same pattern
        // follows each adapter lookup below.
        Intrinsics.checkExpressionValueIsNotNull(readerOptions, "JsonReader.Options.of(\"m\u2026 \"rate_limit\", \"message\")");
        this.options = readerOptions;

        JsonAdapter<String> messageIdAdapter = moshi.adapter(
            String.class, Collections.emptySet(), "messageId");
        Intrinsics.checkExpressionValueIsNotNull(messageIdAdapter, "moshi.adapter<String>(St\u2026.emptySet(), \"messageId\")");
        this.stringAdapter = messageIdAdapter;

        // Requested for the primitive double but stored as JsonAdapter<Double>, so values arrive
        // boxed and are unboxed only after the missing-key checks in fromJson.
        JsonAdapter<Double> latAdapter = moshi.adapter(double.class, Collections.emptySet(), "lat");
        Intrinsics.checkExpressionValueIsNotNull(latAdapter, "moshi.adapter<Double>(Do\u2026ctions.emptySet(), \"lat\")");
        this.doubleAdapter = latAdapter;

        JsonAdapter<Float> radiusAdapter = moshi.adapter(float.class, Collections.emptySet(), "radius");
        Intrinsics.checkExpressionValueIsNotNull(radiusAdapter, "moshi.adapter<Float>(Flo\u2026ons.emptySet(), \"radius\")");
        this.floatAdapter = radiusAdapter;

        JsonAdapter<Date> expirationDateAdapter = moshi.adapter(Date.class, Collections.emptySet(), "expirationDate");
        Intrinsics.checkExpressionValueIsNotNull(expirationDateAdapter, "moshi.adapter<Date?>(Dat\u2026ySet(), \"expirationDate\")");
        this.nullableDateAdapter = expirationDateAdapter;

        JsonAdapter<Integer> triggerAdapter = moshi.adapter(int.class, Collections.emptySet(), "trigger");
        Intrinsics.checkExpressionValueIsNotNull(triggerAdapter, "moshi.adapter<Int>(Int::\u2026ns.emptySet(), \"trigger\")");
        this.intAdapter = triggerAdapter;

        JsonAdapter<Boolean> triggerOnInitAdapter = moshi.adapter(
            Boolean.class, Collections.emptySet(), "triggerOnInit");
        Intrinsics.checkExpressionValueIsNotNull(triggerOnInitAdapter, "moshi.adapter<Boolean?>(\u2026tySet(), \"triggerOnInit\")");
        this.nullableBooleanAdapter = triggerOnInitAdapter;

        // Unlike the other lookups, this passes the JSON qualifier annotations read reflectively
        // from the nullableTimeAtMillisAdapter field, so Moshi picks a Time adapter bound to that
        // qualifier. The string must match the field name exactly.
        JsonAdapter<Time> dwellTimeAdapter = moshi
            .adapter(Time.class, Types.getFieldJsonQualifierAnnotations(GeofenceMessageJsonAdapter.class,
            "nullableTimeAtMillisAdapter"), "dwellTime");
        Intrinsics.checkExpressionValueIsNotNull(dwellTimeAdapter, "moshi.adapter<Time?>(Tim\u2026isAdapter\"), \"dwellTime\")");
        this.nullableTimeAtMillisAdapter = dwellTimeAdapter;

        JsonAdapter<Integer> limitAdapter = moshi.adapter(Integer.class, Collections.emptySet(), "limit");
        Intrinsics.checkExpressionValueIsNotNull(limitAdapter, "moshi.adapter<Int?>(Int:\u2026ions.emptySet(), \"limit\")");
        this.nullableIntAdapter = limitAdapter;

        // Types.newParameterizedType builds the generic Map<String, Object> type, since a Class
        // literal alone cannot carry type arguments.
        JsonAdapter<Map<String, Object>> messageAdapter = moshi.adapter(
            Types.newParameterizedType(Map.class, String.class, Object.class), Collections.emptySet(), "message");
        Intrinsics.checkExpressionValueIsNotNull(messageAdapter, "moshi.adapter<Map<String\u2026ns.emptySet(), \"message\")");
        this.mapOfStringAnyAdapter = messageAdapter;
    }

    @Override
    public GeofenceMessage fromJson(JsonReader reader) {
        try {
            if (reader == null) {
                Intrinsics.checkParameterIsNotNull(reader, "reader");
                throw null;
            }
            reader.beginObject();

            // All locals start as null, so after the loop a null required value means its key
            // never appeared.
            String messageId = null;
            String id = null;
            Double lat = null;
            Double lng = null;
            Float radius = null;
            Date expirationDate = null;
            Integer trigger = null;
            Boolean triggerOnInit = null;
            Time dwellTime = null;
            Time responsiveness = null;
            Integer limit = null;
            Time rateLimit = null;
            Map<String, Object> message = null;
            // Optional values may legitimately be null, so a separate flag records whether the key
            // was seen, keeping an explicit JSON null apart from an absent key. For example,
            // dwell_time: null sets dwellTimeSet and yields a null dwellTime, while omitting
            // dwell_time keeps the constructor's value.
            boolean expirationDateSet = false;
            boolean triggerOnInitSet = false;
            boolean dwellTimeSet = false;
            boolean responsivenessSet = false;
            boolean limitSet = false;
            boolean rateLimitSet = false;
            // Keys may come in any order; when a key repeats, the later value overwrites the
            // earlier one.
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // An unknown key is consumed together with its whole value, nested objects and
                    // arrays included, so the loop stays aligned on the next name.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        messageId = this.stringAdapter.fromJson(reader);
                        // A present key with a null value is rejected here with the reader's path;
                        // a missing key is reported after the loop with a different message.
                        if (messageId == null) {
                            throw new JsonDataException("Non-null value 'messageId' was null at " + reader.getPath());
                        }
                        break;
                    case 1:
                        id = this.stringAdapter.fromJson(reader);
                        if (id == null) {
                            throw new JsonDataException("Non-null value 'id' was null at " + reader.getPath());
                        }
                        break;
                    case 2:
                        lat = this.doubleAdapter.fromJson(reader);
                        if (lat == null) {
                            throw new JsonDataException("Non-null value 'lat' was null at " + reader.getPath());
                        }
                        break;
                    case 3:
                        lng = this.doubleAdapter.fromJson(reader);
                        if (lng == null) {
                            throw new JsonDataException("Non-null value 'long' was null at " + reader.getPath());
                        }
                        break;
                    case 4:
                        radius = this.floatAdapter.fromJson(reader);
                        if (radius == null) {
                            throw new JsonDataException("Non-null value 'radius' was null at " + reader.getPath());
                        }
                        break;
                    case 5:
                        expirationDate = this.nullableDateAdapter.fromJson(reader);
                        expirationDateSet = true;
                        break;
                    case 6:
                        // trigger has no flag: a JSON null is rejected, so a non-null local alone
                        // shows that the key was present.
                        trigger = this.intAdapter.fromJson(reader);
                        if (trigger == null) {
                            throw new JsonDataException("Non-null value 'trigger' was null at " + reader.getPath());
                        }
                        break;
                    case 7:
                        triggerOnInit = this.nullableBooleanAdapter.fromJson(reader);
                        triggerOnInitSet = true;
                        break;
                    case 8:
                        // dwell_time, responsiveness and rate_limit all share the
                        // millisecond-qualified Time adapter.
                        dwellTime = this.nullableTimeAtMillisAdapter.fromJson(reader);
                        dwellTimeSet = true;
                        break;
                    case 9:
                        responsiveness = this.nullableTimeAtMillisAdapter.fromJson(reader);
                        responsivenessSet = true;
                        break;
                    case 10:
                        limit = this.nullableIntAdapter.fromJson(reader);
                        limitSet = true;
                        break;
                    case 11:
                        rateLimit = this.nullableTimeAtMillisAdapter.fromJson(reader);
                        rateLimitSet = true;
                        break;
                    case 12:
                        message = this.mapOfStringAnyAdapter.fromJson(reader);
                        if (message == null) {
                            throw new JsonDataException("Non-null value 'message' was null at " + reader.getPath());
                        }
                        break;
                }
            }
            // Consumes the closing brace before the result is built, leaving the reader positioned
            // after this object.
            reader.endObject();

            // Required keys are checked in a fixed order, so when several are missing only the
            // first is reported. For example, an input holding only lat fails on messageId.
            if (messageId == null) {
                throw new JsonDataException("Required property 'messageId' missing at " + reader.getPath());
            }
            if (id == null) {
                throw new JsonDataException("Required property 'id' missing at " + reader.getPath());
            }
            if (lat == null) {
                throw new JsonDataException("Required property 'lat' missing at " + reader.getPath());
            }
            // Unboxed only after the null check, so unboxing cannot throw a NullPointerException
            // here.
            double latValue = lat;
            if (lng == null) {
                throw new JsonDataException("Required property 'long' missing at " + reader.getPath());
            }
            double lngValue = lng;
            if (radius == null) {
                throw new JsonDataException("Required property 'radius' missing at " + reader.getPath());
            }
            float radiusValue = radius;
            if (message == null) {
                throw new JsonDataException("Required property 'message' missing at " + reader.getPath());
            }

            //Fill defaults for optional fields
            GeofenceMessage defaults = new GeofenceMessage(messageId, id, latValue, lngValue,
                radiusValue, null, 0, null, null, null, null, null, message, 4064);

            // The instance built above carries the GeofenceMessage constructor's values for every
            // optional field. Each optional result takes the parsed value when its key was seen
            // and that constructor value otherwise.
            Date expirationDateValue = expirationDateSet ? expirationDate : defaults.expirationDate;
            // For example, an input without trigger takes defaults.trigger, whereas trigger: 3
            // yields 3.
            int triggerValue = trigger != null ? trigger : defaults.trigger;
            Boolean triggerOnInitValue = triggerOnInitSet ? triggerOnInit : defaults.triggerOnInit;
            Time dwellTimeValue = dwellTimeSet ? dwellTime : defaults.dwellTime;
            Time responsivenessValue = responsivenessSet ? responsiveness : defaults.responsiveness;
            Integer limitValue = limitSet ? limit : defaults.limit;
            Time rateLimitValue = rateLimitSet ? rateLimit : defaults.rateLimit;

            // Required values come back from the defaults instance, where they were passed
            // unchanged. The resolved optional values replace what the constructor chose.
            return defaults.copy(defaults.messageId, defaults.id, defaults.lat, defaults.lng, defaults.radius,
                expirationDateValue, triggerValue, triggerOnInitValue, dwellTimeValue, responsivenessValue, limitValue,
                rateLimitValue, defaults.message);
        } catch (Throwable throwable) {
            // sneakyThrow never returns; it rethrows the original throwable unchanged, including
            // JsonDataException and IOException. The throw statement exists only because Java
            // requires this path to end.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void toJson(JsonWriter writer, GeofenceMessage value) {
        try {
            if (writer == null) {
                Intrinsics.checkParameterIsNotNull(writer, "writer");
                throw null;
            }
            // A null message is refused rather than written as JSON null.
            if (value == null) {
                throw new NullPointerException("value was null! Wrap in .nullSafe() to write " +
                    "nullable values.");
            }
            writer.beginObject();
            writer.name("message_id");
            this.stringAdapter.toJson(writer, value.messageId);
            writer.name("id");
            this.stringAdapter.toJson(writer, value.id);
            writer.name("lat");
            this.doubleAdapter.toJson(writer, value.lat);
            writer.name("long");
            this.doubleAdapter.toJson(writer, value.lng);
            writer.name("radius");
            this.floatAdapter.toJson(writer, value.radius);
            writer.name("expiration_date");
            this.nullableDateAdapter.toJson(writer, value.expirationDate);
            writer.name("trigger");
            this.intAdapter.toJson(writer, value.trigger);
            writer.name("trigger_on_init");
            this.nullableBooleanAdapter.toJson(writer, value.triggerOnInit);
            writer.name("dwell_time");
            // The three Time fields go through the same qualified adapter used for reading, so
            // they are encoded the way fromJson decodes them.
            this.nullableTimeAtMillisAdapter.toJson(writer, value.dwellTime);
            writer.name("responsiveness");
            this.nullableTimeAtMillisAdapter.toJson(writer, value.responsiveness);
            writer.name("limit");
            this.nullableIntAdapter.toJson(writer, value.limit);
            writer.name("rate_limit");
            this.nullableTimeAtMillisAdapter.toJson(writer, value.rateLimit);
            writer.name("message");
            this.mapOfStringAnyAdapter.toJson(writer, value.message);
            // If a value adapter throws partway through, the writer is left inside the open object
            // and the exception propagates through sneakyThrow.
            writer.endObject();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public String toString() {
        // Fixed label that names the target type when the adapter is printed.
        return "GeneratedJsonAdapter(GeofenceMessage)";
    }

    // Rethrows checked exceptions of the reader and writer without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException occurs and the original
        // throwable is thrown as is. The RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
