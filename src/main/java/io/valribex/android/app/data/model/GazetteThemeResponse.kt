package io.valribex.android.app.data.model

import io.valribex.android.app.onepunch.models.GazetteTheme
import ze.b_2

/**
 * Response holding a single gazette theme in its theme field.
 */
data class GazetteThemeResponse(
    @b_2("theme") var theme: GazetteTheme
)
