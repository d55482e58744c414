package io.valribex.android.app.data.model

import ze.b_2

/**
 * Wraps IxritraLayoutsContent; layouts is declared non-null.
 */
data class IxritraLayoutsResponse(@b_2("layouts") val layouts: IxritraLayoutsContent)
