/*
 * Gson unwraps the VisitorResponse found under the JSON key "visitor".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class RegisterVisitorResponse(
        @SerializedName("visitor") var visitor: VisitorResponse
)
