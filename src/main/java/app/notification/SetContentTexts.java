/*
 * Kotlin lambda that sets the builder's content title and text from the process's message.
 * SetCustomContentView handles the opposite case, when backgroundImage is non-blank.
 */
package app.notification;

import android.app.Notification;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class SetContentTexts extends Lambda<Unit> implements Function0<Unit> {
    public final BuilderCustomizer parent;
    public final Notification.Builder builder;

    @Override
    public Unit invoke() {
        NotificationBuildProcess process = parent.process;
        Notification.Builder builder = this.builder;
        Intrinsics.checkExpressionValueIsNotNull(builder, "builder");

        // Texts are only set when no custom background view is used
        String backgroundImage = process.message.backgroundImage;
        if (backgroundImage == null || StringsKt.isBlank(backgroundImage)) {
            String title = process.message.title;
            // A null or blank title falls back to defaultTitle; e.g. a title of "  " shows
            // defaultTitle.
            builder.setContentTitle(title != null && !StringsKt.isBlank(title) ? process.message.title : process.message.defaultTitle);
            String content = process.message.content;
            // Content follows the same rule, falling back to defaultContent.
            builder.setContentText(content != null && !StringsKt.isBlank(content) ? process.message.content : process.message.defaultContent);
        }

        return Unit.INSTANCE;
    }

    public SetContentTexts(BuilderCustomizer parent, Notification.Builder builder) {
        super(0);
        this.parent = parent;
        this.builder = builder;
    }
}
