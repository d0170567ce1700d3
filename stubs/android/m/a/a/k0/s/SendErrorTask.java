// Stand-in for a push SDK task (shrunk m.a.a.k0.s, not served): runs one FCM send error on the dispatcher off the caller's thread.
package m.a.a.k0.s;

public final class SendErrorTask implements Runnable {
    private final FcmDispatcher dispatcher;
    private final String messageId;
    private final Exception exception;

    public SendErrorTask(FcmDispatcher dispatcher, String messageId, Exception exception) {
        this.dispatcher = dispatcher;
        this.messageId = messageId;
        this.exception = exception;
    }

    @Override
    public void run() {
        dispatcher.onSendError(messageId, exception);
    }
}
