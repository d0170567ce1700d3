/*
 * Error type built from a NetworkResponse; getMessage returns the superclass message unchanged.
 */
package net.jalvovia;

public class ServerError extends BaseError {
    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public ServerError(NetworkResponse networkResponse) {
        super(networkResponse);
    }
}
