/*
 * Turns a card side into a lazy sequence of its customization values, using the layout that the
 * side's layoutId names.
 */
package io.valribex.android.app.ixritra.creation

import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Layout

class SideCustomizations(
    private val layouts: Map<Int, Layout>
) : Function1<CardSide, Sequence<BaseCustomization>> {
    override fun invoke(side: CardSide): Sequence<BaseCustomization> {
        // getValue throws if the side's layoutId has no entry in the map.
        val layout = layouts.getValue(side.layoutId)
        return side.getCustomizations(layout).values.asSequence()
    }
}
