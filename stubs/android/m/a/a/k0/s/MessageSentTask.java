// Stand-in for a push SDK task (shrunk m.a.a.k0.s, not served): runs one FCM event on the dispatcher off the caller's thread.
package m.a.a.k0.s;

public final class MessageSentTask implements Runnable {
    private final FcmDispatcher dispatcher;
    private final String messageId;

    public MessageSentTask(FcmDispatcher dispatcher, String messageId) {
        this.dispatcher = dispatcher;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        dispatcher.onMessageSent(messageId);
    }
}
