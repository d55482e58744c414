package io.valribex.android.app.data.model

import io.valribex.android.app.iguane.models.Layout
import ze.b_2

/**
 * Layouts response.
 */
data class LayoutsResponse(
    @b_2("layouts") var layouts: List<Layout>
)
