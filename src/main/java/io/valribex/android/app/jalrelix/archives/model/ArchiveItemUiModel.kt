/*
 * One archive list row: ids, date and nullable image, border and status.
 */
package io.valribex.android.app.jalrelix.archives.model

data class ArchiveItemUiModel(
    val id: Int,
    val fenleRixId: Int,
    val imageUrl: String?,
    val imageBorderBackgroundRes: Int?,
    val date: String,
    val status: ArchiveItemStatusUiModel?,
) : ArchivesDataWrapper
