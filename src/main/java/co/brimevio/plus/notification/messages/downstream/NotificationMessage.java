/*
 * A mutable, Moshi-mapped notification payload. Fields absent from the JSON keep their initial
 * values: LED on 500, LED off 1000 and an empty button list. isLedValid decides whether the LED
 * settings can be used.
 */
package co.brimevio.plus.notification.messages.downstream;

import com.squareup.moshi.Json;

import java.util.Collections;
import java.util.List;

/** A downstream notification message. */
public final class NotificationMessage {
    @Json(name = "message_id")
    public String id;
    public String title;
    public String content;
    @Json(name = "default_title")
    public String defaultTitle;
    @Json(name = "default_content")
    public String defaultContent;
    @Json(name = "big_title")
    public String bigTitle;
    public String summary;
    @Json(name = "image")
    public String imageUrl;
    @Json(name = "big_icon")
    public String bigIconUrl;
    @Json(name = "bg_image")
    public String backgroundImage;
    @Json(name = "led_color")
    public String ledColor;
    @Json(name = "led_on")
    public int ledOnTime = 500;
    @Json(name = "led_off")
    public int ledOffTime = 1000;
    @Json(name = "sound_url")
    public String soundUrl;
    public boolean ongoing;
    @Json(name = "badge")
    public Integer badgeCount;
    @Json(name = "app_version")
    public Long appVersion;
    @Json(name = "delay_until")
    public String delayUntil;
    /**
     * An explicit JSON null can still put null here; NotificationMessageJsonAdapter puts the empty
     * list back.
     */
    public List<NotificationButton> buttons = Collections.emptyList();

    /** The LED colour is a number (an ARGB int) and the on/off times are not negative. */
    public boolean isLedValid() {
        // Negative times fail before the colour is looked at. The colour must then parse as a
        // number: "-16711936" passes, while "#00FF00" fails with NumberFormatException and null
        // fails with NullPointerException, both of which are caught.
        if (ledOnTime < 0 || ledOffTime < 0) {
            return false;
        }
        try {
            Double.parseDouble(ledColor);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
}
