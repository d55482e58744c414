/*
 * Wraps a ResendData under the JSON key "resend_request" for Gson.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class ResendRequest(
        @SerializedName("resend_request") val resendData: ResendData
)
