package io.valribex.android.app.data.model

import ze.b_2

/**
 * postDate is nullable, so an order can carry no scheduled posting date.
 */
data class OrderData(
    @b_2("contacts") private val contacts: List<Int>,
    @b_2("posting_scheduled_on") private val postDate: String?
)
