/*
 * Keeps persisted error counters per notification message id in a stored map named
 * notif_error_stats, with STATS_TTL as its time to live. Each ErrorStats holds a count per
 * NotificationKey (reasons) and per BuildError. recordReason and recordError load the current
 * stats or an empty one, increment one counter and write the whole object back under the message
 * id. isAttemptsExhausted compares a step's reason count with a limit from SdkConfig, falling back
 * to built-in per-step defaults when none is configured.
 */
package app.notification;

import app.internal.MoshiWrapper;
import app.internal.SdkConfig;
import app.utils.PersistedMap;
import app.utils.SdkStorage;
import app.utils.Time;
import co.brimevio.plus.notification.messages.downstream.NotificationMessage;
import common.ext.Extensions;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tracks errors that occurred during the notification rendering process and
 * provides methods to check the status
 */
public final class NotificationErrorTracker {
    /**
     * Time-to-live handed to createStoredMap for the stats map.
     */
    public static final Time STATS_TTL = Extensions.toTime(3L);

    public final SdkConfig config;
    public final PersistedMap<ErrorStats> cache;

    public NotificationErrorTracker(SdkConfig brimevioConfig, SdkStorage brimevioStorage, MoshiWrapper moshi) {
        if (brimevioConfig == null) {
            Intrinsics.checkParameterIsNotNull(brimevioConfig, "brimevioConfig");
            throw null;
        }
        if (brimevioStorage == null) {
            Intrinsics.checkParameterIsNotNull(brimevioStorage, "brimevioStorage");
            throw null;
        }
        if (moshi == null) {
            Intrinsics.checkParameterIsNotNull(moshi, "moshi");
            throw null;
        }
        this.config = brimevioConfig;
        // Keyed by message id; values are serialized through an ErrorStats.Factory built on the
        // wrapper's Moshi instance.
        this.cache = brimevioStorage.createStoredMap("notif_error_stats", ErrorStats.class, new ErrorStats.Factory(moshi.moshi), STATS_TTL);
    }

    /**
     * Returns the cached stats or a fresh pair of empty maps; a fresh object is not stored until a
     * record method puts it.
     */
    public final ErrorStats statsFor(NotificationMessage message) {
        ErrorStats existing = cache.get(message.id);
        return existing != null ? existing : new ErrorStats(new LinkedHashMap(), new LinkedHashMap());
    }

    public final void recordReason(NotificationMessage message, NotificationKey reason) {
        if (message == null) {
            Intrinsics.checkParameterIsNotNull(message, "message");
            throw null;
        }
        if (reason == null) {
            Intrinsics.checkParameterIsNotNull(reason, "reason");
            throw null;
        }

        ErrorStats stats = statsFor(message);

        Map<NotificationKey, Integer> map = stats.reasonCounts;
        Integer num = map.get(reason);
        // A missing count starts at 0, so the first record for a reason stores 1.
        int value = num != null ? num : 0;
        map.put(reason, value + 1);
        // Putting the stats back persists the incremented count under the message id.
        cache.put(message.id, stats);
    }

    public final void recordError(NotificationMessage message, BuildError error) {
        if (message == null) {
            Intrinsics.checkParameterIsNotNull(message, "message");
            throw null;
        }
        if (error == null) {
            Intrinsics.checkParameterIsNotNull(error, "error");
            throw null;
        }

        ErrorStats stats = statsFor(message);

        Map<BuildError, Integer> map = stats.errorCounts;
        Integer num = map.get(error);
        int value = num != null ? num : 0;
        map.put(error, value + 1);
        // Same load, increment and write-back as recordReason, applied to the BuildError counters.
        cache.put(message.id, stats);
    }

    public final boolean isAttemptsExhausted(String messageId, NotificationKey step) {
        if (messageId == null) {
            Intrinsics.checkParameterIsNotNull(messageId, "messageId");
            throw null;
        }
        if (step == null) {
            Intrinsics.checkParameterIsNotNull(step, "step");
            throw null;
        }

        int maxAttempts;
        // The config key is notif_build_step_max_attempts_ followed by the step serialized to JSON
        // by SdkConfig's Moshi adapter.
        SdkConfig $this$maxNotificationBuildStepAttempts = config;
        StringBuilder sb = new StringBuilder();
        sb.append("notif_build_step_max_attempts_");
        sb.append($this$maxNotificationBuildStepAttempts.moshi.adapter(NotificationKey.class).toJson(step));
        Integer b = $this$maxNotificationBuildStepAttempts.getInteger(sb.toString(), -1);
        // The -1 fallback means "not configured"; any stored value of 0 or more overrides the
        // defaults, and 0 reports every step as exhausted.
        if (b.intValue() >= 0) {
            maxAttempts = b;
        } else {
            // Default attempt limits per build step when no value is configured
            switch (step.ordinal()) {
                // Cases match enum ordinals, so reordering NotificationKey constants changes which
                // step gets which limit.
                case 1:
                    maxAttempts = 3;
                    break;
                case 4:
                    maxAttempts = 4;
                    break;
                case 5:
                    maxAttempts = 5;
                    break;
                case 6:
                    maxAttempts = 5;
                    break;
                case 10:
                    maxAttempts = 6;
                    break;
                case 14:
                    maxAttempts = 4;
                    break;
                case 18:
                    maxAttempts = 4;
                    break;
                case 22:
                    maxAttempts = 3;
                    break;
                // Every step not listed above gets 2 attempts.
                default:
                    maxAttempts = 2;
                    break;
            }
        }

        // Reads the cache directly; a missing entry or step counts as 0. E.g. a limit of 3 with
        // two recorded reasons gives false, and three give true.
        ErrorStats stats = cache.get(messageId);
        Map<NotificationKey, Integer> reasonCounts = stats != null ? stats.reasonCounts : null;
        Integer attemptCounts = reasonCounts != null ? reasonCounts.get(step) : null;
        return (attemptCounts != null ? attemptCounts : 0) >= maxAttempts;
    }
}
