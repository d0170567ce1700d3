package server;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: one stand-in server per JVM, and the app pointed at it (the system property
 * dratara.baseUrl, read by ApiConfig when the app makes its Retrofit).
 */
public class TestApp {
    private static StubServer server;

    /** Starts the server on first use and points the app at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("dratara.baseUrl", server.baseUrl());
        }
        return server;
    }

    /** The server with a fresh seeded state (routes keep their registration). */
    public static synchronized StubServer fresh() {
        if (server == null) {
            return server();
        }
        // the same port again, so the app's base URL (and the image URLs made from it) stays valid
        int port = server.port();
        server.stop();
        server = null;
        try {
            server = StubServer.start(port);
        } catch (IllegalStateException portTaken) {
            return server();
        }
        return server;
    }

    /** Pumps the main looper (and its clock) until the condition holds (answers arrive on the main thread); fails after 10 s. */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        try {
            while (true) {
                // runs what is due and lets the app's clock move on with the real one (postDelayed work)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                if (condition.call()) {
                    return;
                }
                if (System.nanoTime() > end) {
                    throw new AssertionError("timed out waiting on the main looper");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
