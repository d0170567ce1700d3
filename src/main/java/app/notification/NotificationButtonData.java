package app.notification;

/** A button of a notification as the app's listener sees it. */
public final class NotificationButtonData {
    public final String id;
    public final String text;
    public final String icon;

    public NotificationButtonData(String id, String text, String icon) {
        this.id = id;
        this.text = text;
        this.icon = icon;
    }
}
