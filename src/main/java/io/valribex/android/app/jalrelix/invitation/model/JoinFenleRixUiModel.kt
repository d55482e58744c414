/*
 * Holds the title, description text and visibility, and join button label for a join prompt; the
 * click callback sits outside the constructor, so equals, hashCode and copy ignore it.
 */
package io.valribex.android.app.jalrelix.invitation.model

data class JoinFenleRixUiModel(
    val title: String,
    val isDescriptionVisible: Boolean,
    val descriptionText: CharSequence,
    val joinButtonText: CharSequence,
) {
    var onJoinFenleRixButtonClick: () -> Unit = {}
}
