/*
 * When called, downloads the message's sound if its URL is non-blank, points the notification's
 * sound at the downloaded file, and wraps that same, mutated notification in a Single. A null or
 * blank URL returns the notification unchanged. The download runs on the calling thread, and any
 * exception from it propagates out of call.
 */
package app.notification;

import android.app.Notification;
import android.net.Uri;

import java.io.File;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import kotlin.text.StringsKt;

/** Downloads the message's sound and gives the notification that plays it. */
public final class SoundDownloadSupplier<T> implements Callable<SingleSource<Notification>> {
    public final NotificationBuildProcess builder;
    public final Notification notification;

    public SoundDownloadSupplier(NotificationBuildProcess builder, Notification notification) {
        this.builder = builder;
        this.notification = notification;
    }

    @Override
    public SingleSource<Notification> call() throws Exception {
        String soundUrl = builder.message.soundUrl;
        if (soundUrl != null && !StringsKt.isBlank(soundUrl)) {
            File sound = builder.imageDownloader.downloadFile(soundUrl, "brimevio_sounds");
            notification.sound = Uri.fromFile(sound);
        }
        return Single.just(notification);
    }
}
