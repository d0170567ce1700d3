package co.brimevio.plus.datalytics.messages.downstream;

import com.squareup.moshi.JsonAdapter;

import core.internal.base.utils.Millis;
import core.internal.base.utils.Time;

import i.v.n;
import i.z.c.i_2;

import java.util.Date;
import java.util.Map;

import r.r.a.b0_2;
import r.r.a.e0;
import r.r.a.t_2;
import r.r.a.w_2;

/**
 * JsonAdapter for {@link GeofenceMessage}.
 */
public final class GeofenceMessageJsonAdapter extends JsonAdapter<GeofenceMessage> {
    /**
     * The key order here fixes the case numbers in a(): message_id is case 0 and message is case
     * 12. Inserting or reordering names shifts every case.
     */
    public final w_2.a options;

    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Double> doubleAdapter;
    public final JsonAdapter<Float> floatAdapter;
    public final JsonAdapter<Date> nullableDateAdapter;
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<Boolean> nullableBooleanAdapter;
    // Its qualifier annotation is looked up by field name in the constructor.
    @Millis
    public final JsonAdapter<Time> nullableTimeAtMillisAdapter;
    /**
     * This is built from the boxed Integer class, unlike intAdapter, because 'limit' may be null.
     */
    public final JsonAdapter<Integer> nullableIntAdapter;
    public final JsonAdapter<Map<String, Object>> mapOfStringAnyAdapter;

    public GeofenceMessageJsonAdapter(e0 moshi) {
        if (moshi == null) {
            i_2.h("moshi");
            throw null;
        }
        // The JSON keys are snake_case, and 'long' feeds the lng field. f() writes these same
        // strings, so renaming a key means changing both places.
        w_2.a readerOptions = w_2.a.a("message_id", "id", "lat", "long", "radius",
            "expiration_date", "trigger", "trigger_on_init", "dwell_time", "responsiveness",
            "limit", "rate_limit", "message");
        i_2.b(readerOptions, "JsonReader.Options.of(\"m\u2026 \"rate_limit\", \"message\")");
        this.options = readerOptions;

        JsonAdapter<String> messageIdAdapter = moshi.d(
            String.class, n.e_3, "messageId");
        i_2.b(messageIdAdapter, "moshi.adapter<String>(St\u2026.emptySet(), \"messageId\")");
        this.stringAdapter = messageIdAdapter;

        JsonAdapter<Double> latAdapter = moshi.d(double.class, n.e_3, "lat");
        i_2.b(latAdapter, "moshi.adapter<Double>(Do\u2026ctions.emptySet(), \"lat\")");
        this.doubleAdapter = latAdapter;

        JsonAdapter<Float> radiusAdapter = moshi.d(float.class, n.e_3, "radius");
        i_2.b(radiusAdapter, "moshi.adapter<Float>(Flo\u2026ons.emptySet(), \"radius\")");
        this.floatAdapter = radiusAdapter;

        JsonAdapter<Date> expirationDateAdapter = moshi.d(Date.class, n.e_3, "expirationDate");
        i_2.b(expirationDateAdapter, "moshi.adapter<Date?>(Dat\u2026ySet(), \"expirationDate\")");
        this.nullableDateAdapter = expirationDateAdapter;

        JsonAdapter<Integer> triggerAdapter = moshi.d(int.class, n.e_3, "trigger");
        i_2.b(triggerAdapter, "moshi.adapter<Int>(Int::\u2026ns.emptySet(), \"trigger\")");
        this.intAdapter = triggerAdapter;

        JsonAdapter<Boolean> triggerOnInitAdapter = moshi.d(
            Boolean.class, n.e_3, "triggerOnInit");
        i_2.b(triggerOnInitAdapter, "moshi.adapter<Boolean?>(\u2026tySet(), \"triggerOnInit\")");
        this.nullableBooleanAdapter = triggerOnInitAdapter;

        // The string must stay equal to the name of the @Millis field above.
        JsonAdapter<Time> dwellTimeAdapter = moshi
            .d(Time.class, r.e.a.a.d(GeofenceMessageJsonAdapter.class,
            "nullableTimeAtMillisAdapter"), "dwellTime");
        i_2.b(dwellTimeAdapter, "moshi.adapter<Time?>(Tim\u2026isAdapter\"), \"dwellTime\")");
        this.nullableTimeAtMillisAdapter = dwellTimeAdapter;

        JsonAdapter<Integer> limitAdapter = moshi.d(Integer.class, n.e_3, "limit");
        i_2.b(limitAdapter, "moshi.adapter<Int?>(Int:\u2026ions.emptySet(), \"limit\")");
        this.nullableIntAdapter = limitAdapter;

        JsonAdapter<Map<String, Object>> messageAdapter = moshi.d(
            r.e.a.a.g(Map.class, String.class, Object.class), n.e_3, "message");
        i_2.b(messageAdapter, "moshi.adapter<Map<String\u2026ns.emptySet(), \"message\")");
        this.mapOfStringAnyAdapter = messageAdapter;
    }

