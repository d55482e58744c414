/*
 * Marks the show-more entry in the archive list; id is always 0, so two instances are equal
 * exactly when their isLoading flags match.
 */
package io.valribex.android.app.jalrelix.archives.model

class ShowMoreUiModel(val isLoading: Boolean) : ArchivesDataWrapper {
    val id = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowMoreUiModel) return false
        if (id != other.id) return false
        return isLoading == other.isLoading
    }

    override fun hashCode(): Int = id * 31 + if (isLoading) 1 else 0

    override fun toString(): String = "ShowMoreUiModel(id=$id, isLoading=$isLoading)"
}
