/*
 * Base for customizations that carry an image string, which withImage swaps for a new one.
 */
package io.valribex.android.app.iguane.models

abstract class UploadableCustomization : BaseCustomization() {
    abstract val image: String?
    abstract fun withImage(image: String): UploadableCustomization
}
