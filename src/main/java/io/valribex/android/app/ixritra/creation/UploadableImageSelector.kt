/*
 * Maps an uploadable customization to the string in its image property, as a reusable Function1
 * object.
 */
package io.valribex.android.app.ixritra.creation

import io.valribex.android.app.iguane.models.UploadableCustomization

internal object UploadableImageSelector : Function1<UploadableCustomization, String> {
    override fun invoke(customization: UploadableCustomization): String {
        return customization.image
    }
}
