/*
 * Supplies retry delays from a fixed schedule: 0.1, 0.2, 0.4, 0.8, 1.6 and 3.2, each doubling the
 * last. nextDelay consumes them in order, and reset restores the full schedule.
 */
package analytics.retry;

import app.util2.Duration;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class BackoffDelays implements DelayProvider {

    public List<Duration> delays;
    public static final ArrayList<Duration> DEFAULT_DELAYS;

    @Override
    public Duration nextDelay() {
        // removeFirstOrNull returns null once the list is empty, so the seventh call after a reset
        // yields null until reset runs again.
        return CollectionsKt.removeFirstOrNull(this.delays);
    }

    @Override
    public void reset() {
        // A fresh mutable copy is made so that removals in nextDelay never shrink the shared
        // DEFAULT_DELAYS list.
        this.delays = CollectionsKt.toMutableList(DEFAULT_DELAYS);
    }

    static {
        final Iterable<Double> steps = CollectionsKt.listOf(new Double[]{0.1, 0.2, 0.4, 0.8, 1.6, 3.2});
        final ArrayList<Duration> destination = new ArrayList<>(CollectionsKt.f(steps));

        for (Double step : steps) {
            destination.add(new Duration(step.doubleValue()));
        }

        DEFAULT_DELAYS = destination;
    }

    public BackoffDelays() {
        this.delays = new ArrayList<>();
        this.reset();
    }
}
