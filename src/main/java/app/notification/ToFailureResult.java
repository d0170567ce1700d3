/*
 * RxJava function that turns a non-null Throwable into a failed Single. The failure comes from
 * NotificationBuildProcess.buildFailure, given the parent step's process and the Throwable
 * converted by Errors.toBuildError.
 */
package app.notification;

import common.errors.Errors;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class ToFailureResult<T, R> implements Function {
    public final BuildStepAction parent;

    @Override
    public Object apply(Object o) {
        Throwable ex = (Throwable) o;
        if (ex == null) {
            Intrinsics.checkParameterIsNotNull(ex, "it");
            throw null;
        }
        return Single.error(NotificationBuildProcess.buildFailure(parent.process, Errors.toBuildError(ex)));
    }

    public ToFailureResult(BuildStepAction ex) {
        parent = ex;
    }
}
