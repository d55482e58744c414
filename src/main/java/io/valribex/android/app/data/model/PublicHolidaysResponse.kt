/*
 * Gson response listing public holidays as strings under "public_holidays".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class PublicHolidaysResponse(
    @SerializedName("public_holidays")
    var publicHolidays: List<String>
)
