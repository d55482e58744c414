/*
 * Merges a page of archive orders into the archive list shown so far. Earlier entries are kept
 * unless they are not archive items, such as a previous show-more row. New orders become items
 * with a cover, a frame, a month label and a status badge. A fresh show-more row is appended while
 * fewer than totalCount orders are loaded.
 */
package archives2

import app.geometry.DateUtils2.convertApiTime
import io.valribex.android.R
import io.valribex.android.app.jalrelix.archives.model.ArchiveItemStatusUiModel
import io.valribex.android.app.jalrelix.archives.model.ArchiveItemUiModel
import io.valribex.android.app.jalrelix.archives.model.ArchivesDataWrapper
import io.valribex.android.app.jalrelix.archives.model.ArchivesUiModel
import io.valribex.android.app.jalrelix.archives.model.ShowMoreUiModel
import io.valribex.android.app.jalrelix.model.ArchiveOrder
import io.valribex.android.app.jalrelix.model.ArchiveStatus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ArchiveListBuilder {

    /**
     * The formatter is created on first use, so it keeps the locale that is current at that
     * moment.
     */
    private val monthYearFormat = lazy { SimpleDateFormat("MMMM yyyy", Locale.getDefault()) }

    fun buildArchivesUiModel(
        fenleRixId: Int,
        oldArchivesList: List<ArchivesDataWrapper>,
        newArchivesList: List<ArchiveOrder>,
        loadedCount: Int,
        totalCount: Int
    ): ArchivesUiModel {
        return ArchivesUiModel(mutableListOf<ArchivesDataWrapper>().apply {
            // Dropping the old show-more row here means the list holds at most one, and it is
            // always last.
            addAll(oldArchivesList.filterIsInstance<ArchiveItemUiModel>())
            // Each label names the month before the order, in the default locale, with its first
            // letter uppercased: an order in March reads as February, one in January as December
            // of the year before, and "février" becomes "Février".
            addAll(newArchivesList.map { order ->
                ArchiveItemUiModel(
                    order.id,
                    fenleRixId,
                    order.cover.previewUrl,
                    when (order.status) {
                        // Previews get no border drawable; every other status gets the archive
                        // border.
                        ArchiveStatus.PREVIEW -> null
                        else -> R.drawable.border_archive
                    }, order.createdAt
                        .convertApiTime()
                        .let(::Date)
                        .let { date -> Calendar.getInstance().apply { time = date } }
                        // The label shows the month before the order date
                        .apply { add(Calendar.MONTH, -1) }
                        .time
                        .let(monthYearFormat.value::format)
                        .let { it.substring(0, 1).uppercase() + it.substring(1) },
                    when (order.status) {
                        // Posted orders show no status badge; each of the other statuses gets its
                        // own text and icon.
                        ArchiveStatus.POSTED -> null
                        ArchiveStatus.CANCELED -> ArchiveItemStatusUiModel(
                            R.string.family_space_archive_status_not_sent,
                            R.drawable.archive_status_canceled
                        )

                        ArchiveStatus.PENDING -> ArchiveItemStatusUiModel(
                            R.string.family_space_archive_list_status_pending,
                            R.drawable.archive_status_pending
                        )

                        ArchiveStatus.PREVIEW -> ArchiveItemStatusUiModel(
                            R.string.family_space_archive_list_status_preview,
                            R.drawable.archive_status_preview
                        )
                    }
                )
            })
            // For example, 20 of 45 loaded adds the row, while 45 of 45 does not.
            if (loadedCount < totalCount)
                add(ShowMoreUiModel(false))
        })
    }
}
