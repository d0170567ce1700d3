package app.notification;

/** The app's listener for what the user does with its notifications. */
public interface NotificationListener {
    void onNotificationClick(NotificationData notification);

    void onNotificationButtonClick(NotificationButtonData button, NotificationData notification);

    void onNotificationDismiss(NotificationData notification);
}
