/*
 * Gson type token that keeps the List<Option> element type.
 */
package io.valribex.android.app.home

import com.google.gson.reflect.TypeToken
import io.valribex.android.app.ixritra.options.model.Option

class OptionListTypeToken : TypeToken<List<Option>>()
