package app.notification;

/** Holds the build whose Notification.Builder the customizing steps change. */
public final class BuilderCustomizer {
    public final NotificationBuildProcess process;

    public BuilderCustomizer(NotificationBuildProcess process) {
        this.process = process;
    }
}
