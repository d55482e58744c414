/*
 * Lays out the card preview by orientation: vertical passes heightOverWidth to
 * setViewConstraintValue and sets angle 90, while horizontal passes widthOverHeight and sets angle
 * 0.
 */
package app.contacts

import app.geometry.setViewConstraintValue

class CardRotationHandler(private val fragment: CardOrderValidationFragment) : (Boolean) -> Unit {
    override fun invoke(isVertical: Boolean) {
        fragment.binding.cardRotateContainer.setViewConstraintValue(
            fragment.binding.container,
            if (isVertical) fragment.size.heightOverWidth() else fragment.size.widthOverHeight()
        )
        fragment.binding.cardRotateContainer.angle = if (isVertical) 90 else 0
    }
}
