// Stand-in for the push SDK's FCM dispatcher (shrunk m.a.a.k0.s, not served): turns FCM events into SDK work.
package m.a.a.k0.s;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.sdk.core.messaging.PostOffice;
import app.utils.logging.Logging;

public final class FcmDispatcher {
    public final PostOffice postOffice;
    public final FcmServiceManager fcmServiceManager;

    public FcmDispatcher(PostOffice postOffice, FcmServiceManager fcmServiceManager) {
        this.postOffice = postOffice;
        this.fcmServiceManager = fcmServiceManager;
    }

    /** Each data entry keyed by a message type number carries one downstream message as JSON. */
    public void onMessageReceived(RemoteMessage message) {
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            int type;
            try {
                type = Integer.parseInt(entry.getKey());
            } catch (NumberFormatException notAType) {
                continue;
            }
            postOffice.deliver(type, entry.getValue());
        }
    }

    public void onNewToken(String token) {
        fcmServiceManager.registerToken(token);
    }

    public void onMessageSent(String messageId) {
        Logging.logger.debug("FCM", "Upstream message sent", messageId);
    }

    public void onSendError(String messageId, Exception exception) {
        Logging.logger.warn("FCM", "Upstream message failed", messageId, exception);
    }
}
