/*
 * A source of successive delays that can be restarted with reset.
 */
package analytics.retry;

import app.util2.Duration;

public interface DelayProvider {

    Duration nextDelay();

    void reset();
}
