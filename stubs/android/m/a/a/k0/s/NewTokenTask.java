// Stand-in for a push SDK task (shrunk m.a.a.k0.s, not served): runs one FCM event on the dispatcher off the caller's thread.
package m.a.a.k0.s;

public final class NewTokenTask implements Runnable {
    private final FcmDispatcher dispatcher;
    private final String token;

    public NewTokenTask(FcmDispatcher dispatcher, String token) {
        this.dispatcher = dispatcher;
        this.token = token;
    }

    @Override
    public void run() {
        dispatcher.onNewToken(token);
    }
}
