package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Wraps IxritraLayoutsContent; layouts is declared non-null.
 */
data class IxritraLayoutsResponse(@SerializedName("layouts") val layouts: IxritraLayoutsContent)
