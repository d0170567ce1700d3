/*
 * RxJava function that checks its Notification input is non-null, then discards it and always
 * emits the Notification captured at construction.
 */
package app.notification;

import android.app.Notification;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class ReturnNotification<T, R> implements Function {
    public final Notification notification;

    @Override
    public Object apply(Object o) {
        Intrinsics.checkParameterIsNotNull((Notification) o, "it");

       return notification;
    }

    public ReturnNotification(Notification notification) {
        this.notification = notification;
    }
}
