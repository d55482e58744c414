/*
 * Orders card category entities in ascending order of their position values, using compareValues.
 */
package io.valribex.android.app.themes.model

import io.valribex.android.app.themes.domain.CardCategoryEntity

class CardCategoryComparator : Comparator<CardCategoryEntity> {
    override fun compare(first: CardCategoryEntity, second: CardCategoryEntity): Int =
        compareValues(first.position, second.position)
}
