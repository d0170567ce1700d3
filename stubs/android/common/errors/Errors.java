// Stand-in for the push SDK's error helpers (common.errors, not served): the kind of build error a failure is.
package common.errors;

import java.io.IOException;
import java.io.UncheckedIOException;

import app.notification.BuildError;

public final class Errors {
    private Errors() {
    }

    public static BuildError toBuildError(Throwable error) {
        if (error instanceof IOException || error instanceof UncheckedIOException) {
            return BuildError.DOWNLOAD_FAILED;
        }
        if (error instanceof IllegalArgumentException || error instanceof IllegalStateException) {
            return BuildError.BAD_VALUE;
        }
        return BuildError.UNKNOWN;
    }
}
