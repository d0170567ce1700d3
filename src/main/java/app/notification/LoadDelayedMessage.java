/*
 * Callable that returns the stored delayed notification while it is still valid, or null. It reads
 * the stored delayed-notification time (held in appVersionCode), where -1 means nothing is stored.
 * An entry whose time has aged past Extensions.toTime(7L) is cleared. An entry whose recorded
 * appVersion is below the installed app version code is also cleared. A missing installed version
 * code throws BrimevioException.
 */
package app.notification;

import app.utils.ApplicationInfoHelper;
import co.brimevio.plus.internal.BrimevioException;
import co.brimevio.plus.notification.messages.downstream.NotificationMessage;
import common.ext.Extensions;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

public final class LoadDelayedMessage<V> implements Callable {
    public final DelayedNotificationManager parent;

    @Override
    public Object call() throws BrimevioException {
        NotificationStorage storage = parent.notificationStorage;
        long appVersionCode = ((Number) storage.delayedNotificationTime.get()).longValue();
        // True once the time since the stored timestamp reaches the toTime(7L) span.
        boolean lastUpdated = System.currentTimeMillis() - appVersionCode >= Extensions.toTime(7L).toMillis();
        // Stays -1 when the stored message has no appVersion, which makes the version check below
        // clear it.
        long previousVersion = -1L;
        // Expired entries are cleared here, and the next block is skipped, so null is returned.
        if (appVersionCode != -1L && lastUpdated) {
            storage.clearDelayedNotification();
        }

        NotificationMessage message = null;
        if (appVersionCode != -1L && !lastUpdated) {
            // The stored message is read only for a live entry; the check below treats the empty
            // placeholder as absent.
            NotificationMessage stored = storage.delayedNotification.get();
            // A stored message equal to the empty placeholder counts as no message
            if (Intrinsics.areEqual(stored.id, storage.emptyMessage.id) && stored.title == null && stored.content == null) {
                stored = null;
            }

            Long installedCode = ApplicationInfoHelper.getApplicationVersionCode$default(storage.applicationInfoHelper, null, 1);
            if (installedCode == null) {
                // Without an installed version code, this throws BrimevioException instead of
                // returning a message.
                throw new BrimevioException("Could not obtain application version code");
            }

            long installedVersion = installedCode;
            if (stored != null) {
                Long storedVersion = stored.appVersion;
                if (storedVersion != null) {
                    previousVersion = storedVersion;
                }
            }
            // E.g. installed 12: a stored appVersion of 12 or more is returned, while 11 or a
            // missing version (-1) clears storage and returns null.
            if (previousVersion < installedVersion) {
                storage.clearDelayedNotification();
            } else {
                message = stored;
            }
        }

        // Null for no entry, an expired entry, a placeholder or an outdated version.
        return message;
    }

    public LoadDelayedMessage(DelayedNotificationManager manager) {
        parent = manager;
    }
}
