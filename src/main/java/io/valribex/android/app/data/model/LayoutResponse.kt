package io.valribex.android.app.data.model

import io.valribex.android.app.iguane.models.Layout
import com.google.gson.annotations.SerializedName

/**
 * Single layout response.
 */
data class LayoutResponse(
    @SerializedName("layout") var layout: Layout
)
