package io.valribex.android.app.data.model

import ze.b_2

/**
 * visitor is var, so the wrapped VisitorResponse can be replaced after construction.
 */
data class RegisterVisitorResponse(
        @b_2("visitor") var visitor: VisitorResponse
)
