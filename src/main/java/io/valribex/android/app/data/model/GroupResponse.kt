package io.valribex.android.app.data.model

import ze.b_2

/**
 * Response holding a single contact group in its group field.
 */
data class GroupResponse(
    @b_2("group") var group: Group
)
