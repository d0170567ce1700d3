/*
 * Error type that passes its Throwable cause to BaseError.
 */
package net.jalvovia;

public class ParseError extends BaseError{

    public ParseError(Throwable cause) {
        super(cause);
    }
}
