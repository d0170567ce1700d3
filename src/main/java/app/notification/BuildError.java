package app.notification;

/** What went wrong while building a notification; counted per message by NotificationErrorTracker. */
public enum BuildError {
    LED_WRONG_FORMAT, DOWNLOAD_FAILED, BAD_VALUE, UNKNOWN
}
