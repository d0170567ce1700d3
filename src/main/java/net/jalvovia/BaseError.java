package net.jalvovia;

/**
 * Base of the HTTP errors: built either from the server's response or from a cause.
 */
public class BaseError extends Exception {
    public final NetworkResponse networkResponse;

    public BaseError(NetworkResponse networkResponse) {
        this.networkResponse = networkResponse;
    }

    public BaseError(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }
}
