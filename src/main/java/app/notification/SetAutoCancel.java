/*
 * Kotlin no-argument lambda that marks the captured Notification.Builder as auto-cancel, so
 * tapping the notification removes it. The parent BuilderCustomizer's process must be non-null, or
 * invoke throws NullPointerException; nothing else reads it.
 */
package app.notification;

import android.app.Notification;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SetAutoCancel extends Lambda<Unit> implements Function0<Unit> {
    public final BuilderCustomizer parent;
    public final Notification.Builder builder;

    @Override
    public Unit invoke() {
        NotificationBuildProcess process = parent.process;
        Notification.Builder builder = this.builder;
        Intrinsics.checkExpressionValueIsNotNull(builder, "builder");
        if (process == null) {
            throw null;
        }
        builder.setAutoCancel(true);
        return Unit.INSTANCE;
    }

    public SetAutoCancel(BuilderCustomizer parent, Notification.Builder builder) {
        // The 0 given to Lambda is the arity, matching Function0.
        super(0);
        this.parent = parent;
        this.builder = builder;
    }
}
