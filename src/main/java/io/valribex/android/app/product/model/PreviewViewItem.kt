/*
 * Immutable value holder grouping a type string, size, layout, string-keyed customizations, an
 * optional skin image and a rotation flag; data-class equality compares all six.
 */
package io.valribex.android.app.product.model

import io.valribex.android.app.data.model.Image
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.Size

public data class PreviewViewItem(
    public val type: String, 
    public val size: Size, 
    public val layout: Layout, 
    public val customizations: Map<String, BaseCustomization>, 
    public val skin: Image?, 
    public val isRotated: Boolean
)
