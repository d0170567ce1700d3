/*
 * Keeps the FcmServiceManager passed to the constructor in a public final field, and declares a
 * checked exception carrying a message and a cause.
 */
package co.brimevio.plus.messaging.fcm;

import m.a.a.k0.s.FcmServiceManager;

public final class FcmTopicSubscriber {

    public final FcmServiceManager fcmServiceManager;

    public FcmTopicSubscriber(FcmServiceManager fcmServiceManager) {
        this.fcmServiceManager = fcmServiceManager;
    }

    /**
     * Extends Exception, so any method throwing it must declare or catch it.
     */
    public static final class FcmSubscriptionException extends Exception {
        public FcmSubscriptionException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
