// Stand-in for the push SDK's duration/instant value (app.utils, not served).
package app.utils;

import java.util.concurrent.TimeUnit;

public final class Time {
    public final long time;
    public final TimeUnit timeUnit;

    public Time(long time, TimeUnit timeUnit) {
        this.time = time;
        this.timeUnit = timeUnit;
    }

    public long toMillis() {
        return timeUnit.toMillis(time);
    }
}
