package co.brimevio.plus.notification;

import app.utils.Time;

/** When a shown notification was published, clicked and dismissed. */
public final class InteractionStats {
    public final String messageId;
    public final Time publishedAt;
    public final Time clickedAt;
    public final Time dismissedAt;

    public InteractionStats(String messageId, Time publishedAt, Time clickedAt, Time dismissedAt) {
        this.messageId = messageId;
        this.publishedAt = publishedAt;
        this.clickedAt = clickedAt;
        this.dismissedAt = dismissedAt;
    }

    /** Kotlin's default-argument constructor: each set bit of mask leaves that argument at its default (null). */
    public InteractionStats(String messageId, Time publishedAt, Time clickedAt, Time dismissedAt, int mask) {
        this(messageId, (mask & 2) != 0 ? null : publishedAt, (mask & 4) != 0 ? null : clickedAt,
                (mask & 8) != 0 ? null : dismissedAt);
    }

    /** Kotlin's copy with defaults: each set bit of mask keeps that field of stats. */
    public static InteractionStats copy$default(InteractionStats stats, String messageId, Time publishedAt, Time clickedAt,
                                                Time dismissedAt, int mask) {
        return new InteractionStats((mask & 1) != 0 ? stats.messageId : messageId,
                (mask & 2) != 0 ? stats.publishedAt : publishedAt, (mask & 4) != 0 ? stats.clickedAt : clickedAt,
                (mask & 8) != 0 ? stats.dismissedAt : dismissedAt);
    }
}
