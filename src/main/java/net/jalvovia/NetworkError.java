/*
 * Error type that wraps a Throwable through WrappedError.
 */
package net.jalvovia;

public class NetworkError extends WrappedError{

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
