package io.valribex.android.app.user.data

import com.google.gson.annotations.SerializedName

/**
 * This object contains subscription information for this user.
 */
data class UserSubscription(
    @SerializedName("status") private val status: Status,
    @SerializedName("number_of_free_months_using_credits") private val freeMonths: Int
) {
    /**
     * Check if this user is currently active.
     * @return [true] if this user is currently active
     */
    fun isActive() = listOf(
        Status.ACTIVE,
        Status.ACTIVE_WITH_PAYMENT_FAILURE
    ).contains(status)

    /**
     * Check if the subscription status is an eligibility status
     * @return [true] if subscription status is an eligibility status
     */
    fun isEligibilityStatus(): Boolean {
        // ELIGIBLE and NON_ELIGIBLE describe eligibility rather than a running subscription, so
        // isActive() is false for both.
        return listOf(Status.ELIGIBLE, Status.NON_ELIGIBLE).contains(status)
    }

    /**
     * Get the number of free months using credits
     * @return [Int] for the number of free months
     */
    fun getFreeMonths() = freeMonths

    fun getStatus() = status

    /**
     * Status of the subscription
     */
    enum class Status(val value: String) {
        /**
         * Every constant's annotation string equals its value; keep the two identical when adding
         * a status.
         */
        @SerializedName("active")
        ACTIVE("active"),

        @SerializedName("eligible")
        ELIGIBLE("eligible"),

        @SerializedName("non_eligible")
        NON_ELIGIBLE("non_eligible"),

        @SerializedName("active_with_payment_failure")
        ACTIVE_WITH_PAYMENT_FAILURE("active_with_payment_failure");
    }
}
