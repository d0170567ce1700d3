/*
 * Turns a notification click or dismissal intent into a HandleNotificationAction call. It finds
 * the NotificationComponent that NotificationInitializer registered, parses the message JSON from
 * the extras, and runs the action on AsyncExecutor before stopping itself for that start id. Every
 * failed precondition stops the start with START_NOT_STICKY, so the system does not restart the
 * service to retry.
 */
package co.brimevio.plus.notification;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.io.IOException;

import app.notification.HandleNotificationAction;
import app.notification.NotificationInteractionReporter;
import app.utils.logging.Logging;
import co.brimevio.plus.notification.messages.downstream.NotificationMessage;
import m.a.a.h0.ServiceRegistry;
import p.a0.AsyncExecutor;

/** Gets the clicks on and dismissals of the SDK's notifications and hands each to HandleNotificationAction. */
public final class NotificationActionService extends Service {
    /**
     * The extra key that holds the notification message as JSON.
     */
    public static final String EXTRA_MESSAGE = "notification";

    public NotificationInteractionReporter notificationInteractionReporter;

    public Context getServiceContext() {
        return this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationComponent component = ServiceRegistry.INSTANCE.getService(NotificationComponent.class);
        Bundle extras = intent != null ? intent.getExtras() : null;
        // With no registered component or no extras there is nothing to act on. stopSelf(startId)
        // ends the service only if no later start has come in.
        if (component == null || extras == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        notificationInteractionReporter = component.interactionReporter;
        NotificationMessage message;
        try {
            message = component.moshi.moshi.adapter(NotificationMessage.class).fromJson(extras.getString(EXTRA_MESSAGE, ""));
        } catch (IOException | RuntimeException e) {
            Logging.logger.warn("Notification", "Notification Action", "Unreadable notification in action intent", e);
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // stopSelf runs only after the action's call() returns, so the service stays alive while
        // the action works off the main thread.
        AsyncExecutor.execute(() -> {
            new HandleNotificationAction<>(this, extras, message).call();
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
