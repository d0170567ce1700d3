/*
 * RxJava mapping step that takes a built Notification and runs the sound download as the
 * SOUND_DOWNLOAD build step. It then yields a Single of the resulting notification.
 */
package app.notification;

import android.app.Notification;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleDefer;

public final class SoundDownloadMapper<T, R> implements Function {

    public final NotificationBuildProcess notificationBuilder;

    public SoundDownloadMapper(NotificationBuildProcess lineholder) {
        this.notificationBuilder = lineholder;
    }

    @Override
    public Object apply(Object it) {
        Notification notification = (Notification) it;
        NotificationBuildProcess builder = notificationBuilder;
        NotificationKey step = NotificationKey.SOUND_DOWNLOAD;

        // The sound download is deferred and run as a build step
        SoundDownloadSupplier supplier = new SoundDownloadSupplier<>(builder, notification);
        ObjectHelper.requireNonNull(supplier, "singleSupplier is null");
        // Because the Single is deferred, the download starts only when the returned Single is
        // subscribed.
        SingleDefer single = new SingleDefer<>(supplier);

        Single result = builder.runStep(step, single, null);
        // When runStep returns null, the notification passes on unchanged. Otherwise the step's
        // result is mapped, and any error is replaced by a value from NotificationFallback built
        // on the original notification.
        return result != null
                ? result.map(new SoundDownloadResultMapper<>(this)).onErrorReturn(new NotificationFallback<>(notification))
                : Single.just(notification);
    }
}
