package io.valribex.android.app.home

import cf.a_2
import io.valribex.android.app.onepunch.models.BundleSettings

/**
 * The subclass keeps BundleSettings as a supertype argument, which can be read at runtime.
 */
class BundleSettingsTypeToken : a_2<BundleSettings>()
