/*
 * Builds and wires the push SDK's objects for one process. One Moshi, held by MoshiWrapper, is
 * shared by Messenger, PostOffice, SdkConfig, SdkStorage and the error tracker factory. Factories
 * build settings, counter storage, error tracking and interaction reporting, and these feed
 * NotificationController and DelayedNotificationManager. PostOffice sends type 1 messages to
 * controller.handle and logs type 2 responses. MessagingComponent wraps an FcmDispatcher built on
 * that same PostOffice. Everything is built in the constructor, so every field is ready when it
 * returns.
 */
package co.brimevio.plus.notification;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import app.internal.MoshiWrapper;
import app.internal.SdkConfig;
import app.messaging.Messenger;
import app.notification.ActionHandlerFactory;
import app.notification.CounterFactory;
import app.notification.DelayedNotificationManager;
import app.notification.ErrorTrackerFactory;
import app.notification.NotificationController;
import app.notification.NotificationDependencies;
import app.notification.NotificationDispatcher;
import app.notification.NotificationErrorReporter;
import app.notification.NotificationErrorTracker;
import app.notification.NotificationErrorTrackerFactory;
import app.notification.NotificationInteractionReporter;
import app.notification.NotificationJsonAdapterFactory;
import app.notification.NotificationSettings;
import app.notification.NotificationSettingsFactory;
import app.notification.NotificationStorage;
import app.sdk.core.common.AppStorage;
import app.sdk.core.messaging.PostOffice;
import app.utils.ApplicationInfoHelper;
import app.utils.SdkStorage;
import app.utils.logging.Logging;
import co.brimevio.plus.messaging.ResponseMessage;
import co.brimevio.plus.notification.messages.downstream.NotificationMessage;
import co.brimevio.plus.notification.utils.ImageDownloader;
import core.internal.base.messaging.MessageFactory;
import m.a.a.k0.s.FcmDispatcher;
import m.a.a.k0.s.FcmServiceManager;
import m.a.a.t.MessagingComponent;

/** The push SDK's objects for one process: messaging in, notifications out, reports up. */
public final class NotificationComponent {
    /** Downstream message type numbers (the data keys of an FCM message). */
    public static final int NOTIFICATION_MESSAGE_TYPE = 1;
    public static final int RESPONSE_MESSAGE_TYPE = 2;

    /**
     * Starts at 0. NotificationInitializer sets it through state() once the component is
     * registered.
     */
    private final AtomicInteger state = new AtomicInteger();

    /**
     * Declared first because field initialisers run in order: messenger and postOffice on the next
     * lines, and the constructor body, all need moshi.moshi to exist.
     */
    public final MoshiWrapper moshi = new MoshiWrapper(NotificationJsonAdapterFactory.factory,
            new ResponseMessage.Status.Adapter());
    public final Messenger messenger = new Messenger(moshi.moshi);
    public final PostOffice postOffice = new PostOffice(moshi.moshi);
    public final NotificationSettings settings;
    public final NotificationStorage storage;
    public final NotificationErrorTracker errorTracker;
    public final NotificationInteractionReporter interactionReporter;
    public final NotificationController controller;
    public final NotificationDispatcher dispatcher;
    public final DelayedNotificationManager delayedNotificationManager;
    public final MessagingComponent messagingComponent;

    /**
     * Order matters here. Each factory takes suppliers that read fields only when they are called,
     * so every field a factory's get() uses must already be set. For example, errorTracker is
     * assigned before the error reporter factory calls get(), and storage, errorTracker and
     * interactionReporter all exist before controller is built.
     */
    public NotificationComponent(Context context) {
        SdkConfig config = new SdkConfig(context, moshi.moshi);
        SdkStorage sdkStorage = new SdkStorage(context, moshi.moshi);
        AppStorage appStorage = new AppStorage(context);
        // The result of each get() is cast to the concrete type the field needs; a factory that
        // returns another type throws ClassCastException during construction.
        settings = (NotificationSettings) new NotificationSettingsFactory(() -> context, () -> appStorage).get();
        storage = (NotificationStorage) new CounterFactory(() -> new ApplicationInfoHelper(context), () -> sdkStorage).get();
        errorTracker = (NotificationErrorTracker) new ErrorTrackerFactory(() -> config, () -> sdkStorage, () -> moshi).get();
        NotificationErrorReporter errorReporter =
                (NotificationErrorReporter) new NotificationErrorTrackerFactory(() -> messenger, () -> errorTracker).get();
        interactionReporter = (NotificationInteractionReporter)
                new ActionHandlerFactory(() -> messenger, () -> settings, () -> sdkStorage, () -> storage).get();
        NotificationDependencies dependencies = new NotificationDependencies(context, settings, errorReporter,
                new ImageDownloader(context), config, moshi);
        controller = new NotificationController(dependencies, storage, errorTracker, interactionReporter);
        dispatcher = new NotificationDispatcher(context, settings, postOffice, moshi);
        delayedNotificationManager = new DelayedNotificationManager(storage, controller);
        // Type 1 messages are parsed with the NotificationMessage adapter from the shared Moshi,
        // so message_id is checked, and are then handed to controller.handle.
        postOffice.subscribe(new MessageFactory<NotificationMessage>(NOTIFICATION_MESSAGE_TYPE,
                m -> m.adapter(NotificationMessage.class)), controller::handle);
        // Server responses of type 2 have no other handler; only their status and error are logged
        // at debug level.
        postOffice.subscribe(new ResponseMessage.ResponseMessageFactory(RESPONSE_MESSAGE_TYPE),
                response -> Logging.logger.debug("Messaging", "Server response", response.status, response.error));
        messagingComponent = new MessagingComponent(new FcmDispatcher(postOffice, new FcmServiceManager(context, messenger)));
    }

    /** 1 while the start-up work runs, 0 once it is done. */
    public AtomicInteger state() {
        return state;
    }
}
