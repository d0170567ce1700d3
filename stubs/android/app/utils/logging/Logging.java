// Stand-in for the push SDK's logger (app.utils.logging, not served): each line to Android's log under the given tag.
package app.utils.logging;

import android.util.Log;

public final class Logging {
    public static final Logging logger = new Logging();

    public void trace(String tag, Object... parts) {
        log(Log.VERBOSE, tag, parts);
    }

    public void debug(String tag, Object... parts) {
        log(Log.DEBUG, tag, parts);
    }

    public void info(String tag, Object... parts) {
        log(Log.INFO, tag, parts);
    }

    public void warn(String tag, Object... parts) {
        log(Log.WARN, tag, parts);
    }

    public void error(String tag, Object... parts) {
        log(Log.ERROR, tag, parts);
    }

    private static void log(int priority, String tag, Object[] parts) {
        StringBuilder line = new StringBuilder();
        Throwable thrown = null;
        for (Object part : parts) {
            if (part instanceof Throwable) {
                thrown = (Throwable) part;
            } else if (part != null) {
                line.append(line.length() > 0 ? " | " : "").append(part);
            }
        }
        Log.println(priority, "Brimevio/" + tag, thrown != null ? line + "\n" + Log.getStackTraceString(thrown) : line.toString());
    }
}
