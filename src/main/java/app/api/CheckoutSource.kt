package app.api

/**
 * The kinds of subscription plan; value is the plan kind the backend uses.
 */
enum class CheckoutSource(val value: String) {
    CLUB_VALRIBEX("club_valribex"),
    FAMILY_SPACE("family_space")
}
