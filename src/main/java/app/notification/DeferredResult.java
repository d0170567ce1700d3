/*
 * When called, hands back the Single held by the mapper's ResultSource, cast unchecked to the
 * caller's type, so it is fetched only on demand.
 */
package app.notification;

import io.reactivex.SingleSource;

import java.util.concurrent.Callable;

public final class DeferredResult<T> implements Callable<SingleSource<T>> {
    public final ResultMapper<?, ?> mapper;

    public DeferredResult(ResultMapper<?, ?> mapper) {
        this.mapper = mapper;
    }

    @SuppressWarnings("unchecked")
    @Override
    public SingleSource<T> call() {
        return (SingleSource<T>) mapper.source.result;
    }
}
