package app.notification;

import io.reactivex.Single;

/** A result that is computed only when subscribed to. */
public final class ResultSource {
    public final Single<?> result;

    public ResultSource(Single<?> result) {
        this.result = result;
    }
}
