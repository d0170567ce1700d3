/*
 * Kotlin lambda that acts only when the message has a non-blank backgroundImage. It inflates the
 * brimevio_custom_notification layout as RemoteViews and loads the image through the process's
 * imageDownloader. It puts the bitmap into the layout's background ImageView, then installs the
 * view as the builder's content.
 */
package app.notification;

import android.app.Notification;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import com.dratara.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class SetCustomContentView extends Lambda<Unit> implements Function0<Unit> {
    public final BuilderCustomizer parent;
    public final Notification.Builder builder;

    @Override
    public Unit invoke() {
        NotificationBuildProcess process = parent.process;
        Notification.Builder builder = this.builder;
        Intrinsics.checkExpressionValueIsNotNull(builder, "builder");
        String backgroundImage = process.message.backgroundImage;
        if (backgroundImage != null && !StringsKt.isBlank(backgroundImage)) {
            // RemoteViews takes the app's package name so the system can inflate this app's layout
            // when it draws the notification.
            RemoteViews customNotificationView = new RemoteViews(process.context.getPackageName(), R.layout.brimevio_custom_notification);

            // The bitmap is loaded inside invoke, so this lambda does not return until loadBitmap
            // does.
            Bitmap bitmap = process.imageDownloader.loadBitmap(process.message.backgroundImage);
            customNotificationView.setImageViewBitmap(R.id.brimevio_notif_bkgrnd_image, bitmap);

            // setCustomContentView exists from API 24; earlier versions use the deprecated
            // setContent for the same view.
            if (Build.VERSION.SDK_INT >= 24) {
                builder.setCustomContentView(customNotificationView);
            } else {
                builder.setContent(customNotificationView);
            }
        }

        return Unit.INSTANCE;
    }

    public SetCustomContentView(BuilderCustomizer parent, Notification.Builder builder) {
        super(0);
        this.parent = parent;
        this.builder = builder;
    }
}
