/*
 * Holds, in final fields, the message id, title, content and buttons that NotificationListener
 * callbacks receive; NotificationInteractionReporter.toNotificationData fills it from a
 * NotificationMessage.
 */
package app.notification;

import java.util.List;

/** A notification as the app's listener sees it. */
public final class NotificationData {
    public final String messageId;
    public final String title;
    public final String content;
    public final List<NotificationButtonData> buttons;

    public NotificationData(String messageId, String title, String content, List<NotificationButtonData> buttons) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
        this.buttons = buttons;
    }
}
