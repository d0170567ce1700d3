// Stand-in for a push SDK task (shrunk m.a.a.k0.s, not served): runs one FCM event on the dispatcher off the caller's thread.
package m.a.a.k0.s;

import com.google.firebase.messaging.RemoteMessage;

public final class MessageReceivedTask implements Runnable {
    private final FcmDispatcher dispatcher;
    private final RemoteMessage message;

    public MessageReceivedTask(FcmDispatcher dispatcher, RemoteMessage message) {
        this.dispatcher = dispatcher;
        this.message = message;
    }

    @Override
    public void run() {
        dispatcher.onMessageReceived(message);
    }
}
