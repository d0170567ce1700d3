// Stand-in for the push SDK's messaging component (shrunk m.a.a.t, not served): hands out the FCM dispatcher.
package m.a.a.t;

import m.a.a.k0.s.FcmDispatcher;

public final class MessagingComponent {
    private final FcmDispatcher fcmDispatcher;

    public MessagingComponent(FcmDispatcher fcmDispatcher) {
        this.fcmDispatcher = fcmDispatcher;
    }

    public FcmDispatcher getFcmDispatcher() {
        return fcmDispatcher;
    }
}
