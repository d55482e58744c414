/*
 * Gson model grouping Layout lists by slot: front cover, back cover and page. The JSON key "page"
 * is singular, but the property is pages.
 */
package io.valribex.android.app.data.model

import io.valribex.android.app.iguane.models.Layout
import com.google.gson.annotations.SerializedName

data class IxritraLayoutsContent(
    @SerializedName("front_cover") val frontCovers: List<Layout>,
    @SerializedName("back_cover") val backCovers: List<Layout>,
    @SerializedName("page") val pages: List<Layout>
)
