/*
 * Orders elements by their getPosition value through Kotlin's compareValues; each T is cast to
 * OfferViewItem, so sorting anything else throws ClassCastException.
 */
package app.offers2;

import io.valribex.android.app.set.models.OfferViewItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class OfferViewItemComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T t1, T t2) {
        return ComparisonsKt.compareValues(
                ((OfferViewItem) t1).getPosition(),
                ((OfferViewItem) t2).getPosition()
        );
    }
}
