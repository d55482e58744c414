package io.valribex.android.app.home

import cf.a_2
import io.valribex.android.app.ixritra.options.model.Option

/**
 * The subclass keeps List<Option> as a supertype argument, which can be read at runtime.
 */
class OptionListTypeToken : a_2<List<Option>>()
