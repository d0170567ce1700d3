/*
 * Captures a listener and a notification's data so that the onNotificationClick call can be run
 * later as a Runnable.
 */
package app.notification;

public final class NotificationClickCallback implements Runnable {
    public final NotificationListener listener;
    public final NotificationData data;

    public NotificationClickCallback(NotificationListener listener, NotificationData data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void run() {
        listener.onNotificationClick(data);
    }
}
