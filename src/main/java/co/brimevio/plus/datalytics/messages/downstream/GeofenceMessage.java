/*
 * Holds an immutable circular geofence: its centre, radius, expiry, firing transition, timing and
 * count limits, and the message map to show. The @JsonClass annotation has Moshi generate its
 * adapter. Because every field is final, a changed value means a new instance, built through the
 * full constructor, the mask constructor or copy.
 */
package co.brimevio.plus.datalytics.messages.downstream;

import com.squareup.moshi.JsonClass;

import java.util.Date;
import java.util.Map;

import app.utils.Time;

/** A downstream geofence message: a circle and the message to show when its trigger fires there. */
@JsonClass(generateAdapter = true)
public final class GeofenceMessage {
    /** Geofence.GEOFENCE_TRIGGER_ENTER */
    public static final int TRIGGER_ENTER = 1;

    public final String messageId;
    public final String id;
    public final double lat;
    public final double lng;
    public final float radius;
    public final Date expirationDate;
    /**
     * Holds a transition code such as TRIGGER_ENTER (1), which is also what the mask constructor
     * puts in when bit 64 is set.
     */
    public final int trigger;
    /**
     * Boxed here and in limit, so null (not given) stays apart from false or 0.
     */
    public final Boolean triggerOnInit;
    public final Time dwellTime;
    public final Time responsiveness;
    public final Integer limit;
    public final Time rateLimit;
    public final Map<String, Object> message;

    public GeofenceMessage(String messageId, String id, double lat, double lng, float radius, Date expirationDate,
                           int trigger, Boolean triggerOnInit, Time dwellTime, Time responsiveness, Integer limit,
                           Time rateLimit, Map<String, Object> message) {
        this.messageId = messageId;
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.radius = radius;
        this.expirationDate = expirationDate;
        this.trigger = trigger;
        this.triggerOnInit = triggerOnInit;
        this.dwellTime = dwellTime;
        this.responsiveness = responsiveness;
        this.limit = limit;
        this.rateLimit = rateLimit;
        this.message = message;
    }

    /** Kotlin's default-argument constructor: each set bit of mask puts that argument at its default (trigger on enter, others null). */
    public GeofenceMessage(String messageId, String id, double lat, double lng, float radius, Date expirationDate,
                           int trigger, Boolean triggerOnInit, Time dwellTime, Time responsiveness, Integer limit,
                           Time rateLimit, Map<String, Object> message, int mask) {
        // Bits 32 to 2048 match arguments six to twelve, from expirationDate to rateLimit. The
        // first five arguments and message are always taken as passed. Example: mask 96 (32 + 64)
        // gives a null expirationDate and trigger 1, whatever trigger was passed, and keeps all
        // other values.
        this(messageId, id, lat, lng, radius, (mask & 32) != 0 ? null : expirationDate,
                (mask & 64) != 0 ? TRIGGER_ENTER : trigger, (mask & 128) != 0 ? null : triggerOnInit,
                (mask & 256) != 0 ? null : dwellTime, (mask & 512) != 0 ? null : responsiveness,
                (mask & 1024) != 0 ? null : limit, (mask & 2048) != 0 ? null : rateLimit, message);
    }

    /**
     * Every value must be passed and none is taken from this instance, so this is a plain
     * constructor call.
     */
    public GeofenceMessage copy(String messageId, String id, double lat, double lng, float radius, Date expirationDate,
                                int trigger, Boolean triggerOnInit, Time dwellTime, Time responsiveness, Integer limit,
                                Time rateLimit, Map<String, Object> message) {
        return new GeofenceMessage(messageId, id, lat, lng, radius, expirationDate, trigger, triggerOnInit, dwellTime,
                responsiveness, limit, rateLimit, message);
    }
}
