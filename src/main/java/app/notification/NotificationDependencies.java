/*
 * Immutable holder for the context, settings, error handler, image downloader, SDK configuration
 * and JSON wrapper used to build notifications. Callers pass this one object instead of six
 * separate arguments.
 */
package app.notification;

import android.content.Context;

import co.brimevio.plus.notification.utils.ImageDownloader;

import app.internal.SdkConfig;
import app.internal.MoshiWrapper;

public final class NotificationDependencies {
    /**
     * All six references are stored as given, and none is checked for null here.
     */
    public NotificationDependencies(Context context, NotificationSettings notificationSettings,
                                    NotificationErrorHandler errorHandler, ImageDownloader imageDownloader,
                                    SdkConfig sdkConfig, MoshiWrapper moshi) {
        this.context = context;
        this.notificationSettings = notificationSettings;
        this.errorHandler = errorHandler;
        this.imageDownloader = imageDownloader;
        this.sdkConfig = sdkConfig;
        this.moshi = moshi;
    }


    public final Context context;

    public final NotificationSettings notificationSettings;

    public final NotificationErrorHandler errorHandler;

    public final ImageDownloader imageDownloader;

    public final SdkConfig sdkConfig;

    public final MoshiWrapper moshi;


}
