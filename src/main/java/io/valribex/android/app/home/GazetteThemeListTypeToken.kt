package io.valribex.android.app.home

import cf.a_2
import io.valribex.android.app.onepunch.models.GazetteTheme

/**
 * The subclass keeps List<GazetteTheme> as a supertype argument, which can be read at runtime.
 */
class GazetteThemeListTypeToken : a_2<List<GazetteTheme>>()