    @Override
    public GeofenceMessage a(w_2 reader) {
        try {
            if (reader == null) {
                i_2.h("reader");
                throw null;
            }
            reader.f();

            // Every field starts as null so that a missing key can be detected after the loop.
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
            // These flags tell an explicit JSON null apart from an absent key. A null read from
            // JSON still sets its flag and replaces the fallback.
            boolean expirationDateSet = false;
            boolean triggerOnInitSet = false;
            boolean dwellTimeSet = false;
            boolean responsivenessSet = false;
            boolean limitSet = false;
            boolean rateLimitSet = false;
            while (reader.I()) {
                switch (reader.n0(this.options)) {
                    // Keys outside options land here, and nothing from them is stored, so extra
                    // keys do not fail the parse.
                    case -1:
                        reader.p0();
                        reader.q0();
                        break;
                    case 0:
                        messageId = this.stringAdapter.a(reader);
                        // An explicit null for a required key fails at once. An absent key is
                        // caught only after the loop.
                        if (messageId == null) {
                            throw new t_2(r.b.a.a.a.K(reader, r.b.a.a.a.n("Non-null value 'messageId' was null at ")));
                        }
                        break;
                    case 1:
                        id = this.stringAdapter.a(reader);
                        if (id == null) {
                            throw new t_2(r.b.a.a.a.K(reader, r.b.a.a.a.n("Non-null value 'id' was null at ")));
                        }
                        break;
                    case 2:
                        lat = this.doubleAdapter.a(reader);
                        if (lat == null) {
                            throw new t_2(r.b.a.a.a.K(reader, r.b.a.a.a.n("Non-null value 'lat' was null at ")));
                        }
                        break;
                    case 3:
                        lng = this.doubleAdapter.a(reader);
                        if (lng == null) {
                            throw new t_2(r.b.a.a.a.K(reader, r.b.a.a.a.n("Non-null value 'long' was null at ")));
                        }
                        break;
                    case 4:
                        radius = this.floatAdapter.a(reader);
                        if (radius == null) {
                            throw new t_2(r.b.a.a.a.K(reader, r.b.a.a.a.n("Non-null value 'radius' was null at ")));
                        }
                        break;
                    case 5:
                        expirationDate = this.nullableDateAdapter.a(reader);
                        expirationDateSet = true;
                        break;
                    case 6:
                        // trigger is optional but non-null. A JSON null fails here, while a
                        // missing key leaves trigger null so the fallback applies below.
                        trigger = this.intAdapter.a(reader);
                        if (trigger == null) {
                            throw new t_2(r.b.a.a.a.K(reader, r.b.a.a.a.n("Non-null value 'trigger' was null at ")));
                        }
                        break;
                    case 7:
                        triggerOnInit = this.nullableBooleanAdapter.a(reader);
                        triggerOnInitSet = true;
                        break;
                    case 8:
                        dwellTime = this.nullableTimeAtMillisAdapter.a(reader);
                        dwellTimeSet = true;
                        break;
                    case 9:
                        // dwell_time, responsiveness and rate_limit all share the
                        // millisecond-qualified Time adapter.
                        responsiveness = this.nullableTimeAtMillisAdapter.a(reader);
                        responsivenessSet = true;
                        break;
                    case 10:
                        limit = this.nullableIntAdapter.a(reader);
                        limitSet = true;
                        break;
                    case 11:
                        rateLimit = this.nullableTimeAtMillisAdapter.a(reader);
                        rateLimitSet = true;
                        break;
                    case 12:
                        message = this.mapOfStringAnyAdapter.a(reader);
                        if (message == null) {
                            throw new t_2(r.b.a.a.a.K(reader, r.b.a.a.a.n("Non-null value 'message' was null at ")));
                        }
                        break;
                }
            }
            reader.u();

            // Required keys are checked after the whole object is read, in this fixed order rather
            // than JSON order.
            if (messageId == null) {
                throw new t_2(r.b.a.a.a.K(reader, r.b.a.a.a.n("Required property 'messageId' missing at ")));
            }
            if (id == null) {
                throw new t_2(r.b.a.a.a.K(reader, r.b.a.a.a.n("Required property 'id' missing at ")));
            }
            if (lat == null) {
                throw new t_2(r.b.a.a.a.K(reader, r.b.a.a.a.n("Required property 'lat' missing at ")));
            }
            // Each value is unboxed only after its null check. Unboxing a null here would throw
            // NullPointerException instead of the descriptive error.
            double latValue = lat;
            if (lng == null) {
                throw new t_2(r.b.a.a.a.K(reader, r.b.a.a.a.n("Required property 'long' missing at ")));
            }
            double lngValue = lng;
            if (radius == null) {
                throw new t_2(r.b.a.a.a.K(reader, r.b.a.a.a.n("Required property 'radius' missing at ")));
            }
            float radiusValue = radius;
            if (message == null) {
                throw new t_2(r.b.a.a.a.K(reader, r.b.a.a.a.n("Required property 'message' missing at ")));
            }

            //Fill defaults for optional fields
            GeofenceMessage defaults = new GeofenceMessage(messageId, id, latValue, lngValue,
                radiusValue, null, 0, null, null, null, null, null, message, 4064);

            // The flag wins even when the JSON value was null. For example, "expiration_date":
            // null yields null, while an absent key yields defaults.expirationDate.
            Date expirationDateValue = expirationDateSet ? expirationDate : defaults.expirationDate;
            // trigger needs no flag because a present trigger can never be null at this point.
            int triggerValue = trigger != null ? trigger : defaults.trigger;
            Boolean triggerOnInitValue = triggerOnInitSet ? triggerOnInit : defaults.triggerOnInit;
            Time dwellTimeValue = dwellTimeSet ? dwellTime : defaults.dwellTime;
            Time responsivenessValue = responsivenessSet ? responsiveness : defaults.responsiveness;
            Integer limitValue = limitSet ? limit : defaults.limit;
            Time rateLimitValue = rateLimitSet ? rateLimit : defaults.rateLimit;

            // The required fields are taken from defaults, which holds exactly the values parsed
            // above.
            return defaults.copy(defaults.messageId, defaults.id, defaults.lat, defaults.lng, defaults.radius,
                expirationDateValue, triggerValue, triggerOnInitValue, dwellTimeValue, responsivenessValue, limitValue,
                rateLimitValue, defaults.message);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void f(b0_2 writer, GeofenceMessage value) {
        try {
            if (writer == null) {
                i_2.h("writer");
                throw null;
            }
            if (value == null) {
                throw new NullPointerException("value was null! Wrap in .nullSafe() to write " +
                    "nullable values.");
            }
            // Every key is written, including those whose value is null, in the same order as
            // options.
            writer.f();
            writer.K("message_id");
            this.stringAdapter.f(writer, value.messageId);
            writer.K("id");
            this.stringAdapter.f(writer, value.id);
            writer.K("lat");
            this.doubleAdapter.f(writer, value.lat);
            writer.K("long");
            this.doubleAdapter.f(writer, value.lng);
            writer.K("radius");
            this.floatAdapter.f(writer, value.radius);
            writer.K("expiration_date");
            this.nullableDateAdapter.f(writer, value.expirationDate);
            writer.K("trigger");
            this.intAdapter.f(writer, value.trigger);
            writer.K("trigger_on_init");
            this.nullableBooleanAdapter.f(writer, value.triggerOnInit);
            writer.K("dwell_time");
            this.nullableTimeAtMillisAdapter.f(writer, value.dwellTime);
            writer.K("responsiveness");
            this.nullableTimeAtMillisAdapter.f(writer, value.responsiveness);
            writer.K("limit");
            this.nullableIntAdapter.f(writer, value.limit);
            writer.K("rate_limit");
            this.nullableTimeAtMillisAdapter.f(writer, value.rateLimit);
            writer.K("message");
            this.mapOfStringAnyAdapter.f(writer, value.message);
            writer.D();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(GeofenceMessage)";
    }

    // Rethrows checked exceptions of the reader and writer without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
