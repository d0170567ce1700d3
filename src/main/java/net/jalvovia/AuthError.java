/*
 * Error type built from a NetworkResponse, handed to BaseError.
 */
package net.jalvovia;

public class AuthError  extends BaseError{


    public AuthError(NetworkResponse networkResponse) {
        super(networkResponse);
    }
}
