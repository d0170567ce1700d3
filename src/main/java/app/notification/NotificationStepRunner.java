package app.notification;

/** Holds the build whose style steps (big picture, LED) run. */
public final class NotificationStepRunner {
    public final NotificationBuildProcess notificationBuilder;

    public NotificationStepRunner(NotificationBuildProcess notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
    }
}
