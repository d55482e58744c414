/*
 * Sorts orders newest first by postedAt: compare passes second before first, so for postedAt 200
 * and 100 the 200 order comes first.
 */
package app.history.ui;

import io.valribex.android.app.history.model.Order;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class OrderComparator<T> implements Comparator {
    public OrderComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((Order) second).getPostedAt(), ((Order) first).getPostedAt());
    }
}
