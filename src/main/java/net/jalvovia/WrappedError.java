/*
 * Error type that passes a Throwable cause to BaseError and serves as a parent class.
 */
package net.jalvovia;

public  class WrappedError extends BaseError{

    public WrappedError(Throwable cause) {
        super(cause);
    }
}
