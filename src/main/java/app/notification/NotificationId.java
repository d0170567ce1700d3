/*
 * Wraps a notification identifier string in one immutable public field.
 */
package app.notification;

public final class NotificationId {

    public final String id;

    public NotificationId(String id, String messageId, String timestampId) {
        this.id = id;
    }

}
