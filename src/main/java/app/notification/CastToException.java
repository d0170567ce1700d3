/*
 * RxJava function that narrows a Throwable to Exception; a null input is rejected, and a
 * non-Exception Throwable such as an Error fails the cast with ClassCastException.
 */
package app.notification;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class CastToException<T, R> implements Function {
    public static final CastToException INSTANCE = new CastToException<>();

    @Override
    public Object apply(Object o) {
        Throwable it = (Throwable) o;
        Intrinsics.checkParameterIsNotNull(it, "it");
        return (Exception) it;
    }
}
