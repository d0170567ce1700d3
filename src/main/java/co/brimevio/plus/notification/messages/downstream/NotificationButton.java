/*
 * A Moshi-mapped notification button: id, label and icon under btn_ keys;
 * NotificationButtonJsonAdapter requires the id.
 */
package co.brimevio.plus.notification.messages.downstream;

import com.squareup.moshi.Json;

/** A button of a notification message. */
public final class NotificationButton {
    @Json(name = "btn_id")
    public String id;
    @Json(name = "btn_content")
    public String text;
    @Json(name = "btn_icon")
    public String icon;
}
