/*
 * Gson type token that keeps the List<GazetteTheme> element type.
 */
package io.valribex.android.app.home

import com.google.gson.reflect.TypeToken
import io.valribex.android.app.onepunch.models.GazetteTheme

class GazetteThemeListTypeToken : TypeToken<List<GazetteTheme>>()
