/*
 * Shared empty map that Event uses as its default params.
 */
package io.valribex.android.app.analytics

internal val EMPTY = HashMap<String, Any>()
