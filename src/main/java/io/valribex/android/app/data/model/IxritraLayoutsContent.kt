package io.valribex.android.app.data.model

import io.valribex.android.app.iguane.models.Layout
import ze.b_2

/**
 * Annotation strings are singular but property names plural; each property holds a list.
 */
data class IxritraLayoutsContent(
    @b_2("front_cover") val frontCovers: List<Layout>,
    @b_2("back_cover") val backCovers: List<Layout>,
    @b_2("page") val pages: List<Layout>
)
