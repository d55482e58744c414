/*
 * Bundles a draft with the preview and environment needed to draw one list row.
 */
package io.valribex.android.app.drafts

import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.product.PreviewViewItem

data class DraftViewItem(
    val draft: Draft,
    val previewViewItem: PreviewViewItem,
    val environment: Environment
)
