package app.auth

/**
 * As a data class, equality and copy() cover both fields; publicCredential may be null.
 */
data class AuthenticationContext @JvmOverloads constructor(
    /**
     * Getter method for the result of authentication
     *
     * @return the [AuthState] instance
     */
    val authState: AuthState,
    /**
     * Getter method for the public credential
     *
     * @return the public credential
     */
    val publicCredential: String?
)
