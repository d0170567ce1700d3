/*
 * One-argument Kotlin callback that resets the notification initializer's component state to 0.
 */
package app.notification;

import co.brimevio.plus.notification.NotificationInitializer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class InitializerCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {

    public final NotificationInitializer.InitTask initializer;

    public InitializerCallback(
            NotificationInitializer.InitTask initializer) {
        super(1);
        this.initializer = initializer;
    }

    @Override
    public Unit invoke(Boolean obj) {
        // The Boolean argument is ignored, so state becomes 0 whatever value arrives; the
        // component is reached through the initializer's enclosing instance this$0.
        NotificationInitializer.getComponent(initializer.this$0).state().set(0);
        return Unit.INSTANCE;
    }
}
