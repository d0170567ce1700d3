/*
 * An upstream report that Moshi writes: the original message id, the status ("clicked" or
 * "dismissed"), the button id and the publish time.
 */
package co.brimevio.plus.notification.messages.upstream;

import com.squareup.moshi.Json;

import app.utils.Time;

/** Upstream report of a click on or the dismissal of a notification. */
public final class NotificationActionMessage {
    public enum Type {
        @Json(name = "clicked") CLICKED,
        @Json(name = "dismissed") DISMISSED
    }

    @Json(name = "orig_msg_id")
    public final String messageId;
    @Json(name = "status")
    public final Type type;
    @Json(name = "btn_id")
    public final String buttonId;
    @Json(name = "pub_time")
    public final Time publishedAt;

    public NotificationActionMessage(String messageId, Type type, String buttonId, Time publishedAt) {
        this.messageId = messageId;
        this.type = type;
        this.buttonId = buttonId;
        this.publishedAt = publishedAt;
    }
}
