/*
 * Creates the NotificationComponent on the application context and registers it and its
 * MessagingComponent in ServiceRegistry, where NotificationActionService looks it up. It then sets
 * state to 1 and runs InitTask. InitTask publishes any delayed notification and passes
 * InitializerCallback whether one was published (a non-null result).
 */
package co.brimevio.plus.notification;

import android.content.Context;

import app.notification.InitializerCallback;
import m.a.a.h0.ServiceRegistry;
import m.a.a.t.MessagingComponent;

/** Starts the push SDK's notification part: registers its components and shows a notification kept for this start. */
public final class NotificationInitializer {
    private NotificationComponent component;

    /**
     * A static accessor through which InitTask reaches the private component.
     */
    public static NotificationComponent getComponent(NotificationInitializer initializer) {
        return initializer.component;
    }

    public void initialize(Context context) {
        // The application context is used so that the component outlives the provider or activity
        // that started it.
        component = new NotificationComponent(context.getApplicationContext());
        ServiceRegistry.INSTANCE.register(NotificationComponent.class, component);
        ServiceRegistry.INSTANCE.register(MessagingComponent.class, component.messagingComponent);
        component.state().set(1);
        // run() is called directly, not posted, so the delayed notification is handled on the
        // caller's thread before initialize returns.
        new InitTask(this).run();
    }

    /** The start-up work after the components are registered. */
    public static final class InitTask implements Runnable {
        public final NotificationInitializer this$0;

        public InitTask(NotificationInitializer initializer) {
            this$0 = initializer;
        }

        @Override
        public void run() {
            boolean started = getComponent(this$0).delayedNotificationManager.publishDelayedNotification() != null;
            new InitializerCallback(this).invoke(started);
        }
    }
}
