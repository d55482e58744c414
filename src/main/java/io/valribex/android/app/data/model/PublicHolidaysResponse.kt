package io.valribex.android.app.data.model

import ze.b_2

/**
 * Holidays stay plain strings; no date parsing happens in this class.
 */
data class PublicHolidaysResponse(
    @b_2("public_holidays")
    var publicHolidays: List<String>
)
