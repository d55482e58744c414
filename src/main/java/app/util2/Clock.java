/*
 * Gives the current time both as epoch milliseconds and as a Date.
 */
package app.util2;

import java.util.Date;

public interface Clock {
    long currentMillis();

    Date currentDate();
}
