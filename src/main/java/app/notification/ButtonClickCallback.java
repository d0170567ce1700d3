/*
 * Captures a listener, the clicked button and its notification data so that the
 * onNotificationButtonClick call can be run later as a Runnable with those stored values.
 */
package app.notification;

public final class ButtonClickCallback implements Runnable {
    public final NotificationListener listener;
    public final NotificationButtonData button;
    public final NotificationData data;

    public ButtonClickCallback(NotificationListener listener, NotificationButtonData button, NotificationData data) {
        this.listener = listener;
        this.button = button;
        this.data = data;
    }

    @Override
    public void run() {
        listener.onNotificationButtonClick(button, data);
    }
}
