/*
 * RxJava function that ignores its Unit input and emits the default title of the parent
 * DefaultTitleSource's message, read when apply runs rather than at construction.
 */
package app.notification;

import io.reactivex.functions.Function;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class MapToDefaultTitle<T, R> implements Function {
    public final DefaultTitleSource parent;

    @Override
    public Object apply(Object o) {
        Intrinsics.checkParameterIsNotNull((Unit) o, "it");
        return parent.message.defaultTitle;
    }

    public MapToDefaultTitle(DefaultTitleSource source) {
        parent = source;
    }
}
