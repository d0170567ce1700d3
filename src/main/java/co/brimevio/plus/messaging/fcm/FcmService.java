package co.brimevio.plus.messaging.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import m.a.a.h0.ServiceRegistry;
import m.a.a.k0.s.FcmDispatcher;
import m.a.a.k0.s.MessageReceivedTask;
import m.a.a.k0.s.MessageSentTask;
import m.a.a.k0.s.NewTokenTask;
import m.a.a.k0.s.SendErrorTask;
import m.a.a.t.MessagingComponent;

import p.a0.AsyncExecutor;

/**
 * FCM service that passes FCM events on to the messaging component's dispatcher.
 */
public final class FcmService extends FirebaseMessagingService {

    /**
     * Called when data messages are dropped on FCM.
     */
    @Override
    public void onDeletedMessages() {
        MessagingComponent messagingComponent = getMessagingComponent();
        if (messagingComponent != null) {
            // The dispatcher is only fetched; deleted messages are not handled further.
            messagingComponent.getFcmDispatcher();
        }
    }

    /**
     * Called when a message is received by FCM.
     *
     * @param message is the remote message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // With no registered component or no dispatcher, the message is dropped without any
        // handling.
        MessagingComponent messagingComponent = getMessagingComponent();
        if (messagingComponent != null) {
            FcmDispatcher fcmDispatcher = messagingComponent.getFcmDispatcher();
            if (fcmDispatcher != null) {
                // A missing "courier" key leaves courier null; areEqual then compares null to
                // "brimevio" and returns false instead of throwing.
                String courier = (String) message.getData().get("courier");
                String lowerCourier;
                if (courier != null) {
                    // Lowercasing makes the match case-insensitive, so "Brimevio" and "BRIMEVIO" are
                    // dispatched too.
                    lowerCourier = courier.toLowerCase(Locale.ROOT);
                } else {
                    lowerCourier = null;
                }
                // Only messages whose courier is "brimevio" are dispatched.
                if (Intrinsics.areEqual(lowerCourier, "brimevio")) {
                    // The dispatcher is reached only through a task handed to AsyncExecutor, not
                    // called directly from this callback.
                    AsyncExecutor.execute(new MessageReceivedTask(fcmDispatcher, message));
                }
            }
        }
    }

    /**
     * Called when an upstream message is successfully sent to FCM.
     *
     * @param messageId is the message identifier.
     */
    @Override
    public void onMessageSent(String messageId) {
        MessagingComponent messagingComponent = getMessagingComponent();
        if (messagingComponent != null) {
            FcmDispatcher fcmDispatcher = messagingComponent.getFcmDispatcher();
            if (fcmDispatcher != null) {
                AsyncExecutor.execute(new MessageSentTask(fcmDispatcher, messageId));
            }
        }
    }

    /**
     * Called when a new registration token is refreshed by FCM.
     *
     * @param token is the refreshed token.
     */
    @Override
    public void onNewToken(String token) {
        MessagingComponent messagingComponent = getMessagingComponent();
        if (messagingComponent != null) {
            FcmDispatcher fcmDispatcher = messagingComponent.getFcmDispatcher();
            if (fcmDispatcher != null) {
                // A token arriving while no component or dispatcher exists is not kept for later
                // delivery.
                AsyncExecutor.execute(new NewTokenTask(fcmDispatcher, token));
            }
        }
    }

    /**
     * Called if an exception occurs while sending an upstream message for FCM.
     *
     * @param messageId is the message identifier.
     * @param exception is the exception thrown while sending the message.
     */
    @Override
    public void onSendError(String messageId, Exception exception) {
        MessagingComponent messagingComponent = getMessagingComponent();
        if (messagingComponent != null) {
            FcmDispatcher fcmDispatcher = messagingComponent.getFcmDispatcher();
            if (fcmDispatcher != null) {
                AsyncExecutor.execute(new SendErrorTask(fcmDispatcher, messageId, exception));
            }
        }
    }

    /**
     * Returns the registered messaging component, or null if there is none.
     */
    public final MessagingComponent getMessagingComponent() {
        // Looked up on every callback rather than cached, so a component registered after the
        // service starts is still found.
        return ServiceRegistry.INSTANCE.getService(MessagingComponent.class);
    }
}
