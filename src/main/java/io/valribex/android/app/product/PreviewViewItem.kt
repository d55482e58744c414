/*
 * Holds the data for one product preview. ProductMapper fills it, with type set to the product's
 * display name and size set to the format's side size.
 */
package io.valribex.android.app.product

import io.valribex.android.app.data.model.Image
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.Size

data class PreviewViewItem(
    val type: String,
    val size: Size,
    val layout: Layout,
    val customizations: Map<String, BaseCustomization>,
    val skin: Image?,
    val isRotated: Boolean
)
