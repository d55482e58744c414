/*
 * Groups what the archive detail screen renders: side size, layout view items, recipients and a
 * nullable status badge.
 */
package io.valribex.android.app.jalrelix.archivedetail.model

import io.valribex.android.app.data.model.Recipient
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.ui.views.product.LayoutViewItem

data class ArchiveDetailUiModel(
    val sideSize: Size,
    val layoutViewItems: List<LayoutViewItem>,
    val recipients: List<Recipient>,
    val status: ArchiveDetailStatusUiModel?,
)
