package app.notification;

import android.app.Notification;

import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleDefer;

public final class SoundDownloadMapper<T, R> implements Function {

    public final NotificationBuilder notificationBuilder;

    public SoundDownloadMapper(NotificationBuilder lineholder) {
        this.notificationBuilder = lineholder;
    }

    @Override
    public Object apply(Object it) {
        Notification notification = (Notification) it;
        NotificationBuilder builder = notificationBuilder;
        NotificationKey step = NotificationKey.SOUND_DOWNLOAD;

        // The sound download is deferred and run as a build step
        SoundDownloadSupplier supplier = new SoundDownloadSupplier<>(builder, notification);
        ObjectHelper.requireNonNull(supplier, "singleSupplier is null");
        // SingleDefer runs the supplier only on subscription, not when apply is called.
        SingleDefer single = new SingleDefer<>(supplier);

        // The download runs under the SOUND_DOWNLOAD step key.
        u.a.r_2 result = builder.runStep(step, single, null);
        // runStep can return null, so that case is handled separately; both branches are built
        // from the original notification.
        return result != null
                ? result.k(new SoundDownloadResultMapper<>(this)).i(new NotificationFallback<>(notification))
                : u.a.r_2.h(notification);
    }
}
