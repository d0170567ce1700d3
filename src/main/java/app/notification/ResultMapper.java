/*
 * RxJava mapping function that replaces each incoming item with a Single deferred over
 * DeferredResult.
 */
package app.notification;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class ResultMapper<T, R> implements Function {

    public final ResultSource source;

    @Override
    public Object apply(Object it) {
        // The incoming value is ignored, and defer runs DeferredResult again for each subscriber.
        return Single.defer(new DeferredResult<>(this));
    }

    public ResultMapper(ResultSource source) {
        this.source = source;
    }

}
