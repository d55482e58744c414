/*
 * Reads the real time afresh on each call; currentMillis passes a new Date through
 * DateFormatter.toEpochMillis.
 */
package app.util2;

import dates.DateFormatter;

import java.util.Date;

public final class SystemClock implements Clock {

    @Override
    public final long currentMillis() {
        return DateFormatter.toEpochMillis(new Date());
    }

    @Override
    public final Date currentDate() {
        return new Date();
    }
}
