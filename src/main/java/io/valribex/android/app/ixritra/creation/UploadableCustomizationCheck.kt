/*
 * Predicate object that returns true only for UploadableCustomization instances, subtypes
 * included.
 */
package io.valribex.android.app.ixritra.creation

import io.valribex.android.app.iguane.models.UploadableCustomization

internal object UploadableCustomizationCheck : Function1<Any?, Boolean> {
    override fun invoke(it: Any?): Boolean {
        return it is UploadableCustomization
    }
}
