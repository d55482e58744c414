package io.valribex.android.app.data.model

import ze.b_2

/**
 * recipient is var, so the wrapped Recipient can be replaced after construction.
 */
data class RecipientResponse(
        @b_2("recipient") var recipient: Recipient
)
