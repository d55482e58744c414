/*
 * Gson type token for reading JSON into a BundleSettings object.
 */
package io.valribex.android.app.home

import com.google.gson.reflect.TypeToken
import io.valribex.android.app.onepunch.models.BundleSettings

class BundleSettingsTypeToken : TypeToken<BundleSettings>()
