package io.valribex.android.app.data.model

import ze.b_2

/**
 * Holds exactly one AddressableData and nothing else.
 */
data class RecipientRequest(
        @b_2("recipient") val recipient: AddressableData
)
