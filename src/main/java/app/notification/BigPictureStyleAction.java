/*
 * Adds a big-picture style to a notification under construction when the message carries a
 * non-blank image URL. It reads the message and the image downloader from the parent runner's
 * build process, and writes the style into the builder it was given.
 */
package app.notification;

import android.app.Notification;
import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class BigPictureStyleAction extends Lambda<Unit> implements Function0<Unit> {

    public final NotificationStepRunner parent;
    public final Notification.Builder builder;

    @Override
    public Unit invoke() {
        NotificationBuildProcess line = this.parent.notificationBuilder;

        // Null and blank image URLs both skip the whole block, so a big title, summary or large
        // icon is never applied without an image.
        if (line.message.imageUrl != null && !StringsKt.isBlank(line.message.imageUrl)) {
            Notification.BigPictureStyle style = new Notification.BigPictureStyle();

            if (line.message.bigTitle != null && !StringsKt.isBlank(line.message.bigTitle)) {
                style.setBigContentTitle(line.message.bigTitle);
            }
            if (line.message.summary != null && !StringsKt.isBlank(line.message.summary)) {
                style.setSummaryText(line.message.summary);
            }

            Bitmap bitmap;
            // The optional large icon is loaded before the main picture, and both loads go through
            // the same downloader.
            if (line.message.bigIconUrl != null && !StringsKt.isBlank(line.message.bigIconUrl)) {
                bitmap = line.imageDownloader.loadBitmap(line.message.bigIconUrl);
                style.bigLargeIcon(bitmap);
            }

            bitmap = line.imageDownloader.loadBitmap(line.message.imageUrl);
            style.bigPicture(bitmap);

            builder.setStyle(style);
        }
        return Unit.INSTANCE;
    }

    public BigPictureStyleAction(NotificationStepRunner parent, Notification.Builder builder) {
        // Arity 0, since invoke takes no arguments.
        super(0);
        this.parent = parent;
        this.builder = builder;
    }
}
