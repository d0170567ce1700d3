/*
 * RxJava function that runs the FINALIZE build step for an incoming Notification.Builder through
 * the shared NotificationBuildProcess, then maps the step's output with FinalizeMapper.
 */
package app.notification;

import android.app.Notification;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class FinalizeNotification<T, R> implements Function {
    public final NotificationBuildProcess stepRunner;

    @Override
    public Object apply(Object o) {
        Notification.Builder builder = (Notification.Builder) o;
        Intrinsics.checkParameterIsNotNull(builder, "builder");

        NotificationBuildProcess process = stepRunner;
        NotificationKey stepKey = NotificationKey.FINALIZE;
        // fromCallable defers finalization until subscription, so runStep decides when, and
        // whether, finalize actually executes.
        Single single = Single.fromCallable(new FinalizeCallable<>(this, builder));
        Intrinsics.checkExpressionValueIsNotNull(single, "Single.fromCallable { finalize(builder) }");
        Single result = process.runStep(stepKey, single, null);
        // A null from runStep is turned into a failed Single with IllegalStateException, so the
        // chain reports an error instead of crashing on a null Single.
        return result != null ? result.map(new FinalizeMapper<>(this)) : Single.error(new IllegalStateException("Cannot continue notification building due to failure in " + "finalize step "));
    }

    public FinalizeNotification(NotificationBuildProcess process) {
        stepRunner = process;
    }
}
