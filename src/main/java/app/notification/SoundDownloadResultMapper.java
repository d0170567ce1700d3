/*
 * Clears only the DEFAULT_SOUND bit of defaults when a sound is set, leaving the other default
 * flags; with DEFAULT_ALL, lights and vibration stay while the set sound plays.
 */
package app.notification;

import android.app.Notification;

import io.reactivex.functions.Function;

/** A notification with its own sound no longer plays the default one. */
public final class SoundDownloadResultMapper<T, R> implements Function<Notification, Notification> {
    public final SoundDownloadMapper<?, ?> parent;

    public SoundDownloadResultMapper(SoundDownloadMapper<?, ?> parent) {
        this.parent = parent;
    }

    @Override
    public Notification apply(Notification notification) {
        if (notification.sound != null) {
            notification.defaults &= ~Notification.DEFAULT_SOUND;
        }
        return notification;
    }
}
