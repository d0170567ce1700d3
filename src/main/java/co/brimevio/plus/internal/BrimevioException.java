package co.brimevio.plus.internal;

/** A failure inside the push SDK. */
public class BrimevioException extends Exception {
    public BrimevioException(String message) {
        super(message);
    }
}
