package app.creation.editor

import app.geometry.setViewConstraintValue
import io.valribex.android.app.iguane.models.Size

/**
 * Applies the card rotation to the preview: swaps the image size's width and height and turns
 * the rotation container to 90° when the card is rotated, 0° otherwise.
 */
internal class RotationApplier(
    private val fragment: ThemeImageEditionFragment
) : (Boolean) -> Unit {

    override fun invoke(isCardRotated: Boolean) {
        // Rotation swaps the dimensions. For example, 300×200 becomes 200×300, so the container's
        // aspect ratio flips.
        val size = if (isCardRotated) {
            Size(fragment.imageSize.height, fragment.imageSize.width)
        } else {
            fragment.imageSize
        }
        fragment.binding.rotateContainer.setViewConstraintValue(
            fragment.binding.root, size.widthOverHeight()
        )
        fragment.binding.rotateContainer.setAngle(if (isCardRotated) 90 else 0)
    }
}
