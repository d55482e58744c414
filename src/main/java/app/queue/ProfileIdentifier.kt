/*
 * Identifies a profile either by a registered push token or by an identifier string. Each subclass
 * compares and hashes by its single string alone. A token and an identifier with the same text
 * stay unequal, and toString prefixes the value with its kind.
 */
package app.queue

sealed class ProfileIdentifier {

    class RegisteredPushToken(val token: String) : ProfileIdentifier() {

        override fun toString() = "registered_push_token_$token"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The is-check rejects the other subclass, so equal text alone never makes them equal.
            if (other !is RegisteredPushToken) return false

            if (token != other.token) return false

            return true
        }

        override fun hashCode(): Int {
            return token.hashCode()
        }
    }

    class IdentifiedProfile(val identifier: String) : ProfileIdentifier() {

        override fun toString() = "identified_profile_$identifier"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IdentifiedProfile) return false

            if (identifier != other.identifier) return false

            return true
        }

        override fun hashCode(): Int {
            return identifier.hashCode()
        }
    }

}
