/*
 * Lists the keys of the notification build steps, from creating the builder to finalizing it. Each
 * @Json name is the string Moshi reads and writes for that constant.
 */
package app.notification;

import com.squareup.moshi.Json;

public enum NotificationKey {
    @Json(name = "create_builder") CREATE_BUILDER,
    /**
     * This key labels the step when the sound download runs through runStep.
     */
    @Json(name = "dl_sound") SOUND_DOWNLOAD,
    @Json(name = "action_intent") ACTION_INTENT,
    @Json(name = "dismiss_intent") DISMISS_INTENT,
    @Json(name = "sm_icon") SMALL_ICON,
    @Json(name = "icon") ICON,
    @Json(name = "image") IMAGE,
    @Json(name = "channel_id") CHANNEL_ID,
    @Json(name = "led") LED,
    @Json(name = "sound") SOUND,
    @Json(name = "bg_img") BACKGROUND_IMAGE,
    @Json(name = "ticker") TICKER,
    @Json(name = "auto_cancel") AUTO_CANCEL,
    @Json(name = "ongoing") ON_GOING,
    @Json(name = "dg_icon") DIALOG_ICON,
    @Json(name = "buttons") BUTTONS,
    @Json(name = "style") STYLE,
    @Json(name = "priority") PRIORITY,
    @Json(name = "content") CONTENT,
    @Json(name = "big_content") BIG_CONTENT,
    @Json(name = "badge") BADGE,
    @Json(name = "finalize") FINALIZE,
    /**
     * Like every other constant, it carries its own serialized name, "unknown".
     */
    @Json(name = "unknown") UNKNOWN;


}
