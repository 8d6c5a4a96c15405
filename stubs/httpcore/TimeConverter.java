// Stand-in for the networking library under network/queue/http/httpcore (not served by any registry): a duration in whole milliseconds, as the timeouts take it.
package httpcore;

import java.util.concurrent.TimeUnit;

public final class TimeConverter {
    private TimeConverter() {
    }

    public static int durationOf(long duration, TimeUnit unit) {
        long millis = unit.toMillis(duration);
        if (duration < 0 || millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout out of range: " + duration + " " + unit);
        }
        return (int) millis;
    }
}
