/*
 * Kotlin lambda that copies the message's ongoing flag onto the captured Notification.Builder; an
 * ongoing notification cannot be swiped away by the user.
 */
package app.notification;

import android.app.Notification;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SetOngoing extends Lambda<Unit> implements Function0<Unit> {
    public final BuilderCustomizer parent;
    public final Notification.Builder builder;

    @Override
    public Unit invoke() {
        NotificationBuildProcess process = parent.process;
        Notification.Builder builder = this.builder;
        Intrinsics.checkExpressionValueIsNotNull(builder, "builder");
        // The flag is applied whether true or false, so a false value also clears an earlier
        // ongoing setting on this builder.
        builder.setOngoing(process.message.ongoing);
        return Unit.INSTANCE;
    }

    public SetOngoing(BuilderCustomizer parent, Notification.Builder builder) {
        super(0);
        this.parent = parent;
        this.builder = builder;
    }
}
