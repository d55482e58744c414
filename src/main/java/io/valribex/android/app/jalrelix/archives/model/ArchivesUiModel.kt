/*
 * Wraps the ordered entries shown in the archive list.
 */
package io.valribex.android.app.jalrelix.archives.model

data class ArchivesUiModel(
    val archivesUiModelList: List<ArchivesDataWrapper>
)
