package io.valribex.android.app.data.model

import io.valribex.android.app.iguane.models.Layout
import com.google.gson.annotations.SerializedName

/**
 * Layouts response.
 */
data class LayoutsResponse(
    @SerializedName("layouts") var layouts: List<Layout>
)
